/*
 * Detects the device maker from Build.MANUFACTURER and opens settings screens for this app. The
 * Huawei openers try a vendor intent action first. If startActivity throws, for example when no
 * activity handles that action, they fall back to the standard application details page through
 * openAppDetailSettings, which logs its own failure instead of throwing.
 */
package com.zenvivel.dtclock.help;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

public class OemSettingsHelper {
    /**
     * 是否为OPPO厂商
     */
    public static boolean isOppo() {
        // The comparison ignores case, so "oppo" or "Oppo" also match.
        return Build.MANUFACTURER.equalsIgnoreCase("OPPO");
    }
    /**
     * 是否为Vivo厂商
     */
    public static boolean isVivo() {
        return Build.MANUFACTURER.equalsIgnoreCase("vivo");
    }

    public static boolean isXiaomi() {
        return Build.MANUFACTURER.equalsIgnoreCase("Xiaomi");
    }
    public static boolean isHuawei() {
        return Build.MANUFACTURER.equalsIgnoreCase("HUAWEI");
    }

    public static void openHuaweiStartupManager(Context context) {
        try {
            Intent intent = new Intent();
            // The intent has only an action, so startActivity succeeds only where some installed
            // activity declares this action.
            intent.setAction("huawei.intent.action.HSM_BOOTAPP_MANAGER");
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            openAppDetailSettings(context);
        }
    }

    /**
     * 打开应用信息
     *
     * @param context 上下文
     */
    public static void openAppDetailSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package" scheme URI with this app's package name opens the details page of this app
        // itself rather than a list of apps.
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void openVivoPermissionManager(Context context) {
        try {
            openAppDetailSettings(context);
        } catch (Exception e) {
            e.printStackTrace();
            Intent i = new Intent();
            i.setAction("com.iqoo.secure.PERMISSION_MANAGER");
            context.startActivity(i);
        }
    }

    public static void openHuaweiPermissionManager(Context context) {
        try {
            Intent i = new Intent();
            // Uses the same fallback as openHuaweiStartupManager.
            i.setAction("huawei.intent.action.HSM_PERMISSION_SINGLE_APP");
            context.startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
            openAppDetailSettings(context);
        }
    }


}
