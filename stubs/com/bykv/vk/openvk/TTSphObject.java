// Stand-in for the Pangle ad SDK (service not rebuilt here): a splash ad; the stand-in never
// delivers one.
package com.bykv.vk.openvk;

import android.view.View;

public interface TTSphObject {
    interface VfInteractionListener {
        void onClicked(View view, int type);

        void onShow(View view, int type);

        void onSkip();

        void onTimeOver();
    }

    View getSplashView();

    void setSplashInteractionListener(VfInteractionListener listener);

    void setSplashClickEyeListener(ISplashClickEyeListener listener);

    int[] getSplashClickEyeSizeToDp();

    void splashClickEyeAnimationFinish();
}
