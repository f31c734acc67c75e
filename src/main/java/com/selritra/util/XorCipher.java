/*
 * Scrambles text by XOR with a repeating key and converts the result to and from uppercase hex
 * through SecurityTools. Applying xorBytes twice with the same key restores the bytes, so
 * decryptFromHex undoes encryptToHex.
 */
package com.selritra.util;

public class XorCipher {

	/**
	 * 将用密钥将明文进行XOR算法加密，再将其加密结果转换为十六进制字符串
	 * @param information 明文字符串
	 * @param password 密钥字符串
	 * @return 密文
	 */
	public static String encryptToHex(String information, String password) {
		String result = null;
		
		// Null or empty text or key yields null.
		if( information == null || password == null || information.length() == 0 || password.length() == 0 )
			return result;
		
		byte[] bytes = xorBytes(information.getBytes(), password);
		
		if( bytes != null )
			result = SecurityTools.bytesToHexString(bytes).toUpperCase();
		
		return result;
	}
	
	/**
	 * XOR算法加密
	 */
	public static byte[] xorBytes(byte[] bytes, String password) {
		byte[] result = null;
		
		if( bytes == null || password == null || bytes.length == 0 || password.length() == 0 )
			return result;
		
		result = new byte[bytes.length];
		
		try {
			char[] pwdArray = password.toCharArray();
	        int pos;
	
	        int elen = bytes.length;
	        for (int i = 0; i < elen; i++) {
	            // The key repeats: with a 3-char key, byte index 3 reuses key char 0 since 3 % 3 =
	            // 0. Only the low 8 bits of each char survive the byte cast.
	            pos = i % pwdArray.length;
	            result[i] = (byte) (pwdArray[pos] ^ bytes[i]);
	        }
	
		} catch ( Exception e ) {
			result = null;
		}
		
		return result;
	}
	
	/**
	 * 将用密钥将密文进行XOR算法解密后得到明文并返回
	 * @param information 密文字符串
	 * @param password 密钥字符串
	 * @return 原文
	 */
	public static String decryptFromHex(String information, String password)
	{
		String result = null;
		
		if( information == null || password == null || information.length() == 0 || password.length() == 0 )
			return result;
		
		byte[] bytes = SecurityTools.hexStringToBytes(information);
		
		if( bytes != null )
			result = new String(xorBytes(bytes, password));
		
		return result;
	}
}
