package com.zenvivel.dtclock.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

public class APPPlayUtil {
    public final static boolean IS_GOOGLE_VERSION = false;

    public static void jump2Market(final Context context, final String packageName) {
        // This is null when no such meta-data entry exists, which sends the call to appMarket.
        final String umId = getAppMetaData(context, "UMENG_CHANNEL");
        if ("googleplay".equals(umId)) {
            googleMarket(context, packageName);
        } else {
            appMarket(context, packageName);
        }

    }

    /**
     * Reads a string from the <meta-data> entries of this app's own manifest. It returns null for
     * a null context, an empty key, no meta-data bundle, an absent key, or a
     * NameNotFoundException, which is only logged.
     */
    public static String getAppMetaData(Context context, String key) {
        if (null != context && !TextUtils.isEmpty(key)) {
            String resultData = null;
            PackageManager packageManager = null;
            ApplicationInfo applicationInfo = null;
            try {
                packageManager = context.getPackageManager();
                if (null != packageManager) {
                    applicationInfo = packageManager
                            .getApplicationInfo(context.getPackageName(),
                                    PackageManager.GET_META_DATA);
                    if (null != applicationInfo) {
                        if (null != applicationInfo.metaData) {
                            resultData = applicationInfo.metaData
                                    .getString(key);

                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            return resultData;
        }
        return null;
    }

    public static void appMarket(Context context, String packageName) {
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
        }

    }

    public static void googleMarket(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id="
                        + packageName));
        // Unlike appMarket, there is no catch here, so a failure to start the activity reaches the
        // caller.
        context.startActivity(intent);
    }
}
