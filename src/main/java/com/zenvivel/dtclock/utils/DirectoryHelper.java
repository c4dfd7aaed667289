/*
 * Sets the static dirPath to a "DtClock" folder under the external storage root and creates that
 * folder when missing. initDirectory always returns false.
 */
package com.zenvivel.dtclock.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class DirectoryHelper {
    public static String dirPath;

    public static boolean initDirectory(Context context) {
        dirPath = Environment.getExternalStorageDirectory() + File.separator + "DtClock";
        createDirectory();
        return false;
    }

    public static void createDirectory() {
        // Relies on initDirectory having set dirPath first. The result of mkdirs is not checked.
        File file = new File(dirPath);
        if (!file.exists()) {
            file.mkdirs();
        }
    }
}
