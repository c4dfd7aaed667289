/*
 * Static MD5 and SHA-1 helpers that hash bytes, strings via StringCodec, or strings to hex via
 * HexCodec. Each call gets a fresh MessageDigest, so no digest state is shared between calls.
 */
package com.zenvivel.encryption;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtils {
	public DigestUtils() {
	}

	public static MessageDigest md5Digest() {
		return getDigest("MD5");
	}

	public static String md5Hex(String data) {
		return HexCodec.toHexString(md5OfString(data));
	}

	public static byte[] md5OfString(String data) {
		return md5(StringCodec.toBytes(data));
	}

	public static byte[] md5(byte data[]) {
		return md5Digest().digest(data);
	}

	public static MessageDigest sha1Digest() {
		return getDigest("SHA-1");
	}

	public static String sha1Hex(String data) {
		return HexCodec.toHexString(sha1OfString(data));
	}

	public static byte[] sha1OfString(String data) {
		return sha1(StringCodec.toBytes(data));
	}

	public static byte[] sha1(byte data[]) {
		return sha1Digest().digest(data);
	}

	public static MessageDigest getDigest(String algorithm) {
		try {
			return MessageDigest.getInstance(algorithm);
		} catch (NoSuchAlgorithmException ex) {
			// An unsupported algorithm name surfaces as an unchecked IllegalArgumentException
			// wrapping the original exception.
			throw new IllegalArgumentException(ex);
		}
	}
}
