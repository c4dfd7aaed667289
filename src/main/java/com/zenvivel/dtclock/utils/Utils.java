/*
 * Static helpers for reading the device id, creating a local log folder on external storage,
 * reading the installed version code, converting gender between "男"/"女" text and integers,
 * checking phone numbers, and starting analytics and ad SDKs. initThirdSdk starts analytics with
 * the application context, then hands off to initAd, which decides by channel and run count
 * whether the ad SDKs start.
 */
package com.zenvivel.dtclock.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;

import api.API_TX_Manager;

import com.zenvivel.dtclock.DTapps;
import com.zenvivel.dtcommon.utils.ChannelMgr;
import com.zenvivel.toutiaolibrary.TTManagerHolder;
import com.zenvivel.umlibrary.UMPostUtils;

import java.io.File;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 用来存放一些基础的小方法
 */
public class Utils {


    /**
     * 获取androidId
     */
    public static String getAndroidId(Context context) {
        return Settings.System.getString(context.getContentResolver(), Settings.System.ANDROID_ID);
    }

    /**
     * 初始化基础路径
     */
    public static String initBaseDir() {
        String baseDir = Environment.getExternalStorageDirectory() + "/clock_local_log/";
        File file = new File(baseDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        // The .nomedia file tells media scanners to skip this folder; it is created only when
        // missing, and an IOException is printed and ignored, so the path is still returned.
        File no_media_file = new File(baseDir, ".nomedia");
        if (!no_media_file.exists()) {
            try {
                no_media_file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return baseDir;
    }

    /**
     * 获取当前安装包版本号
     */
    public static int getVersionCode(Context context) {
        PackageManager manager = context.getPackageManager();
        try {
            return manager.getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // A failed package lookup yields 0 instead of an exception.
            return 0;
        }
    }

    /**
     * 把性别由string转化为int
     */
    public static int coverSexInt(String data) {
        // Every string other than "男", including "女" or an empty string, maps to 0; the call is on
        // data itself, so data must be non-null.
        if (data.equals("男"))
            return 1;
        else
            return 0;
    }


    /**
     * 验证是否为合法是手机号
     */
    public static boolean checkCellphone(String userName) {
        // matches() needs the whole string to fit: a 1, any digit, then nine digits, 11 digits in
        // all; "13800000000" passes, "+8613800000000" fails.
        Pattern p = Pattern.compile("((1[0-9]))\\d{9}");
        Matcher m = p.matcher(userName);
        return m.matches();
    }

    //初始化第三方SDK
    public static void initThirdSdk(Context context) {
        UMPostUtils.INSTANCE.init(DTapps.Companion.getInstance().getApplicationContext());
        initAd(context);
    }

    // honor and oppo channels only start the ad SDKs after more than two runs
    public static void initAd(Context context) {
        if (ChannelMgr.getUmengChannel(context).equals("honor") || ChannelMgr.getUmengChannel(context).equals("oppo")) {
            // With a run count of 0 to 2 no ad SDK starts; from a count of 3 both start.
            if (DTapps.Companion.getSRunTimeForTTAD() > 2) {
                TTManagerHolder.init(context, "YOUR_TT_APP_ID", true, false);
                // If the TX manager is null, only the TT SDK is started; for each SDK, init runs
                // before start.
                if (API_TX_Manager.getInstance() != null) {
                    API_TX_Manager.getInstance().init(context, "YOUR_TX_APP_ID");
                }
                TTManagerHolder.start();
                if (API_TX_Manager.getInstance() != null) {
                    API_TX_Manager.getInstance().start();
                }
            } else {
                Log.e("aabb", ChannelMgr.getUmengChannel(context) + "不到3次，不展示首页半插");
            }
        } else {
            TTManagerHolder.init(context, "YOUR_TT_APP_ID", true, false);
            if (API_TX_Manager.getInstance() != null) {
                API_TX_Manager.getInstance().init(context, "YOUR_TX_APP_ID");
            }
            TTManagerHolder.start();
            if (API_TX_Manager.getInstance() != null) {
                API_TX_Manager.getInstance().start();
            }
        }
    }


    //把性别由int转化为String
    public static String coverSexString(int data) {
        // Both 0 and 2 become "女", so passing the result to coverSexInt turns 2 into 0; -1 and any
        // other code give an empty string.
        if (data == -1)
            return "";
        else {
            if (data == 1) {
                return "男";
            } else if (data == 0 || data == 2) {
                return "女";
            } else {
                return "";
            }
        }
    }
}
