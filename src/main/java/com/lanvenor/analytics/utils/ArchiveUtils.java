/*
 * tar writes, for each file, a 512-byte header, the file's bytes and zero padding up to the next
 * 512-byte boundary, then deletes the file. The archive ends with two zero blocks, and an
 * IOException deletes the archive.
 */
package com.lanvenor.analytics.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** A tar (ustar) of plain files, each under its own name; a file is dropped once it is in the archive. */
public class ArchiveUtils {

    public static void tar(List<File> files, File archive) {
        try (OutputStream out = new FileOutputStream(archive)) {
            for (File file : files) {
                out.write(header(file));
                try (InputStream in = new FileInputStream(file)) {
                    StreamUtils.copy(in, out);
                }
                // A 1000-byte file gets 24 zero bytes (1000 % 512 = 488). A 1024-byte file gets
                // none, because of the outer % 512.
                out.write(new byte[(int) ((512 - file.length() % 512) % 512)]);
                file.delete();
            }
            out.write(new byte[1024]);
        } catch (IOException e) {
            archive.delete();
        }
    }

    private static byte[] header(File file) {
        byte[] h = new byte[512];
        put(h, 0, 100, file.getName());
        put(h, 100, 8, "0000644");
        put(h, 108, 8, "0000000");
        put(h, 116, 8, "0000000");
        // Eleven octal digits leave the twelfth byte zero; for example, 1000 bytes is written as
        // "00000001750".
        put(h, 124, 12, String.format("%011o", file.length()));
        put(h, 136, 12, String.format("%011o", file.lastModified() / 1000));
        // The checksum is summed with its own field set to eight spaces, then written as six octal
        // digits, a NUL and a space.
        put(h, 148, 8, "        ");
        h[156] = '0';
        put(h, 257, 6, "ustar");
        put(h, 263, 2, "00");
        int sum = 0;
        for (byte b : h) {
            sum += b & 0xff;
        }
        put(h, 148, 8, String.format("%06o", sum) + "\0 ");
        return h;
    }

    private static void put(byte[] h, int at, int len, String value) {
        // Values longer than the field are cut at its length, and non-ASCII characters become '?'.
        byte[] b = value.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(b, 0, h, at, Math.min(b.length, len));
    }
}
