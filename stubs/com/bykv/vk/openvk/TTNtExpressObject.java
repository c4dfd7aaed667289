// Stand-in for the Pangle ad SDK (service not rebuilt here): a template ad; the stand-in never
// delivers one.
package com.bykv.vk.openvk;

import android.app.Activity;
import android.view.View;

public interface TTNtExpressObject {
    interface ExpressNtInteractionListener {
        void onClicked(View view, int type);

        void onShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    interface NtInteractionListener extends ExpressNtInteractionListener {
        void onDismiss();
    }

    void setExpressInteractionListener(ExpressNtInteractionListener listener);

    void render();

    void destroy();

    void setDislikeCallback(Activity activity, TTVfDislike.DislikeInteractionCallback callback);

    void showInteractionExpressAd(Activity activity);
}
