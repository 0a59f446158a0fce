/*
 * Stand-in for the input rules of the product's common plug-in (org.mivinex.common), which cannot be had.
 */
package org.mivinex.common.utils;

public final class CharacterUtil {
	public static final CharacterUtil instance = new CharacterUtil();

	private CharacterUtil() {
	}

	/** A project name: a letter, then letters, digits or underscores (it names the native projects too). */
	public boolean isCocosProjectFormat(String name) {
		return name.matches("[A-Za-z][A-Za-z0-9_]*");
	}

	/** A runtime title: letters, digits, spaces, dots, dashes or underscores, not only spaces. */
	public boolean isCocosProjectTitleFormat(String title) {
		return title.trim().length() > 0 && title.matches("[\\w .-]+");
	}

	/** A whole number above zero, of at most five digits. */
	public boolean isPositiveNumber(String text) {
		return text.matches("[0-9]{1,5}") && getNumber(text) > 0;
	}

	public int getNumber(String text) {
		return Integer.parseInt(text.trim());
	}
}
