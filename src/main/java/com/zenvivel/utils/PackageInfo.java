/*
 * Gives the package name through DTapps' application context; it shares its simple name with
 * android.content.pm.PackageInfo.
 */
package com.zenvivel.utils;

import com.zenvivel.dtclock.DTapps;

public class PackageInfo {

    public static String getPackageName() {
        return DTapps.getAppContext().getPackageName();
    }
}
