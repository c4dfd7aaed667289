// Stand-in for the Pangle ad SDK (service not rebuilt here): init and start succeed, and the
// manager's loaders answer every request with "no ad".
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.text.TextUtils;

public final class TTAdSdk {
    private static TTAdManager manager;
    private static boolean ready;

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    /** Succeeds for any config that names an app id. */
    public static void init(Context context, TTAdConfig config) {
        if (manager == null && !TextUtils.isEmpty(config.appId)) {
            manager = new TTAdManager();
        }
    }

    public static boolean isInitSuccess() {
        return manager != null;
    }

    public static void start(Callback callback) {
        if (manager == null) {
            callback.fail(4000, "TTAdSdk.init not called");
            return;
        }
        ready = true;
        callback.success();
    }

    public static boolean isSdkReady() {
        return ready;
    }

    public static TTAdManager getAdManager() {
        return manager;
    }
}
