/*
 * Uses UriUtils.exists: a path must name an existing file, and a content URI must open for
 * reading.
 */
package com.zenvivel.dtclock.utils;

import android.content.Context;
import android.net.Uri;

public class RingUtils {

    /** False when the ring was deleted or cannot be read. */
    public static boolean isRingAvailable(Context context, Uri uri) {
        return UriUtils.exists(context, uri);
    }
}
