/*
 * Asks the PackageManager for the package's info with no extra flags and hands back its
 * versionName.
 */
package com.zenvivel.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The version name of an installed package; "" when it is not installed.
 */
public class VersionUtils {

    public static String getVersionName(Context context, String packageName) {
        try {
            String name = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
            // A package with no version name also yields "", so a returned value is never null.
            return name != null ? name : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
