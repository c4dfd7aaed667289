/*
 * Looks up platform constants and hidden or version-dependent methods by reflection, once, in the
 * static initializer, and keeps the results in static fields for the wrapper methods. Each
 * constant is read from its platform class when it is there and otherwise set to a literal
 * fallback. Each method lookup that fails leaves its Method field null. The wrappers call the
 * cached Method when it is non-null and fall back to a plain call or a default result when it is
 * null or the call throws. A first call to init() forces the class to initialize, which runs all
 * the lookups on the calling thread.
 */
package com.zenvivel.dtclock.thread;

import android.annotation.SuppressLint;
import android.app.SearchManager;
import android.appwidget.AppWidgetHost;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.VelocityTracker;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class MissedAPI {

    /**
     * Resolved once in the static block from Settings, or set to the literal action string when
     * Settings does not declare the field.
     */
    public static final String android_provider_Settings_ACTION_MANAGE_ALL_APPLICATIONS_SETTINGS;
    /**
     * Settings key for the mobile-data switch, taken from the first of two lookups that yields a
     * value, else the literal "mobile_data".
     */
    public static final String android_provider_Settings_MOBILE_DATA;
    /**
     * Maximum brightness value read from the platform when available, otherwise 255; the static
     * block shows the lookup order.
     */
    public static final int android_os_Power_BRIGHTNESS_ON;
    /**
     * Bitmap.sameAs when the running platform declares it; null otherwise, in which case
     * Bitmap_sameAs compares with equals.
     */
    static Method methodSameAs;
    /**
     * Compares through the cached sameAs when present. If that method is missing or the call
     * throws (a null b1 makes invoke throw), it falls back to b1.equals(b2), or to false when b1
     * is null.
     */
    @SuppressLint("NewApi")
    static public boolean Bitmap_sameAs(Bitmap b1, Bitmap b2) {
        if (methodSameAs != null) {
            try {
                return (Boolean) methodSameAs.invoke(b1, b2);
            } catch (Exception e) {
            }
        }
        if (b1 != null) {
            return b1.equals(b2);
        } else {
            return false;
        }
    }

    /**
     * A non-null bitmap is always set. A null bitmap is passed on only from Ice Cream Sandwich up;
     * on older versions the call does nothing and the canvas keeps its current bitmap.
     */
    @SuppressLint("NewApi")
    static public void Canvas_setBitmap(Canvas target, Bitmap bitmap) {
        if (bitmap != null) {
            target.setBitmap(bitmap);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                target.setBitmap(null);
            }
        }
    }

    /**
     * Hidden ConnectivityManager.getMobileDataEnabled(), or null when the class does not declare
     * it.
     */
    static Method methodConnectivityManager_getMobileDataEnabled;
    /**
     * Returns false both when data is off and when the method is missing or the call fails, so a
     * false result cannot tell these cases apart.
     */
    static public boolean ConnectivityManager_getMobileDataEnabled(ConnectivityManager connectivityManager) {
        if (methodConnectivityManager_getMobileDataEnabled != null) {
            try {
                return (Boolean) methodConnectivityManager_getMobileDataEnabled.invoke(connectivityManager);
            } catch (Exception e) {
            }
        }
        return false;
    }

    static Method methodConnectivityManager_setMobileDataEnabled;
    /**
     * Does nothing when the setter is missing, and any failure of the reflective call is dropped
     * without notice.
     */
    static public void ConnectivityManager_setMobileDataEnabled(ConnectivityManager connectivityManager, boolean enabled) {
        if (methodConnectivityManager_setMobileDataEnabled != null) {
            try {
                methodConnectivityManager_setMobileDataEnabled.invoke(connectivityManager, enabled);
            } catch (Exception e) {
            }
        }
    }

    static Method methodCurrentToCanonicalPackageNames;
    /**
     * Returns the input array itself whenever the method is missing or the call throws, so callers
     * then get the names unchanged.
     */
    static public  String[] PackageManager_currentToCanonicalPackageNames(PackageManager packageManager, String[] packageNames) {
        if (methodCurrentToCanonicalPackageNames != null) {
            try {
                // The array is wrapped in an Object[] because invoke takes varargs: a bare
                // String[] would be spread into one argument per name instead of being passed as
                // the single String[] parameter.
                return (String[]) methodCurrentToCanonicalPackageNames.invoke(packageManager, new Object[] {packageNames});
            } catch (Exception e) {
                return packageNames;
            }
        } else {
            return packageNames;
        }
    }

    static Method methodGetGlobalSearchActivity;
    /**
     * Returns null when the method is missing, when the call fails, or when the platform call
     * itself returns null.
     */
    static public  ComponentName SearchManager_getGlobalSearchActivity(SearchManager searchManager) {
        if (methodGetGlobalSearchActivity != null) {
            try {
                return (ComponentName) methodGetGlobalSearchActivity.invoke(searchManager, new Object[]{});
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Uses the per-pointer getXVelocity(int) when available. Otherwise, or if that call throws,
     * pointerId is ignored and the tracker's no-argument velocity is returned.
     */
    static public float VelocityTracker_getXVelocity(VelocityTracker tracker, int pointerId) {
        if (methodGetXVelocityInt != null) {
            try {
                return (Float) methodGetXVelocityInt.invoke(tracker, pointerId);
            } catch (Exception e) {
            }
        }
        return tracker.getXVelocity();
    }

    /**
     * Both are looked up in the same try in the static block, and the int overload comes first, so
     * when it is missing both stay null.
     */
    static Method methodGetXVelocityInt;
    static Method methodGetXVelocityVoid;

    /**
     * These default to 8 and 0xff00 when MotionEvent lacks them; with those values, (0x0105 &
     * 0xff00) >> 8 gives pointer index 1.
     */
    public static int MotionEvent_ACTION_POINTER_INDEX_SHIFT;
    public static int MotionEvent_ACTION_POINTER_INDEX_MASK;

    /**
     * Binary name of the internal styleable class from which the static block reads the
     * AppWidgetProviderInfo attribute indices.
     */
    public static final String com_android_internal_R_styleable = "com.android.internal.R$styleable";
    /**
     * Stays null, and the int indices below stay 0, if the internal class cannot be loaded. All
     * six reads share one try, so a missing field keeps the values read before it and leaves the
     * later ones at their defaults.
     */
    public static int[] com_android_internal_R_styleable_AppWidgetProviderInfo;
    public static int com_android_internal_R_styleable_AppWidgetProviderInfo_configure;
    public static int com_android_internal_R_styleable_AppWidgetProviderInfo_initialLayout;
    public static int com_android_internal_R_styleable_AppWidgetProviderInfo_minHeight;
    public static int com_android_internal_R_styleable_AppWidgetProviderInfo_minWidth;

    public static int com_android_internal_R_styleable_AppWidgetProviderInfo_updatePeriodMillis;

    /**
     * setAccessible(true) is applied to this method in the static block so the call works even
     * when clearViews is not public.
     */
    static Method methodAppWidgetHost_clearViews;
    /**
     * Only the three reflection exceptions are swallowed; an unchecked exception thrown by invoke
     * itself, such as the one for a null host, reaches the caller.
     */
    static public void AppWidgetHost_clearViews(AppWidgetHost appWidgetHost) {
        if (methodAppWidgetHost_clearViews != null) {
            try {
                methodAppWidgetHost_clearViews.invoke(appWidgetHost);
            } catch (IllegalArgumentException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
        }
    }

    static {
        // Runs once, when the class initializes. Each block below catches the failures it expects,
        // so a missing constant or method gets its fallback and the later lookups still run.
        ClassLoader cl = ClassLoader.getSystemClassLoader();
        try {

            Class<?> cSettings = cl.loadClass(com_android_internal_R_styleable);
            Field field = cSettings.getDeclaredField("AppWidgetProviderInfo");
            com_android_internal_R_styleable_AppWidgetProviderInfo = (int[]) field.get(null);
            field = cSettings.getDeclaredField("AppWidgetProviderInfo_configure");
            com_android_internal_R_styleable_AppWidgetProviderInfo_configure = (Integer) field.get(null);
            field = cSettings.getDeclaredField("AppWidgetProviderInfo_initialLayout");
            com_android_internal_R_styleable_AppWidgetProviderInfo_initialLayout = (Integer) field.get(null);
            field = cSettings.getDeclaredField("AppWidgetProviderInfo_minHeight");
            com_android_internal_R_styleable_AppWidgetProviderInfo_minHeight = (Integer) field.get(null);
            field = cSettings.getDeclaredField("AppWidgetProviderInfo_minWidth");
            com_android_internal_R_styleable_AppWidgetProviderInfo_minWidth = (Integer) field.get(null);
            field = cSettings.getDeclaredField("AppWidgetProviderInfo_updatePeriodMillis");
            com_android_internal_R_styleable_AppWidgetProviderInfo_updatePeriodMillis = (Integer) field.get(null);

        } catch (Exception e) {
        }
        // The value is read into a local first because the public field is a blank final, which
        // may be assigned only once; the compiler rejects an assignment placed in both a try and
        // its catch.
        String manageAllApplicationsSettings;
        try {
            Field field = Settings.class.getDeclaredField("ACTION_MANAGE_ALL_APPLICATIONS_SETTINGS");
            manageAllApplicationsSettings = (String) field.get(null);
        } catch (Exception e) {
            manageAllApplicationsSettings = "android.settings.MANAGE_ALL_APPLICATIONS_SETTINGS";
        }
        android_provider_Settings_ACTION_MANAGE_ALL_APPLICATIONS_SETTINGS = manageAllApplicationsSettings;

        String mobileData;
        try {
            // The lookups run in order: Settings.Secure, then Settings.Global, then the literal
            // key. The first that yields a value is used.
            Field field = cl.loadClass("android.provider.Settings.Secure").getDeclaredField("MOBILE_DATA");
            mobileData = (String) field.get(null);
        } catch (Exception e) {
            try {
                Field field = cl.loadClass("android.provider.Settings.Global").getDeclaredField("MOBILE_DATA");
                mobileData = (String) field.get(null);
            } catch (Exception e2) {
                mobileData = "mobile_data";
            }
        }
        android_provider_Settings_MOBILE_DATA = mobileData;

        // stays 255 when neither class offers the field
        int value = 255;
        try {
            // Only ClassNotFoundException moves on to PowerManager. If android.os.Power exists but
            // lacks the field, control goes to the outer catch and PowerManager is not tried.
            try {
                Field field = Class.forName("android.os.Power").getDeclaredField("BRIGHTNESS_ON");
                value = field.getInt(null);
            } catch (ClassNotFoundException e) {
                try {
                    Field field = Class.forName("android.os.PowerManager").getDeclaredField("BRIGHTNESS_ON");
                    value = field.getInt(null);
                } catch (ClassNotFoundException e2) {
                }
            }
        } catch (NoSuchFieldException e) {
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        }
        android_os_Power_BRIGHTNESS_ON = value;

        // Each access-point state constant is read from WifiManager and falls back to a literal
        // when absent; the FAILED value is also what WifiManager_getWifiApState returns when the
        // state cannot be read.
        int apStateEnabling;
        try {
            Field field = WifiManager.class.getDeclaredField("WIFI_AP_STATE_ENABLING");
            apStateEnabling = field.getInt(null);
        } catch (Exception e) {
            apStateEnabling = 12;
        }
        WifiManager_WIFI_AP_STATE_ENABLING = apStateEnabling;
        int apStateEnabled;
        try {
            Field field = WifiManager.class.getDeclaredField("WIFI_AP_STATE_ENABLED");
            apStateEnabled = field.getInt(null);
        } catch (Exception e) {
            apStateEnabled = 13;
        }
        WifiManager_WIFI_AP_STATE_ENABLED = apStateEnabled;
        // Falls back to 14 when WifiManager does not declare the constant.
        int apStateFailed;
        try {
            Field field = WifiManager.class.getDeclaredField("WIFI_AP_STATE_FAILED");
            apStateFailed = field.getInt(null);
        } catch (Exception e) {
            apStateFailed = 14;
        }
        WifiManager_WIFI_AP_STATE_FAILED = apStateFailed;
        // These three fields are not final, so they are assigned directly in both the try and the
        // catch.
        try {
            Field field = Intent.class.getDeclaredField("EXTRA_CHANGED_PACKAGE_LIST");
            Intent_EXTRA_CHANGED_PACKAGE_LIST = (String)field.get(null);
        } catch (Exception e) {
            Intent_EXTRA_CHANGED_PACKAGE_LIST = "android.intent.extra.changed_package_list";
        }
        try {
            Field field = Intent.class.getDeclaredField("ACTION_EXTERNAL_APPLICATIONS_AVAILABLE");
            Intent_ACTION_EXTERNAL_APPLICATIONS_AVAILABLE = (String)field.get(null);            
        } catch (Exception e) {
            Intent_ACTION_EXTERNAL_APPLICATIONS_AVAILABLE = "android.intent.action.EXTERNAL_APPLICATIONS_AVAILABLE";
        }
        try {
            Field field = Intent.class.getDeclaredField("ACTION_EXTERNAL_APPLICATIONS_UNAVAILABLE");
            Intent_ACTION_EXTERNAL_APPLICATIONS_UNAVAILABLE = (String)field.get(null);            
        } catch (Exception e) {
            Intent_ACTION_EXTERNAL_APPLICATIONS_UNAVAILABLE = "android.intent.action.EXTERNAL_APPLICATIONS_UNAVAILABLE";
        }

        try {
            Field field = MotionEvent.class.getDeclaredField("ACTION_POINTER_INDEX_SHIFT");
            MotionEvent_ACTION_POINTER_INDEX_SHIFT = (Integer)field.get(null);
        } catch (Exception e) {
            MotionEvent_ACTION_POINTER_INDEX_SHIFT = 8;
        }
        try {
            Field field = MotionEvent.class.getDeclaredField("ACTION_POINTER_INDEX_MASK");
            MotionEvent_ACTION_POINTER_INDEX_MASK = (Integer)field.get(null);
        } catch (Exception e) {
            MotionEvent_ACTION_POINTER_INDEX_MASK = 0xff00;
        }
        // getDeclaredMethod finds only methods declared by the class itself. Any lookup that fails
        // leaves its field null, so the matching wrapper uses its fallback.
        try {
            Class<?> signature[] = new Class[] {Bitmap.class};
            methodSameAs = Bitmap.class.getDeclaredMethod("sameAs", signature);
        } catch (Exception e) {
        }
        try {
            Class<?> signature[] = new Class[] {Integer.TYPE};
            methodGetXVelocityInt = VelocityTracker.class.getDeclaredMethod("getXVelocity", signature);
        
            signature = new Class[] {};
            methodGetXVelocityVoid = VelocityTracker.class.getDeclaredMethod("getXVelocity", signature);
        } catch (Exception e) {
        }
        try {
            Class<?> signature[] = new Class[] {String[].class};
            methodCurrentToCanonicalPackageNames = PackageManager.class.getDeclaredMethod("currentToCanonicalPackageNames", signature);
        } catch (Exception e) {
        }
        try {
            methodGetGlobalSearchActivity = SearchManager.class.getDeclaredMethod("getGlobalSearchActivity", new Class[]{});
        } catch (Exception e) {
        }
        try {
            Class<?> signature[] = new Class[] {};
            methodConnectivityManager_getMobileDataEnabled = ConnectivityManager.class.getDeclaredMethod("getMobileDataEnabled", signature);

        } catch (NoSuchMethodException e) {
        }
        try {
            Class<?> signature[] = new Class[] {Boolean.TYPE};
            methodConnectivityManager_setMobileDataEnabled = ConnectivityManager.class.getDeclaredMethod("setMobileDataEnabled", signature);

        } catch (NoSuchMethodException e) {
        }

        try {
            methodWifiManager_getWifiApState = WifiManager.class.getDeclaredMethod("getWifiApState");
        } catch (NoSuchMethodException e) {
        }
        try {
            methodWifiManager_setWifiApEnabled = WifiManager.class.getDeclaredMethod("setWifiApEnabled", new Class<?>[]{WifiConfiguration.class, Boolean.TYPE});
        } catch (NoSuchMethodException e) {
        }

        try {
            methodAppWidgetHost_clearViews = AppWidgetHost.class.getDeclaredMethod("clearViews", new Class<?>[]{});
            methodAppWidgetHost_clearViews.setAccessible(true);
        } catch (NoSuchMethodException e) {
        }
    }

    static Method methodWifiManager_getWifiApState;
    /**
     * Returns the FAILED state constant when the method is missing or the call throws, so a failed
     * read looks the same as an access point reported as failed.
     */
    static public  int WifiManager_getWifiApState(WifiManager wifiManager) {
        if (methodWifiManager_getWifiApState != null) {
            try {
                return (Integer) methodWifiManager_getWifiApState.invoke(wifiManager);
            } catch (Exception e) {
            }
        }
        return WifiManager_WIFI_AP_STATE_FAILED;
    }

    static Method methodWifiManager_setWifiApEnabled;
    /**
     * Returns the platform's result, or false when the method is missing or the call throws;
     * configuration is passed through as given, null included.
     */
    static public  boolean WifiManager_setWifiApEnabled(WifiManager wifiManager, WifiConfiguration configuration, boolean enable) {

        if (methodWifiManager_setWifiApEnabled != null) {
            try {
                return (Boolean) methodWifiManager_setWifiApEnabled.invoke(wifiManager, configuration, enable);
            } catch (Exception e) {
            }
        }
        return false;
    }

    /**
     * Filled in the static block from Intent, or from the literal strings there when Intent does
     * not declare them.
     */
    public static String Intent_EXTRA_CHANGED_PACKAGE_LIST;
    public static String Intent_ACTION_EXTERNAL_APPLICATIONS_AVAILABLE;
    public static String Intent_ACTION_EXTERNAL_APPLICATIONS_UNAVAILABLE;

    /**
     * Declared after the static block but still assigned inside it; a blank final may be assigned
     * by simple name before its declaration as long as it is not read there.
     */
    public static final int WifiManager_WIFI_AP_STATE_ENABLING;
    public static final int WifiManager_WIFI_AP_STATE_ENABLED;
    public static final int WifiManager_WIFI_AP_STATE_FAILED;
    /**
     * Has no body; a first call triggers class initialization, so the static lookups run on the
     * thread that makes that call.
     */
    public static void init() {

    }

}
