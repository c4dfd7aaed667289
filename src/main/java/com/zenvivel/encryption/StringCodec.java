/*
 * Gives callers one fixed charset for string-to-byte conversion, so the platform default never
 * applies.
 */
package com.zenvivel.encryption;

import java.nio.charset.StandardCharsets;

public class StringCodec {

	/** The UTF-8 bytes of data. */
	public static byte[] toBytes(String data) {
		return data.getBytes(StandardCharsets.UTF_8);
	}
}
