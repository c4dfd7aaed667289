/*
 * Sets up and starts the TTAdSdk ad SDK and hands out its ad manager once the SDK reports ready.
 * The init methods build a TTAdConfig whose app name comes from the app's label and whose custom
 * controller answers the SDK's privacy questions from boolean flags. start() then starts the SDK
 * on the main thread. Callers must run init or doInit before start(). This class keeps no state of
 * its own: readiness and init status are read back from the SDK each time.
 */
package com.zenvivel.toutiaolibrary;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;

public class TTManagerHolder {

    /**
     * Returns null until the SDK reports ready after a successful start, so every caller must
     * null-check the result.
     */
    public static TTAdManager get() {
        if (!TTAdSdk.isSdkReady()) {
            return null;
        }
        return TTAdSdk.getAdManager();
    }

    //广告sdk的初始化操作
    public static void init(Context context, String openId, boolean isDebug) {
        // Every privacy flag is false here, and nothing is started, so get() keeps returning null
        // until start() runs.
        TTAdSdk.init(context, buildConfig(context,
                openId, isDebug, false,
                false, false,
                false, false));
    }

    /**
     * Only the location permission is configurable; phone state, Wi-Fi state, Android ID and the
     * alist flag stay false.
     */
    public static void init(Context context, String openId, boolean isDebug, boolean useLocation) {
        TTAdSdk.init(context, buildConfig(context, openId, isDebug, useLocation,
                false, false, false, false));
    }

    // init and start in one step; get() stays null until the start has succeeded
    public static void doInit(Context context, String openId, boolean isDebug) {
        doInit(context, openId, isDebug, false, false);
    }

    public static void doInit(Context context, String openId, boolean isDebug,
                              boolean useLocation, boolean modifyAList) {
        // A second call after a successful init keeps the first config, so new flag values passed
        // later are ignored. start() still runs on each call.
        if (!TTAdSdk.isInitSuccess()) {
            TTAdSdk.init(context, buildConfig(context, openId, isDebug, useLocation,
                    modifyAList, false, false, false));
        }
        start();
    }

    public static void start() {
        if (!TTAdSdk.isSdkReady()) {
            // The thread check is reached only while the SDK is not ready. Once it is ready,
            // calling from any thread just returns.
            if (Looper.getMainLooper() != Looper.myLooper()) {
                throw new RuntimeException("Need TTManagerHolder.init in main thread");
            }
            // The outcome is only logged, so callers learn about a failure only by get() staying
            // null.
            TTAdSdk.start(new TTAdSdk.Callback() {
                @Override
                public void success() {
                    Log.d("TTManagerHolder", "success");
                }

                @Override
                public void fail(int code, String msg) {
                    Log.e("TTManagerHolder", "Error: code=" + code + "  msg=" + msg);
                }
            });
        }
    }

    public static boolean getInitSuccess() {
        return TTAdSdk.isInitSuccess();
    }

    private static String getAppName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // A label set as a literal string rather than a resource gives labelRes 0, and
            // getString(0) throws. That exception is caught below, and the method returns an empty
            // app name.
            int labelRes = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private static TTAdConfig buildConfig(Context context, String openId, boolean isDebug,
                                          boolean useLocation, boolean modifyAList,
                                          boolean modifyPhoneState, boolean modifyWifiState,
                                          boolean modifyAndroidId) {

        // The anonymous controller captures the method's parameters, so its answers are fixed for
        // this config. IMEI, OAID and external-write checks defer to TTCustomController's own
        // defaults.
        TTCustomController customController = new TTCustomController() {
            @Override
            public boolean isCanUseLocation() {
                return useLocation;
            }

            @Override
            public boolean alist() {
                return modifyAList;
            }

            @Override
            public boolean isCanUsePhoneState() {
                return modifyPhoneState;
            }

            @Override
            public String getDevImei() {
                return super.getDevImei();
            }

            @Override
            public boolean isCanUseWifiState() {
                return modifyWifiState;
            }

            @Override
            public boolean isCanUseWriteExternal() {
                return super.isCanUseWriteExternal();
            }

            @Override
            public String getDevOaid() {
                return super.getDevOaid();
            }

            @Override
            public boolean isCanUseAndroidId() {
                return modifyAndroidId;
            }
        };

        // The openId argument is what the SDK receives as its app id.
        return new TTAdConfig.Builder()
                .appId(openId) //填写申请的appId
                .appName(getAppName(context)) //必要参数
                .titleBarTheme(1) //可选，落地页标题条主题
                .allowShowNotify(true) //可选: 是否执行弹出通知栏的权限。
                .debug(isDebug) //可选：是否显示log
                .directDownloadNetworkType(null) //可选：指定允许点击下载的网络
                .supportMultiProcess(true) //可选：是否开启多进程
                .customController(customController) //自定义控制项
                .build();
    }

}
