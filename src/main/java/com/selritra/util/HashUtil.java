package com.selritra.util;

import java.security.MessageDigest;

/**
 * MD5 digests as hex text.
 */
public class HashUtil {

	/** Lower-case MD5 hex of the bytes. */
	public static String hash(byte[] data) {
		return hexDigest(data).toLowerCase();
	}

	/** Upper-case MD5 hex of the bytes. */
	public static String hexDigest(byte[] data) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] d = md.digest(data);
			StringBuilder sb = new StringBuilder();
			for (byte b : d)
				sb.append(String.format("%02X", b & 0xff));
			return sb.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
