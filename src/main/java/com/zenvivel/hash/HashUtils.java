/*
 * Computes a lowercase hex MD5 of a string's default-charset bytes; toHex also works on any byte
 * array.
 */
package com.zenvivel.hash;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtils {
	// 转MD5，不提供逆运算。
	public static String md5Hex(String data) {
		return hashWith("MD5", data.getBytes());
	}

	private static String hashWith(String algorithm, byte[] bytes) {
		try {
			MessageDigest digest = MessageDigest
					.getInstance(algorithm);
			digest.reset();
			digest.update(bytes);
			return toHex(digest.digest());
		} catch (NoSuchAlgorithmException e) {
		}
		// Reached only if MD5 is unavailable; returns the array's identity hash code in decimal.
		return bytes.hashCode() + "";
	}

	/**
	 * 转成16进制
	 * 
	 * @param bytes
	 * @return
	 */
	public static String toHex(byte[] bytes) {
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < bytes.length; i++) {
			// Masking turns a signed byte into 0 to 255: -1 becomes 255, written "ff", and 10 is
			// padded to "0a".
			int j = bytes[i] & 0xFF;
			if (j < 16)
				buffer.append("0" + Integer.toHexString(j));
			else if (j >= 16)
				buffer.append(Integer.toHexString(j));
		}
		return buffer.toString();
	}
}
