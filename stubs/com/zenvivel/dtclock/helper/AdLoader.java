// Stand-in for the loader of the side-menu ad SDK (the SDK is not in the tree and its service is
// not rebuilt here): every load answers "no ad" through the callback, posted to the main thread.
package com.zenvivel.dtclock.helper;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class AdLoader {

    public interface Callback {
        void onAdClose();

        void onNoAd(String message);
    }

    public AdLoader(Activity activity) {
    }

    public void load(String appId, String placementId, String userId, Callback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onNoAd("no ad"));
    }
}
