/*
 * doUnZip looks up exactly one entry by its full name and streams it to the same relative path
 * under dir. A directory entry is skipped just like a missing one.
 */
package com.lanvenor.zipio;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipIO {
    public static final ZipIO INSTANCE = new ZipIO();

    /**
     * Extracts the one entry entryName of the zip at zipPath to dir/entryName (folders made as
     * needed). A missing entry extracts nothing.
     */
    public void doUnZip(String zipPath, String entryName, String dir) throws IOException {
        // A path that is not a readable zip throws IOException here.
        try (ZipFile zip = new ZipFile(zipPath)) {
            ZipEntry entry = zip.getEntry(entryName);
            if (entry == null || entry.isDirectory()) {
                return;
            }
            // An entry "a/b.txt" lands at dir/a/b.txt, and any existing file there is overwritten.
            File target = new File(dir, entryName);
            target.getParentFile().mkdirs();
            try (InputStream in = zip.getInputStream(entry); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            }
        }
    }
}
