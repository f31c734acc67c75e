package com.selritra.util;

public class StringUtil {

	public static boolean isEmpty(CharSequence s) {
		return s == null || s.toString().trim().length() == 0 || "null".equals(s.toString());
	}
}
