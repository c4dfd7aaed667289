/*
 * Provides a generic array-resizing helper.
 */
package com.zenvivel.dtclock.util;

import java.lang.reflect.Array;

public class ArrayUtils {

	private ArrayUtils() {

	}

	/**
	 * Creates an array of the original's component type and copies the first min(newLength,
	 * original length) elements. Copying 3 elements into length 5 leaves two trailing nulls, while
	 * length 2 keeps only the first two. A null original throws NullPointerException, and a
	 * negative length throws NegativeArraySizeException.
	 */
	public static <T> T[] copyOf(T[] original, int newLength) {
		if (original == null) {
			throw new NullPointerException();
		}
		if (newLength < 0) {
			throw new NegativeArraySizeException();
		}
		int originalLength = original.length;
		if (newLength < 0) {
			throw new IllegalArgumentException();
		}
		if (originalLength < 0) {
			throw new ArrayIndexOutOfBoundsException();
		}
		int copyLength = Math.min(newLength, originalLength);
		@SuppressWarnings("unchecked")
		T[] result = (T[])Array.newInstance(original.getClass()
				.getComponentType(), newLength);
		System.arraycopy(original, 0, result, 0, copyLength);
		return result;
	}
}
