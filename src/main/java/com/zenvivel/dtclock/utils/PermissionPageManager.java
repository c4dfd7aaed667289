/*
 * Opens a settings screen where the user can manage this app's permissions, choosing the screen by
 * Build.MANUFACTURER. openPermissionSettings is the only public entry point and dispatches to one
 * vendor helper. Each helper builds an intent aimed at that vendor's security or permission
 * activity, passing the context's package name where the screen needs it. When a vendor screen
 * cannot be started, most helpers fall back to openAppDetailsSettings, the standard Android
 * application details page; that page is also the direct route for Samsung, vivo, OPPO and any
 * manufacturer not listed. The constructor fixes the context and target package that all helpers
 * share.
 */
package com.zenvivel.dtclock.utils;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

/**
 * 进入对应权限设置页面
 */

public class PermissionPageManager {
    /**
     * Used for every startActivity call, the package manager lookups and the toasts; it is set
     * once, by the constructor.
     */
    private Context context;
    /**
     * Sent as the package extra for Meizu and MIUI and used as the intent action for LG and Sony:
     * the context's own package.
     */
    private String targetPackage = "com.sample.demo";

    public PermissionPageManager(Context context) {
        this.context = context;
        targetPackage = context.getPackageName();
    }

    /**
     * 跳转到对应权限设置页面
     */
    public void openPermissionSettings() {
        String manufacturer = Build.MANUFACTURER;
        // A switch on a String compares with equals, so matching is exact and case-sensitive:
        // "Xiaomi" matches, but "xiaomi" falls to the default branch.
        switch (manufacturer) {
            case "Xiaomi":
                openMiuiPermissionEditor();
                break;
            case "samsung":
                openSamsungSettings();
                break;
            // vivo and OPPO have no dedicated screen here and go straight to the application
            // details page.
            case "vivo":
                openAppDetailsSettings();
                break;
            case "OPPO":
                openAppDetailsSettings();
                break;
            case "Sony":
                openSonyCta();
                break;
            case "Meizu":
                openMeizuSecurity();
                break;
            case "HUAWEI":
                openHuaweiBootManager();
                break;
            case "LG":
                openLgSecuritySettings();
                break;
            case "Coolpad":
                openCoolpadSecurity();
                break;
            default:
                openAppDetailsSettings();
                break;
        }
    }

    /**
     * 酷派跳转
     */
    private void openCoolpadSecurity() {
        // Starts the launcher activity of the named package rather than a permission screen; if
        // that package is not installed, nothing opens and no fallback runs.
        launchPackageMainActivity("com.yulong.android.security:remote");
    }


    /**
     * 华为跳转
     */
    private void openHuaweiBootManager() {
        try {
            Intent intent = new Intent();
            // This implicit intent names only an action. If no activity handles it, startActivity
            // throws ActivityNotFoundException, and the broad catch turns that into the
            // application details fallback.
            intent.setAction("huawei.intent.action.HSM_BOOTAPP_MANAGER");
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            openAppDetailsSettings();
        }
    }


