/*
 * Copies in 8 KiB chunks until the end of the stream. It neither closes nor flushes either stream;
 * both remain the caller's.
 */
package com.lanvenor.analytics.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamUtils {

    public static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }
}
