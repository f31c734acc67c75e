package com.selritra.util;

import android.text.Html;

public class StringUtil {

	/** A title or summary that may hold HTML entities or tags, as plain text; null gives "". */
	public static String formatText(String s) {
		return s == null ? "" : Html.fromHtml(s).toString();
	}

	public static String clean(String s) {
		return formatText(s);
	}

	public static boolean isEmpty(CharSequence s) {
		return s == null || s.toString().trim().length() == 0 || "null".equals(s.toString());
	}
}
