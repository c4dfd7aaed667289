/*
 * Static helpers layered on ThemeInstaller for the lockscreen theme screens. They build download
 * paths by appending names to configured folders, list downloaded theme archives, map screen width
 * and locale to request labels, read the theme in use from a content provider, and extract the two
 * preview files BTCThemeHelper parses from a theme archive.
 */
package com.ralrotro.beautify.center.manager.lockscreen;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.lanvenor.zipio.ZipIO;
import com.zenvivel.storage.StorageConfig;
import com.zenvivel.theme.ThemeInstaller;
import com.zenvivel.theme.ThemePaths;
import com.zenvivel.app.AppContext;
import com.ralrotro.beautify.center.common.AdvertConfig;
import com.ralrotro.beautify.center.common.LocaleUtils;

import java.io.File;
import java.util.ArrayList;

public class BTCThemeUtils extends ThemeInstaller {
    public static final String THEME_PACK_PREFIX = "com.dotool.flashlockscreen.theme";

    /**
     * E.g. "pkg" gives THEME_DL_PATH + "pkg.apk"; the configured folder must already end in a
     * separator.
     */
    public static String getThemeDLPath(String packageName) {
        return StorageConfig.THEME_DL_PATH + packageName + ".apk";
    }

    public static String getWidgetDLPath(String packageName) {
        return AdvertConfig.WIDGET_DL_PATH + packageName + ".apk";
    }

    /**
     * fileType is appended as given, so it must carry its own dot: url "abc" with ".jpg" gives
     * ".../wallpaper/abc.jpg", the form isExistsWallPaper recognises.
     */
    public static String getWallPaperDLPath(String url, String fileType) {
        return StorageConfig.ROOT_PATH + File.separator + "wallpaper/" + url + fileType;
    }

    public static String getAdvertAppDLPath(String packageName) {
        return AdvertConfig.ADVERT_APP_PATH + packageName + ".apk";
    }

    /**
     * Method description : getDlThemeName 返回已下载主题名称
     *
     * @param ctx 上下文
     */
    public static ArrayList<String> getDlThemeName(Context ctx) {
        ArrayList<String> themeList = new ArrayList<String>();
        File file = new File(ThemePaths.THEME_ZIP_PATH);
        if (!file.exists()) {
            return themeList;
        } else {
            File[] fl = file.listFiles();
            for (File f : fl) {
                if (!f.isDirectory()
                        && (f.getName().contains(".iDoZ") || f.getName().contains(".iDoD")))
                    themeList.add(f.getName().substring(0, f.getName().lastIndexOf(".")));
            }
        }
        return themeList;
    }

    public static String getScreenSize(Context context) {
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        String screenSize;
        // Width up to 500 px gives "480p", 501 to 740 gives "720p", anything wider "1080p"; e.g.
        // 720 px maps to "720p".
        if (screenWidth <= 500) {
            screenSize = "480p";
        } else if (screenWidth <= 740) {
            screenSize = "720p";
        } else {
            screenSize = "1080p";
        }
        return screenSize;
    }

    public static String getLanguageInfo() {
        return LocaleUtils.isChinese() ? "zh" : "en";
    }

    public static String getUsedTheme() {
        ContentResolver cr = AppContext.get().getContentResolver();
        Uri uri = Uri.parse("content://com.zenvivel.flashlockscreen/used_theme");
        // The used theme name is read from getType on the provider URI, not from a query; null or
        // empty becomes "".
        String type = cr.getType(uri);
        if (TextUtils.isEmpty(type)) {
            type = "";
        }
        return type;
    }

    public static boolean checkoutThemeFileExist(String packageName) {
        if (!TextUtils.isEmpty(packageName)) {
            File file = new File(AdvertConfig.THEME_FILE_PATH + packageName);
            if (file.exists() && file.isFile()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 解压一个主题名
     */
    public static void extreSingleThemeNameList(String themeName) {
        try {
            // An empty result means no archive exists for this name, and nothing is extracted.
            String zipPath = getThemeZipFileName(themeName);
            if (!TextUtils.isEmpty(zipPath)) {
                String unzipPath = AdvertConfig.UNZIP_PATH + themeName + File.separator;
                File unzipFile = new File(unzipPath);
                if (!unzipFile.exists())
                    unzipFile.mkdir();
                // Only theme.xml and the first preview image are extracted into
                // UNZIP_PATH/themeName/, the layout getThemeFiles reads. Failures are caught here
                // so the caller's loop over archives continues.
                ZipIO.INSTANCE.doUnZip(zipPath, "assets/theme.xml", unzipPath);
                ZipIO.INSTANCE.doUnZip(zipPath, "assets/theme_preview_0.jpg", unzipPath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
