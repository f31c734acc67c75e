package com.selritra.util;

/**
 * Small string checks.
 */
public class HtmlEntities {

	/**
	 * True for null, "", blank text and the literal "null" that the server sends for missing
	 * fields.
	 */
	public static boolean isEmptyOrNull(String s) {
		return s == null || s.trim().length() == 0 || "null".equalsIgnoreCase(s.trim());
	}

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	/**
	 * Drops spaces, dashes and a leading '+' from a typed number ("138 0013-8000" gives
	 * "13800138000"); anything else is kept, so the result may still fail to parse.
	 */
	public static String normalizePhone(String s) {
		if (s == null)
			return "";
		String t = s.trim().replace(" ", "").replace("-", "");
		return t.startsWith("+") ? t.substring(1) : t;
	}
}
