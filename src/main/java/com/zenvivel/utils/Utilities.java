/*
 * Stores application-wide state that initEnvironment sets, and offers static helpers on top of it:
 * version lookups, a screen-size check, heap tuning, clipboard and email intents, array logging
 * and silent closing. initEnvironment must run before getApplicationContext, isLargeScreen and the
 * version getters, because they all read the stored context. destoyApplicationContext clears that
 * context again. The version code, version name and large-screen answer are kept in static fields
 * once they are found, so later calls skip PackageManager and Configuration.
 * runBackgroundInitializer hands two start-up calls to ThreadPool.
 */
package com.zenvivel.utils;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import com.zenvivel.compat.MissedAPI;
import com.zenvivel.debug.LOG;
import com.zenvivel.thread.ThreadPool;

import java.io.Closeable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Locale;

public class Utilities {
    /**
     * Stays null until initEnvironment runs. It is null again after destoyApplicationContext.
     */
    static Context sApplicationContext;
    static String sAppliationName;
    /**
     * Null means the screen size has not been checked yet. Once set, it is never recomputed.
     */
    private static Boolean sIsLargeScreen;
    /**
     * Null means the version code has not been loaded. A failed lookup leaves it null, so the next
     * call tries again.
     */
    static Integer sVersionCode;
    static String sVersionName;
    static String sMainProcessName;

    public static void initEnvironment(Context context, String applicationName,
                                       String mainProcessName) {
        sApplicationContext = context;
        sAppliationName = applicationName;
        sMainProcessName = mainProcessName;
    }

    /**
     * Failing here with IllegalStateException stops a missing initEnvironment from showing up
     * later as a NullPointerException somewhere else.
     */
    public static Context getApplicationContext() {
        if (sApplicationContext == null) {
            throw new IllegalStateException("Common library is used before initialize!");
        }
        return sApplicationContext;
    }

    /**
     * Only the context is cleared. The cached version and screen values stay, and
     * getApplicationContext throws from now on.
     */
    public static void destoyApplicationContext() {
        if (sApplicationContext != null) {
            sApplicationContext = null;
        }
    }

