/*
 * Decides whether the device counts as low on memory by reading total RAM from /proc/meminfo and
 * caching it in static fields. The first call to isLowMemoryDevice does the file read; later calls
 * use the cached megabyte value.
 */
package com.zenvivel.dtclock.util2;

import android.annotation.SuppressLint;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;

@SuppressLint({"NewApi"})
public final class MemoryInfo {
    static int totalMemoryMb = -1;
    private static Boolean cachedLowRamA = null;
    private static Boolean cachedLowRamB = null;
    static Boolean cachedLowRamC = null;
    private static Boolean cachedLowRamD = null;
    static Boolean cachedLowRamE = null;
    static Boolean cachedLowRamF = null;
    static Boolean cachedLowRamG = null;
    static int cachedValue = -1;
    static String cachedString = null;
    static long memTotalKb = 0L;

    // Low memory means under 300 MB total; MemTotal 1948000 kB gives 1902 MB, so this returns
    // false.
    public static boolean isLowMemoryDevice() {
        // -1 marks not yet computed; if the read failed, the result is 0 MB, which is cached and
        // reported as low memory.
        if(totalMemoryMb == -1) {
            totalMemoryMb = (int)(readTotalMemoryKb().longValue() / 1024L);
        }

        return totalMemoryMb < 300;
    }

    // Reads the MemTotal entry (in kB) from /proc/meminfo once and caches it
    private static Long readTotalMemoryKb() {
        // 0 means not yet read; a failed read leaves it at 0, so the next call tries again.
        if(memTotalKb == 0L) {
            FileInputStream stream = null;
            InputStreamReader streamReader = null;
            BufferedReader reader = null;

            try {
                stream = new FileInputStream("/proc/meminfo");
                streamReader = new InputStreamReader(stream);
                reader = new BufferedReader(streamReader);

                while(true) {
                    String line = reader.readLine();
                    // Stops at end of file or at the first empty line.
                    if(line == null || line.length() <= 0) {
                        break;
                    }

                    if(line.startsWith("MemTotal:")) {
                        line = line.substring("MemTotal:".length()).trim();
                        // indexOf(32) finds the first space, so "MemTotal:  3891020 kB" trims to
                        // "3891020 kB" and parses 3891020; with no space, substring throws and
                        // memTotalKb stays 0.
                        memTotalKb = Long.parseLong(line.substring(0, line.indexOf(32)));
                        break;
                    }
                }
            } catch (Exception e) {
                // Any I/O or parse error is ignored and leaves the cached value unchanged.
                ;
            } finally {
                IoUtils.closeQuietly(stream);
                IoUtils.closeQuietly(streamReader);
                IoUtils.closeQuietly(reader);
            }
        }

        return Long.valueOf(memTotalKb);
    }
}
