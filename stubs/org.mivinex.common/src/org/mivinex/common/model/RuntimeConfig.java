/*
 * Stand-in for the runtime config.json model of the product's common plug-in (org.mivinex.common), which cannot be had.
 */
package org.mivinex.common.model;

import java.util.Arrays;
import java.util.List;

import org.mivinex.common.manager.ConfigurationManager;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** A runtime's config.json: the start settings ("init_cfg") and the device sizes ("simulator_screen_size"). */
public class RuntimeConfig {
	private static final String INIT_CFG = "init_cfg";

	private final JsonObject json;

	public RuntimeConfig(String path) {
		json = (JsonObject) ConfigurationManager.getConfiguration(path).getConfig(JsonObject.class);
		if (!(json.get(INIT_CFG) instanceof JsonObject)) {
			json.add(INIT_CFG, new JsonObject());
		}
	}

	public void save(String path) {
		ConfigurationManager.getConfiguration(path).save(json);
	}

	public List<Simulator> getSimulator_screen_size() {
		JsonElement sizes = json.get("simulator_screen_size");
		Simulator[] simulators = sizes == null ? null : new Gson().fromJson(sizes, Simulator[].class);
		return Arrays.asList(simulators == null ? new Simulator[0] : simulators);
	}

	public String getName() {
		JsonElement name = init().get("name");
		return name == null ? "" : name.getAsString();
	}

	public void setName(String name) {
		init().addProperty("name", name);
	}

	public boolean getIsLandscape() {
		JsonElement landscape = init().get("isLandscape");
		return landscape == null || landscape.getAsBoolean();
	}

	public void setIsLandscape(boolean landscape) {
		init().addProperty("isLandscape", landscape);
	}

	public int getWidth() {
		return getInt("width");
	}

	public void setWidth(int width) {
		init().addProperty("width", width);
	}

	public int getHeight() {
		return getInt("height");
	}

	public void setHeight(int height) {
		init().addProperty("height", height);
	}

	public void setForwardConsolePort(int port) {
		init().addProperty("forwardConsolePort", port);
	}

	public void setForwardDebugPort(int port) {
		init().addProperty("forwardDebugPort", port);
	}

	public void setForwardUploadPort(int port) {
		init().addProperty("forwardUploadPort", port);
	}

	private int getInt(String key) {
		JsonElement value = init().get(key);
		return value == null ? 0 : value.getAsInt();
	}

	private JsonObject init() {
		return json.getAsJsonObject(INIT_CFG);
	}
}