    /**
     * Reads sApplicationContext directly, so initEnvironment must already have run. If the package
     * is not found, it returns 0 and does not cache anything.
     */
    public static int getVersionCode() {
        if (sVersionCode == null) {
            try {
                PackageManager manager = sApplicationContext.getPackageManager();
                PackageInfo info = manager.getPackageInfo(sApplicationContext.getPackageName(), 0);
                sVersionCode = info.versionCode;
            } catch (NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return sVersionCode != null ? sVersionCode : 0;
    }

    public static String getVersionName() {
        // Only a non-empty name is served from the cache. A null or empty name leads to a new
        // PackageManager lookup, and a failed lookup returns null.
        if (!TextUtils.isEmpty(sVersionName)) {
            return sVersionName;
        }
        try {
            PackageManager manager = sApplicationContext.getPackageManager();
            PackageInfo info = manager.getPackageInfo(sApplicationContext.getPackageName(), 0);
            sVersionName = info.versionName;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return sVersionName;
    }

    public static String getApplicationName() {
        return sAppliationName;
    }

    /**
     * The two tasks are submitted separately, so nothing here fixes the order in which they run.
     * The caller does not wait for either of them.
     */
    public static void runBackgroundInitializer() {
        ThreadPool.runOnPool(new Runnable() {
            @Override
            public void run() {
                // The returned value is not used here.
                DevicesUtils.getPhysicalMemoryKBs();
            }
        });

        ThreadPool.runOnPool(new Runnable() {

            @Override
            public void run() {
                MissedAPI.init();
            }
        });
    }

    // Tunes the Dalvik heap through reflection; failures are ignored.
    public static void setVmMemoryPolicy() {

        try {
            ClassLoader cl = ClassLoader.getSystemClassLoader();
            Class<?> vmRuntimeClass = cl.loadClass("dalvik.system.VMRuntime");
            Method getRt = vmRuntimeClass.getMethod("getRuntime");
            Method setMinHeapSizeMethod = vmRuntimeClass.getMethod("setMinimumHeapSize",
                    new Class[] {long.class });
            Method setUtilizationMethod = vmRuntimeClass.getMethod("setTargetHeapUtilization",
                    new Class[] {float.class });
            // Devices at SDK 10 or below get an 8 MB minimum heap (8*1024*1024 = 8388608 bytes).
            // Newer ones get 12 MB (12582912 bytes).
            int limit = Build.VERSION.SDK_INT <= 10 ? 8 : 12;
            // getRuntime is static, so it is invoked with a null receiver and no arguments.
            Object vmRuntimeInstance = getRt.invoke(null, (Object[]) null);
            setMinHeapSizeMethod.invoke(vmRuntimeInstance, limit * 1024 * 1024);
            setUtilizationMethod.invoke(vmRuntimeInstance, 0.85f);
            LOG.logI("set vm parameters done");
        } catch (ClassNotFoundException e) {

        } catch (SecurityException e) {

        } catch (NoSuchMethodException e) {

        } catch (IllegalArgumentException e) {

        } catch (IllegalAccessException e) {

        } catch (InvocationTargetException e) {

        }
    }

    public static boolean isSDCardMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static String getCurrentLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static boolean isLargeScreen() {
        if (null == sIsLargeScreen) {
            // SCREENLAYOUT_SIZE_MASK strips the other flags from screenLayout, leaving only the
            // size class. Large and xlarge count as large; small, normal and undefined do not.
            int screenSize = getApplicationContext().getResources().getConfiguration().screenLayout
                    & Configuration.SCREENLAYOUT_SIZE_MASK;
            sIsLargeScreen = screenSize == Configuration.SCREENLAYOUT_SIZE_LARGE
                    || screenSize == Configuration.SCREENLAYOUT_SIZE_XLARGE;
        }
        return sIsLargeScreen;
    }

    public static void printArray(String header, int[] arr) {
        StringBuilder sb = new StringBuilder();
        if (header == null) {
            header = "";
        }
        sb.append(header).append(":[");
        // The loop stops one element short, and the last element is added after it. This leaves no
        // trailing comma, so arr must hold at least one element. For example, {1,2,3} logs
        // "header:[1,2,3]".
        for (int i = 0; i < arr.length - 1; i++) {
            sb.append(arr[i]).append(",");
        }
        sb.append(arr[arr.length - 1]).append("]");
        LOG.logI(sb.toString());
    }

    public static void printArray(String header, float[] arr) {
        StringBuilder sb = new StringBuilder();
        if (header == null) {
            header = "";
        }
        sb.append(header).append(":[");
        // Same layout as the int version. A null header becomes an empty prefix, giving ":[...]".
        for (int i = 0; i < arr.length - 1; i++) {
            sb.append(arr[i]).append(",");
        }
        sb.append(arr[arr.length - 1]).append("]");
        LOG.logI(sb.toString());
    }

    public static void printArray(String header, Object[] arr) {
        StringBuilder sb = new StringBuilder();
        if (header == null) {
            header = "";
        }
        sb.append(header).append(":[");
        // Elements go through StringBuilder.append(Object), so a null element prints as "null".
        for (int i = 0; i < arr.length - 1; i++) {
            sb.append(arr[i]).append(",");
        }
        sb.append(arr[arr.length - 1]).append("]");
        LOG.logI(sb.toString());
    }

    public static boolean supportVelocityWithParam() {
        return Build.VERSION.SDK_INT >= 8;
    }

    static ClipboardManager clipboard;
    public static void clipboardFeedbackEmail(Application context, String email) {
        // The manager is stored in a static field, and each call replaces it.
        clipboard = (ClipboardManager) context.getSystemService(context.CLIPBOARD_SERVICE);
        // The clip is plain text labelled "val". It replaces whatever is on the primary clipboard.
        ClipData clip = ClipData.newPlainText("val", email);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(context, "已复制到剪切板", Toast.LENGTH_SHORT).show();
    }

    public static void sendEmail(Context context, String email, String subject) {
        // ACTION_SENDTO with a mailto URI only resolves to apps that handle email addresses.
        Intent data = new Intent(Intent.ACTION_SENDTO);
        data.setData(Uri.parse("mailto:" + email));
        data.putExtra(Intent.EXTRA_SUBJECT, subject);
        // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context, such as the application context,
        // start the activity.
        data.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Checking resolveActivity first avoids an ActivityNotFoundException when no email app is
        // installed; a toast is shown instead.
        if (data.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(data);
        } else {
            Toast.makeText(context, "手机中未安装邮箱APP！请先到市场中下载", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Catches Throwable, not just IOException, so nothing thrown by close reaches the caller. A
     * null argument is a no-op.
     */
    public static void silentlyClose(Closeable closeable) {
        if (null != closeable) {
            try {
                closeable.close();
            } catch (Throwable throwable) {
                // ignored
            }
        }
    }

    /**
     * A separate overload so callers can pass a Cursor directly, with the same null handling and
     * ignored failures.
     */
    public static void silentlyClose(Cursor cursor) {
        if (null != cursor) {
            try {
                cursor.close();
            } catch (Throwable throwable) {
                // ignored
            }
        }
    }

    public static void silentlyClose(SQLiteDatabase sqLiteDatabase) {
        if (null != sqLiteDatabase) {
            try {
                sqLiteDatabase.close();
            } catch (Throwable throwable) {
                // ignored
            }
        }
    }


}
