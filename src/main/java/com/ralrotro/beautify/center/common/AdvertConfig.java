/*
 * Static folder paths for the theme centre. One group is mutable per-run directories; the other is
 * constants built from StorageConfig.ROOT_PATH when this class loads.
 */
package com.ralrotro.beautify.center.common;

import com.zenvivel.storage.StorageConfig;

import java.io.File;

/** Folders of the theme centre: the first group is set by BTCApplication.onCreate. */
public class AdvertConfig {
    /**
     * Null until assigned, so reading it before BTCApplication.onCreate gives null.
     */
    public static String themeAssetsDir;
    public static String themeDir;
    public static String themeNameListDir;
    public static String advertAppDir;
    public static String weatherDir;
    public static String themeZipDir;
    public static String downloadDir;
    public static String tempDir;
    public static String imageDir;
    public static String dataDir;
    public static String weatherThemeAssetsDir;
    public static String weatherThemeDir;
    public static String weatherThemeNameListDir;
    public static String weatherPreviewsDir;

    /** Theme previews unzipped for the local list, one folder per theme. */
    public static final String UNZIP_PATH = StorageConfig.ROOT_PATH + File.separator + "unzip/";
    /**
     * Each constant ends in a slash, so a file name can be appended directly. ROOT_PATH is read
     * once when this class loads, so later changes to it are not seen here.
     */
    public static final String WIDGET_ZIP_PATH = StorageConfig.ROOT_PATH + File.separator + "widgetZip/";
    public static final String WIDGET_DL_PATH = StorageConfig.ROOT_PATH + File.separator + "widgetDownload/";
    public static final String ADVERT_APP_PATH = StorageConfig.ROOT_PATH + File.separator + "advertApp/";
    public static final String THEME_FILE_PATH = StorageConfig.ROOT_PATH + File.separator + "theme/";
}
