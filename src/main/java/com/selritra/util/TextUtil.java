package com.selritra.util;

/**
 * Text checks.
 */
public class TextUtil {

	/** True for null or a text of no characters. */
	public static boolean isEmpty(CharSequence s) {
		return s == null || s.length() == 0;
	}
}
