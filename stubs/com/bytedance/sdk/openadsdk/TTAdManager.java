// Stand-in for the Pangle ad SDK (service not rebuilt here): hands out loaders that find no ads.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import com.bykv.vk.openvk.TTVfNative;

public class TTAdManager {
    TTAdManager() {
    }

    public TTVfNative createVfNative(Context context) {
        return new TTVfNative();
    }
}
