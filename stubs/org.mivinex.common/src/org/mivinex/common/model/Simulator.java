/*
 * Stand-in for the simulator size model of the product's common plug-in (org.mivinex.common), which cannot be had.
 */
package org.mivinex.common.model;

/** A device size of the runtime's config.json ("simulator_screen_size"). */
public class Simulator {
	private String title;
	private int width;
	private int height;

	public String getTitle() {
		return title;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
