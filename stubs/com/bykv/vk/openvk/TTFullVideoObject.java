// Stand-in for the Pangle ad SDK (service not rebuilt here): a full-screen video ad; the
// stand-in never delivers one.
package com.bykv.vk.openvk;

import android.app.Activity;

public interface TTFullVideoObject {
    interface FullVideoVsInteractionListener {
        void onShow();

        void onVideoBarClick();

        void onVideoComplete();

        void onSkippedVideo();

        void onClose();
    }

    void setFullScreenVideoAdInteractionListener(FullVideoVsInteractionListener listener);

    void showFullVideoVs(Activity activity);
}
