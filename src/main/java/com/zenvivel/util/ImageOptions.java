/*
 * Holds one shared BitmapFactory.Options for decoding small, low-memory thumbnails.
 */
package com.zenvivel.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class ImageOptions {
    /** Thumbnails: a quarter of the size, 16 bits a pixel. */
    public static final BitmapFactory.Options DEFAULT = new BitmapFactory.Options();

    static {
        // Each side shrinks by 4, so 4000 x 3000 decodes to 1000 x 750; RGB_565 uses 2 bytes per
        // pixel instead of 4 and has no alpha.
        DEFAULT.inSampleSize = 4;
        DEFAULT.inPreferredConfig = Bitmap.Config.RGB_565;
    }
}
