/*
 * Builds the app-specific gif folder path.
 */
package com.ralrotro.two.box;

import android.content.Context;

import java.io.File;

/**
 * The folder the box's GIFs are kept in, made if missing.
 */
class GFFileUtils {

    static String initSDCardDir(Context context) {
        // App-specific external storage: no permission needed, and it is removed on uninstall.
        File dir = new File(context.getExternalFilesDir(null), "gif");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
