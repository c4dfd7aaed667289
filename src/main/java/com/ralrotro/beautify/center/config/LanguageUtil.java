/*
 * Reads the default locale on every call, so locale changes show up.
 */
package com.ralrotro.beautify.center.config;

import java.util.Locale;

public class LanguageUtil {

    /** The language the store page is asked in, e.g. "zh" or "en". */
    public static String getLanguageCode() {
        return Locale.getDefault().getLanguage();
    }
}
