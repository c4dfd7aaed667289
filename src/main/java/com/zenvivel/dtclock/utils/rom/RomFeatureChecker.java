/*
 * Answers ROM questions from the MIUI version name and Build.MANUFACTURER. Huawei detection and
 * the Huawei start-up page are handed to OemSettingsHelper.
 */
package com.zenvivel.dtclock.utils.rom;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import com.zenvivel.dtclock.help.OemSettingsHelper;

import java.util.Arrays;

public class RomFeatureChecker {

    /**
     * Not MIUI, so the stock Android settings texts apply.
     */
    public static boolean isCompatibleRom() {
        // A null or empty MIUI version name is taken as not MIUI.
        return TextUtils.isEmpty(MiuiUtils.getMiuiVersionName());
    }

    /**
     * Makers for which PermissionPageManager opens a maker-specific permission page.
     */
    public static boolean isSupportedRom() {
        // Exact, case-sensitive match on Build.MANUFACTURER, so "xiaomi" or "HONOR" is not in the
        // list.
        return Arrays.asList("Xiaomi", "samsung", "Sony", "Meizu", "HUAWEI", "LG", "Coolpad")
                .contains(Build.MANUFACTURER);
    }

    public static boolean isHuawei() {
        return OemSettingsHelper.isHuawei();
    }

    public static void openHuaweiBootManager(Activity activity) {
        OemSettingsHelper.openHuaweiStartupManager(activity);
    }
}
