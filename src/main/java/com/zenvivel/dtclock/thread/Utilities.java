/*
 * Keeps the application context and the names set by initEnvironment(), and offers small helpers
 * around them: screen-size and SD-card checks, array formatting, background warm-up tasks, a
 * reflective heap-tuning call, and close calls that swallow errors. initEnvironment() has to run
 * before getApplicationContext() or isLargeScreen(), which throw IllegalStateException until then.
 * runBackgroundInitializer() also needs ThreadPool.startup() to have run.
 */
package com.zenvivel.dtclock.thread;

import android.content.Context;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Environment;

import java.io.Closeable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Locale;

public class Utilities {

    static Context sApplicationContext;
    static String sAppliationName;
    static String sMainProcessName;
    public static Context getApplicationContext() {
        if (sApplicationContext != null) {
            return sApplicationContext;
        } else {
            throw new IllegalStateException("Common library is used before initialize!");
        }
    }

    public static String getApplicationName() {
        return sAppliationName;
    }

    /**
     * Returns the default locale's ISO language code, for example "en", read fresh on each call.
     */
    public static String getCurrentLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static void initEnvironment(Context appContext, String applicationName, String mainProcessName) {
        sApplicationContext = appContext;
        sAppliationName = applicationName;
        sMainProcessName = mainProcessName;
    }
    
    /**
     * Null until isLargeScreen() first runs. The first answer is kept even if the configuration
     * changes later.
     */
    private static Boolean sIsLargeScreen = null;
    @SuppressWarnings("deprecation")
    public static boolean isLargeScreen() {
        if (sIsLargeScreen == null) {
            Configuration config = getApplicationContext().getResources().getConfiguration();
            // Keeps only the size bits of screenLayout, so a layout flagged both large and long
            // still equals SCREENLAYOUT_SIZE_LARGE.
            int mask = config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
            sIsLargeScreen =
                    (mask == Configuration.SCREENLAYOUT_SIZE_LARGE) ||
                    (mask == Configuration.SCREENLAYOUT_SIZE_XLARGE);
        }
        return sIsLargeScreen;
    }
    
    public static boolean isSDCardMounted() {
        return Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
    }
    
    /**
     * The array must be non-null and non-empty, because the last element is appended after the
     * loop and a length of 0 makes index -1 throw. For name "a" and {1, 2, 3} the text is
     * a:[1,2,3].
     */
    public static void printArray(String name, int[] il) {
        StringBuilder sb = new StringBuilder();
        if (name == null) name = "";
        sb.append(name).append(":[");
        for (int i = 0; i < il.length - 1; ++i) {
            sb.append(il[i]).append(",");
        }
        sb.append(il[il.length - 1]).append("]");
    }

    public static void printArray(String name, float[] fl) {
        StringBuilder sb = new StringBuilder();
        if (name == null) name = "";
        sb.append(name).append(":[");
        for (int i = 0; i < fl.length - 1; ++i) {
            sb.append(fl[i]).append(",");
        }
        sb.append(fl[fl.length - 1]).append("]");
    }

    public static void printArray(String name, Object[] ol) {
        StringBuilder sb = new StringBuilder();
        if (name == null) name = "";
        sb.append(name).append(":[");
        for (int i = 0; i < ol.length - 1; ++i) {
            sb.append(ol[i]).append(",");
        }
        sb.append(ol[ol.length - 1]).append("]");
    }

    /**
     * Both tasks go to the general pool, so ThreadPool.startup() must have run. The second task
     * makes MissedAPI's static reflection lookups run off the calling thread.
     */
    public static void runBackgroundInitializer() {
        ThreadPool.runOnPool(new Runnable() {
            @Override
            public void run() {
                DevicesUtils.getPhysicalMemoryKBs();
            }});
        ThreadPool.runOnPool(new Runnable() {
            @Override
            public void run() {
                MissedAPI.init();
            }});
    }

    /**
     * Any lookup or call failure, for example on a runtime without dalvik.system.VMRuntime, is
     * caught and leaves the heap settings unchanged.
     */
    public static void setVmMemoryPolicy() {
        try {
            Class<?> cVMRuntime = ClassLoader.getSystemClassLoader().loadClass("dalvik.system.VMRuntime");
            Method getRuntime = cVMRuntime.getMethod("getRuntime");
            Method setMinimumHeapSize = cVMRuntime.getMethod("setMinimumHeapSize", Long.TYPE);
            Method setTargetHeapUtilization = cVMRuntime.getMethod("setTargetHeapUtilization", Float.TYPE);

            int minMemory;
            // The minimum heap is 8 MB up to SDK 10 and 12 MB after that. 12 * 1024 * 1024 =
            // 12582912 bytes is passed as an Integer, which invoke widens to the long parameter.
            if (Build.VERSION.SDK_INT <= 10) {
                minMemory = 8;
            } else {
                minMemory = 12;
            }

            // getRuntime is static, so it is invoked with a null receiver.
            Object vmRuntime = getRuntime.invoke(null, new Object[] {});
            setMinimumHeapSize.invoke(vmRuntime, minMemory * 1024 * 1024);
            setTargetHeapUtilization.invoke(vmRuntime, (float)0.85);
        } catch (ClassNotFoundException e) {
        } catch (SecurityException e) {
        } catch (NoSuchMethodException e) {
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        } catch (InvocationTargetException e) {
        }
    }

    /**
     * A null argument is ignored, and anything thrown by close, Errors included, is swallowed; the
     * overloads below do the same for databases and cursors.
     */
    public static void silentlyClose(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Throwable t) {
            }
        }
    }
    
    public static void silentlyClose(SQLiteDatabase db) {
        if (db != null) {
            try {
                db.close();
            } catch (Throwable t) {
            }
        }
    }

    public static void silentlyClose(Cursor c) {
        if (c != null) {
            try {
                c.close();
            } catch (Throwable t) {
            }
        }
    }

    public static boolean supportVelocityWithParam() {
        return Build.VERSION.SDK_INT >= 8;
    }
}
