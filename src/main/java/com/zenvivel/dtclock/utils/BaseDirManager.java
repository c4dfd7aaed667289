/*
 * Builds the path of a "DtClock" folder at the root of external storage, keeps it in the static
 * BASE_PATH, and creates the folder if absent.
 */
package com.zenvivel.dtclock.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class BaseDirManager {
    public static String BASE_PATH;

    public static boolean initBaseDir(Context appContext) {
        BASE_PATH = Environment.getExternalStorageDirectory()
                + File.separator + "DtClock";
        checkAndCreatDirFile();
        return false;
    }

    /**
     * This needs initBaseDir first, because new File(null) throws NullPointerException.
     */
    public static void checkAndCreatDirFile() {
        File file = new File(BASE_PATH);
        if (!file.exists()) {
            file.mkdirs();
        }
    }
}
