/*
 * Formats a byte count as a readable size using 1024-based units from B to TB.
 */
package com.zenvivel.toutiaolibrary;

import java.text.DecimalFormat;

public class StringUtils {

    private static final long K = 1024;
    private static final long M = K * K;
    private static final long G = M * K;
    private static final long T = G * K;

    public static String bytesToHuman(long size) {
        long[] dividers = new long[]{T, G, M, K, 1};
        String[] units = new String[]{"TB", "GB", "MB", "KB", "B"};
        // Zero and negative sizes both give "0 B" without entering the loop.
        if(size < 1)
        {
            return "0 "+units[units.length-1];
        }
        String result = null;
        // Dividers run largest first, so the first one not above size picks the unit; e.g. 1536 is
        // below M but at least K, giving 1536/1024 = "1.5 KB".
        for (int i = 0; i < dividers.length; i++) {
            long divider = dividers[i];
            if (size >= divider) {
                result = format(size, divider, units[i]);
                break;
            }
        }
        return result;
    }

    private static String format(long size, long divider, String unit) {
        double result = divider > 1 ? (double) size / divider : size;
        return new DecimalFormat("#.##").format(result) + " " + unit;
    }
}
