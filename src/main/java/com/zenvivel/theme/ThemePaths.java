/*
 * Holds the folder of installed theme zips under StorageConfig.ROOT_PATH; the trailing "/" lets
 * callers append a file name directly.
 */
package com.zenvivel.theme;

import com.zenvivel.storage.StorageConfig;

import java.io.File;

public class ThemePaths {
    /** The installed lock-screen themes, one <package>.iDoZ (or .iDoD) zip each. */
    public static final String THEME_ZIP_PATH = StorageConfig.ROOT_PATH + File.separator + "themeZip/";
}