    /**
     * lg 跳转
     */
    private void openLgSecuritySettings() {
        try {
            // The component is set explicitly, so the system routes by component, not by the
            // action string passed to the constructor.
            Intent intent = new Intent(targetPackage);
            intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$AccessLockSummaryActivity"));
            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context, "跳转失败", Toast.LENGTH_LONG).show();
            e.printStackTrace();
            openAppDetailsSettings();
        }
    }

    /**
     * sony cta
     */
    private void openSonyCta() {
        try {
            Intent intent = new Intent(targetPackage);
            intent.setComponent(new ComponentName("com.sonymobile.cta", "com.sonymobile.cta.SomcCTAMainActivity"));
            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context, "跳转失败", Toast.LENGTH_LONG).show();
            e.printStackTrace();
            openAppDetailsSettings();
        }
    }


    /**
     * 魅族跳转
     */
    private void openMeizuSecurity() {
        try {
            // Only ActivityNotFoundException is caught here, so any other exception from
            // startActivity reaches the caller instead of leading to the fallback.
            Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.putExtra("packageName", targetPackage);
            context.startActivity(intent);
        } catch (ActivityNotFoundException localActivityNotFoundException) {
            localActivityNotFoundException.printStackTrace();
            openAppDetailsSettings();
        }
    }
    /**
     * 进入对应应用详情设置页面
     */
    private void openAppDetailsSettings() {
        // The data URI must use the "package" scheme with the app's package name so the details
        // page targets this app. This is the last resort for the other helpers: a failure here is
        // only printed, and nothing further is tried.
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * miui v6/v7/v8 跳转
     */
    private void openMiuiPermissionEditor() {
        // Null comes back when getprop cannot be run; like any version other than V6, V7 or V8, it
        // lands in the else branch and opens the details page.
        String MIUI_VERSION = readMiuiVersion();
        Intent intent = new Intent();
        // V6 and V7 share one security center activity while V8 uses another; both read the target
        // package from the extra_pkgname extra.
        if ("V6".equals(MIUI_VERSION) || "V7".equals(MIUI_VERSION)) {
            intent.setAction("miui.intent.action.APP_PERM_EDITOR");
            intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
            intent.putExtra("extra_pkgname", targetPackage);
        } else if ("V8".equals(MIUI_VERSION)) {
            intent.setAction("miui.intent.action.APP_PERM_EDITOR");
            intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
            intent.putExtra("extra_pkgname", targetPackage);
        } else {
            openAppDetailsSettings();
            return;
        }
        context.startActivity(intent);
    }

    /**
     * samsung 跳转
     */
    private void openSamsungSettings() {
        openAppDetailsSettings();
    }


    /**
     * 获取miui版本
     */
    private static String readMiuiVersion() {
        BufferedReader reader = null;
        String b = "";
        try {
            // Reads the system property through the getprop shell command and keeps only the first
            // output line; readLine returns null if the command prints nothing.
            Process process = Runtime.getRuntime().exec("getprop " + "ro.miui.ui.version.name");
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            b = reader.readLine();
            reader.close();
            return b;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (reader != null)
                    reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Reached only after an IOException, so callers must handle null as well as a version
        // string.
        return null;
    }

    /**
     * 启动指定应用的主界面
     */
    private void launchPackageMainActivity(String packageName) {

        PackageInfo pi = null;

        try {

            // Flags 0 means this only checks that the package exists; NameNotFoundException leaves
            // pi null.
            pi = context.getPackageManager().getPackageInfo(packageName, 0);

        } catch (PackageManager.NameNotFoundException ignored) {
            ignored.printStackTrace();
        }

        // A missing package ends the method silently; no fallback screen is opened.
        if (pi == null) {

            return;

        }

        // A MAIN intent with the LAUNCHER category, limited to one package, finds that package's
        // entry activities the way a home screen would.
        Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);

        resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        resolveIntent.setPackage(pi.packageName);

        List<ResolveInfo> resolveinfoList = context.getPackageManager()
                .queryIntentActivities(resolveIntent, 0);
        Log.e("PermissionPageManager", "resolveinfoList" + resolveinfoList.size());

        for (int i = 0; i < resolveinfoList.size(); i++) {
            Log.e("PermissionPageManager", resolveinfoList.get(i).activityInfo.packageName + resolveinfoList.get(i).activityInfo.name);

        }

        // The first matched activity is the one launched; the list order comes from the package
        // manager.
        ResolveInfo resolveinfo = resolveinfoList.iterator().next();

        if (resolveinfo != null) {
            String packageNames = resolveinfo.activityInfo.packageName;

            String className = resolveinfo.activityInfo.name;

            // The explicit component built from the resolved activity sends the launch to that
            // exact class.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName cn = new ComponentName(packageNames, className);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);

            intent.setComponent(cn);

            try {

                context.startActivity(intent);

            } catch (Exception e) {
                openAppDetailsSettings();
                e.printStackTrace();
            }

        }

    }
}
