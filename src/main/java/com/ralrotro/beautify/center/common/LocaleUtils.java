/*
 * Decides between Chinese and other locales from the app context's configuration once init has
 * run, else from the JVM default; the key and the download rule both come from that one check.
 */
package com.ralrotro.beautify.center.common;

import android.content.Context;

import java.util.Locale;

public class LocaleUtils {
    private static Context context;

    public static void init(Context application) {
        context = application;
    }

    public static boolean isChinese() {
        // Only the language is compared, so zh with any region, such as zh-TW, counts as Chinese.
        Locale locale = context != null ? context.getResources().getConfiguration().locale : Locale.getDefault();
        return "zh".equals(locale.getLanguage());
    }

    /** The key of this locale in the server's download-url lists: "zh" or "en". */
    public static String getLocaleKey() {
        return isChinese() ? "zh" : "en";
    }

    /** Whether an APK may be fetched directly (China: no app store to hand over to). */
    public static boolean isDownloadable() {
        return isChinese();
    }
}
