// Stand-in for the Baidu splash ad library (service not rebuilt here): every request answers
// "no ad" through onFailed, posted to the main thread as the SDK's callbacks are.
package com.baidu.mobads;

import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import api.txSplash.Splash_API_BD;

public class BD_Splash extends Splash_API_BD {
    @Override
    public void LoadSplash(FrameLayout container, String appId, String posId, SplashListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onFailed("no ad"));
    }
}
