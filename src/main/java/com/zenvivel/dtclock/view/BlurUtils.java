/*
 * blur copies the bitmap, reads its pixels into an int array and runs three rounds of a horizontal
 * then a vertical box blur. The two arrays swap roles within each round, so each round ends back
 * in pixels.
 */
package com.zenvivel.dtclock.view;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Blur for panel backdrops: three box-blur passes (close to a Gaussian) over a copy of the
 * bitmap. The source is left as it is.
 */
public class BlurUtils {

    public static Bitmap blur(Context context, Bitmap source, int radius) {
        if (source == null) {
            return null;
        }
        // A radius below 1 still returns a copy, not the source.
        Bitmap bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) {
            return bitmap;
        }
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        int[] buffer = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // The radius is split across the three rounds: radius 9 gives r = 3, and radius 1 or 2
        // still gives 1.
        int r = Math.max(1, radius / 3);
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, buffer, w, h, r, true);
            boxBlur(buffer, pixels, w, h, r, false);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /** One running-sum pass along rows (horizontal) or columns, clamping at the edges. */
    private static void boxBlur(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        // lines is the number of rows or columns and length the pixels in each. step 1 walks along
        // a row; step w walks down a column.
        int lines = horizontal ? h : w, length = horizontal ? w : h;
        int step = horizontal ? 1 : w;
        int div = 2 * r + 1;
        for (int line = 0; line < lines; line++) {
            int base = horizontal ? line * w : line;
            int a = 0, red = 0, g = 0, b = 0;
            // Seeds the window sum for position 0. Positions off the edge repeat the edge pixel,
            // e.g. r = 2 at the left edge adds pixel 0 three times.
            for (int i = -r; i <= r; i++) {
                int p = in[base + clamp(i, length) * step];
                a += p >>> 24; red += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
            }
            for (int i = 0; i < length; i++) {
                // Writes the mean of the 2r+1 window, then slides it by adding the pixel entering
                // at i+r+1 and removing the one leaving at i-r. Each pixel therefore costs
                // constant work.
                out[base + i * step] = ((a / div) << 24) | ((red / div) << 16) | ((g / div) << 8) | (b / div);
                int add = in[base + clamp(i + r + 1, length) * step];
                int sub = in[base + clamp(i - r, length) * step];
                a += (add >>> 24) - (sub >>> 24);
                red += ((add >> 16) & 0xff) - ((sub >> 16) & 0xff);
                g += ((add >> 8) & 0xff) - ((sub >> 8) & 0xff);
                b += (add & 0xff) - (sub & 0xff);
            }
        }
    }

    private static int clamp(int i, int length) {
        return i < 0 ? 0 : (i >= length ? length - 1 : i);
    }
}
