/*
 * Finds out whether the device runs a particular vendor ROM and which version it is, then opens
 * that ROM's permission or auto-start settings screen for this app. getSystemProperty runs the
 * getprop shell command and returns the first line it prints. getMiuiVersionName uses it to read
 * the version name, and openAppPermissionSettings picks an intent by that name. Newer versions are
 * detected through RomChecker instead. isIntentResolvable then decides whether the intent is
 * launched at all.
 */
package com.zenvivel.dtclock.utils.rom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;

import com.zenvivel.utils.RomChecker;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

public class MiuiUtils {

    public static boolean isXiaomi() {
        // String.equals is case-sensitive, so a manufacturer string that differs only in case
        // returns false.
        if (Build.MANUFACTURER.equals("Xiaomi")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取 MIUI 版本号
     */
    public static String getMiuiVersionName() {
        return getSystemProperty("ro.miui.ui.version.name");
    }

    /**
     * 获取 指定 的 系统参数
     */
    public static String getSystemProperty(String propName) {
        String line;
        BufferedReader input = null;
        try {
            // Runs getprop as a child process and reads only the first line of its output.
            java.lang.Process p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            // An IOException while starting the process or reading its output gives null. readLine
            // also gives null when the output ends before any line.
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                }
            }
        }
        return line;
    }

    /**
     * 打开权限设置界面
     */
    public static void openAppPermissionSettings(Context context) {
        // This can be null when the property read fails. The literal-first equals checks below
        // then fall through without throwing.
        String MIUI_NAME = getMiuiVersionName();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);

            // This editor action is kept for any version that matches no branch. The V5 branch
            // only adds an explicit component and the uid and package extras.
            Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            if ("V5".equals(MIUI_NAME)) {
                intent.setClassName("com.android.settings", "com.miui.securitycenter.permission.AppPermissionsEditor");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("extra_package_uid", info.applicationInfo.uid);
                intent.setData(Uri.fromParts("package", context.getPackageName(), null));
            } else if ("V6".equals(MIUI_NAME)) {
                // The V6 and V7 branches are identical: the same component and the same
                // package-name extra.
                intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("extra_pkgname", context.getPackageName());
            } else if ("V7".equals(MIUI_NAME)) {
                intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("extra_pkgname", context.getPackageName());
            } else if (RomChecker.isMiuiV8() || RomChecker.isMiuiV9()) {
                // For V8 and V9 the action is replaced and no component is set, so the screen is
                // resolved by action and default category alone.
                intent .setAction("miui.intent.action.OP_AUTO_START");
                intent.addCategory(Intent.CATEGORY_DEFAULT);
            }
            // Starting only resolvable intents avoids ActivityNotFoundException. Nothing is
            // started unless the context is an Activity, even in branches that add
            // FLAG_ACTIVITY_NEW_TASK.
            if (isIntentResolvable(context, intent)) {
                // start activity
                if (context instanceof Activity) {
                    ((Activity)context).startActivity(intent);
                }
            }

        } catch (Exception e) {
            // Any failure, such as the package lookup throwing, is printed and swallowed, so
            // callers get no signal.
            e.printStackTrace();
        }
    }

    public static boolean isIntentResolvable(Context context, Intent intent) {
        if (intent == null) {
            return false;
        } else {
            // Returns true when at least one activity on the device matches the intent.
            List<ResolveInfo> activities = context.getPackageManager().queryIntentActivities(intent, PackageManager.GET_ACTIVITIES);
            return activities.size() > 0;
        }
    }
}
