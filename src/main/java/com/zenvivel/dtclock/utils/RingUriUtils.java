/*
 * Same check as RingUtils.isRingAvailable; both go to UriUtils.exists.
 */
package com.zenvivel.dtclock.utils;

import android.content.Context;
import android.net.Uri;

public class RingUriUtils {

    /** Whether the alarm's ring can still be played. */
    public static boolean isAvailable(Context context, Uri uri) {
        return UriUtils.exists(context, uri);
    }
}
