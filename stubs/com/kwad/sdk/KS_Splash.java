// Stand-in for the Kuaishou splash ad library (service not rebuilt here): every request answers
// "no ad" through onFailed, posted to the main thread as the SDK's callbacks are.
package com.kwad.sdk;

import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import api.txSplash.Splash_API_KS;

public class KS_Splash extends Splash_API_KS {
    @Override
    public void loadSplashKS(FrameLayout container, long posId, SplashListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onFailed(40003, "no ad"));
    }
}
