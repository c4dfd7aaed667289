// Stand-in for the Pangle ad SDK (service not rebuilt here): a rewarded video ad; the stand-in
// never delivers one.
package com.bykv.vk.openvk;

import android.app.Activity;

public interface TTRdVideoObject {
    interface RdVrInteractionListener {
        void onShow();

        void onVideoBarClick();

        void onVideoComplete();

        void onVideoError();

        void onRdVerify(boolean verify, int amount, String name, int errorCode, String errorMsg);

        void onSkippedVideo();

        void onClose();
    }

    void setRdVrInteractionListener(RdVrInteractionListener listener);

    void setDownloadListener(TTAppDownloadListener listener);

    void showRdVideoVr(Activity activity);
}
