// Stand-in for the Tencent GDT ad SDK (service not rebuilt here): init records the app id and
// start succeeds once an app id is set; its ad loaders answer "no ad".
package com.qq.e.comm.managers;

import android.content.Context;
import android.text.TextUtils;

public final class GDTAdSdk {
    private static String appId;

    public interface OnStartListener {
        void onStartSuccess();

        void onStartFailed(Exception e);
    }

    public static void init(Context context, String appId) {
        initWithoutStart(context, appId);
    }

    public static void initWithoutStart(Context context, String id) {
        appId = id;
    }

    public static void start(OnStartListener listener) {
        if (TextUtils.isEmpty(appId)) {
            listener.onStartFailed(new IllegalStateException("GDTAdSdk not initialised"));
        } else {
            listener.onStartSuccess();
        }
    }
}
