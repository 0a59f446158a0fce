package org.mivinex.js.ui.project.wizard;

/**
 * The screen orientation of the runtime.
 */
enum Orientation {
	/**
	 * Adding or reordering constants changes their ordinal() values.
	 */
	LANDSCAPE, PORTRAIT
}
