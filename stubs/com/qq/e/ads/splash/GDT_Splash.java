// Stand-in for the GDT splash ad library (service not rebuilt here): every request answers "no ad"
// through onFailed, posted to the main thread as the SDK's callbacks are.
package com.qq.e.ads.splash;

import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import api.txSplash.Splash_API_TX;

public class GDT_Splash extends Splash_API_TX {
    @Override
    public void SplashTx(FrameLayout container, String posId, SplashListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onFailed("5004", "no ad"));
    }
}
