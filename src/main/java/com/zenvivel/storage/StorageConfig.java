/*
 * Both paths are computed once when the class loads. The download path ends in a slash so a file
 * name can be appended directly.
 */
package com.zenvivel.storage;

import android.os.Environment;

import java.io.File;

/** Where the theme centre keeps its files on the shared storage. */
public class StorageConfig {
    public static final String ROOT_PATH = Environment.getExternalStorageDirectory().getPath() + File.separator + "iDoTheme";
    public static final String THEME_DL_PATH = ROOT_PATH + File.separator + "download/";
}
