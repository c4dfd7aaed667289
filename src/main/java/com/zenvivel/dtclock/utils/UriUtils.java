/*
 * Decides whether a URI still points at readable data. Paths get a file test; every other scheme
 * is tested by opening a read descriptor through the content resolver.
 */
package com.zenvivel.dtclock.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;

import java.io.File;

public class UriUtils {

    /**
     * A plain path or file: URI must name an existing file; content: and android.resource: URIs
     * must open for reading.
     */
    public static boolean exists(Context context, Uri uri) {
        String scheme = uri.getScheme();
        // No scheme means a bare path such as /sdcard/a.mp3.
        if (scheme == null || "file".equals(scheme)) {
            return uri.getPath() != null && new File(uri.getPath()).isFile();
        }
        try {
            AssetFileDescriptor fd = context.getContentResolver().openAssetFileDescriptor(uri, "r");
            if (fd == null) {
                return false;
            }
            // Closed at once; only whether it opens matters.
            fd.close();
            return true;
        } catch (Exception e) {
            // Missing entries, permission errors and unknown authorities all give false.
            return false;
        }
    }
}
