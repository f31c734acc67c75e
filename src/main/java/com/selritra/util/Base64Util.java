package com.selritra.util;

import android.util.Base64;

/**
 * Base64 text of bytes; flags as android.util.Base64 (0 = DEFAULT).
 */
public class Base64Util {

	public static String encode(byte[] data, int flags) {
		return Base64.encodeToString(data, flags);
	}
}
