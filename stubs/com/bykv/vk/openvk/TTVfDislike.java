// Stand-in for the Pangle ad SDK (service not rebuilt here): the dislike dialog's callback.
package com.bykv.vk.openvk;

public interface TTVfDislike {
    interface DislikeInteractionCallback {
        void onSelected(int position, String value, boolean enforce);

        void onCancel();

        void onShow();
    }
}
