/*
 * Gives this app's version, channel and package name, checks whether other packages are installed,
 * and starts or installs them through intents. installOrLaunchApp tries the launcher intent first
 * and falls back to installApk, which exposes the APK through a FileProvider.
 */
package com.zenvivel.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.zenvivel.app.AppContext;

import java.io.File;

/** This app's version, channel and package, and installing or starting other apps. */
public class AppUtils {

    public static int getVersionCode(Context context) {
        return AppInfoUtils.getVersionCode(context);
    }

    public static String getChannel(Context context) {
        return ChannelUtils.getChannel(context);
    }

    public static String getPackageName() {
        // Reads AppContext's context, so it needs no argument but depends on AppContext holding a
        // context.
        return AppContext.getContext().getPackageName();
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Opens the system installer on the APK at apkPath. */
    public static void installApk(Context context, String apkPath) {
        // The authority must match a FileProvider declared as this package name plus
        // ".fileprovider", and the file must lie under its configured paths; otherwise
        // getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(apkPath));
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    /** Starts the app when it is installed, else installs it from apkPath + ".apk". */
    public static void installOrLaunchApp(Context context, String apkPath, String packageName) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launch != null) {
            context.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else if (new File(apkPath + ".apk").isFile()) {
            installApk(context, apkPath + ".apk");
        }
    }
}
