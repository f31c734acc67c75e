package com.selritra.util;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;

/**
 * RSA public-key encryption and hex conversion.
 */
public class SecurityTools {

	/**
	 * Encrypts the UTF-8 bytes of clearText with the RSA public key (modulus in hex, exponent),
	 * PKCS#1 v1.5 padding; returns the cipher text as lower-case hex, or null on failure.
	 */
	public static String rsaCrypto(String clearText, String modulusHex, int exponent) {
		try {
			RSAPublicKeySpec spec = new RSAPublicKeySpec(new BigInteger(modulusHex, 16),
					BigInteger.valueOf(exponent));
			PublicKey key = KeyFactory.getInstance("RSA").generatePublic(spec);
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key);
			return bytesToHexString(cipher.doFinal(clearText.getBytes("UTF-8")));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** Lower-case hex, two digits a byte. */
	public static String bytesToHexString(byte[] bytes) {
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (byte b : bytes)
			sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
		return sb.toString();
	}

	/** Bytes of a hex string (either case); null when its length is odd or a char is no hex digit. */
	public static byte[] hexStringToBytes(String hex) {
		if (hex == null || hex.length() % 2 != 0)
			return null;
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			int hi = Character.digit(hex.charAt(2 * i), 16);
			int lo = Character.digit(hex.charAt(2 * i + 1), 16);
			if (hi < 0 || lo < 0)
				return null;
			bytes[i] = (byte) ((hi << 4) | lo);
		}
		return bytes;
	}
}
