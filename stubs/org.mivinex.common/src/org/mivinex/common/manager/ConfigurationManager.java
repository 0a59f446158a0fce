/*
 * Stand-in for the configuration store of the product's common plug-in (org.mivinex.common), which cannot be had.
 * Each configuration is a JSON file; COMMON is the IDE's own, in the common plug-in's state folder.
 */
package org.mivinex.common.manager;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.mivinex.common.CommonPlugin;
import org.mivinex.common.logger.CocosLogger;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

public final class ConfigurationManager {
	public static final ConfigurationManager COMMON = new ConfigurationManager(null);

	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

	private final String path;

	private ConfigurationManager(String path) {
		this.path = path;
	}

	public static ConfigurationManager getConfiguration(String path) {
		return new ConfigurationManager(path);
	}

	/** The configuration read as {@code type}; its defaults where the file or a value is missing. */
	public Object getConfig(Class<?> type) {
		return GSON.fromJson(read(), type);
	}

	/** Writes the configuration's values into the file; the file's other values stay. */
	public void save(Object config) {
		JsonObject json = read();
		for (Map.Entry<String, JsonElement> entry : GSON.toJsonTree(config).getAsJsonObject().entrySet()) {
			json.add(entry.getKey(), entry.getValue());
		}
		File file = getFile();
		file.getParentFile().mkdirs();
		try (Writer writer = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
			GSON.toJson(json, writer);
		} catch (IOException e) {
			CocosLogger.LOG.error("common-ConfigurationManager save error", e);
		}
	}

	private JsonObject read() {
		File file = getFile();
		if (file.isFile()) {
			try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
				JsonElement json = JsonParser.parseReader(reader);
				if (json.isJsonObject()) {
					return json.getAsJsonObject();
				}
			} catch (IOException | JsonParseException e) {
				CocosLogger.LOG.error("common-ConfigurationManager read error", e);
			}
		}
		return new JsonObject();
	}

	private File getFile() {
		if (path != null) {
			return new File(path);
		}
		return CommonPlugin.getDefault().getStateLocation().append("common.json").toFile();
	}
}
