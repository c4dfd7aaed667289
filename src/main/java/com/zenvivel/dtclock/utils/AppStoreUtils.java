package com.zenvivel.dtclock.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

public class AppStoreUtils {
    /**
     * 从AndroidMainifest.xml获取meta-data
     *
     * @param ctx context
     * @param key key
     * @return  metaData
     */
    public static String getMetaData(Context ctx, String key) {
        // Every early exit and a NameNotFoundException leave this null, so callers must handle a
        // missing value. Bundle.getString also gives null when the key holds a non-string value.
        String value = null;
        if (ctx == null || TextUtils.isEmpty(key)) {
            return value;
        }
        try {
            PackageManager pm = ctx.getPackageManager();
            if (pm == null) {
                return value;
            }
            ApplicationInfo appInfo = pm.getApplicationInfo(ctx.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (appInfo == null || appInfo.metaData == null) {
                return value;
            }
            value = appInfo.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 打开GP
     *
     * @param context context
     * @param packageName packageName
     */
   public static void openGooglePlay(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
        // There is no catch here, unlike openMarket, so if nothing can open the link,
        // startActivity throws to the caller.
        context.startActivity(intent);
    }

    /**
     * 根据渠道选择跳转到对应的应用商店，如果是Google渠道，就跳转到GP
     * 如果不是GP渠道，就跳转到market
     *
     * @param context context
     * @param packageName apk包名
     */
    public static void openStore(Context context, String packageName) {
        // A missing meta-data value is null, which fails the equals test and falls through to the
        // market link.
        if ("googleplay".equals(getMetaData(context, "UMENG_CHANNEL"))) {
            openGooglePlay(context, packageName);
        } else {
            openMarket(context, packageName);
        }
    }

    /**
     * 打开应用市场
     *
     * @param context context
     * @param packageName packageName
     */
    public static void openMarket(Context context, String packageName) {
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(intent);

        } catch (Exception e) {
        }
    }
}
