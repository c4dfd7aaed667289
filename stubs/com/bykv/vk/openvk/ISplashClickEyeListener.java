// Stand-in for the Pangle ad SDK (service not rebuilt here): the splash "click eye" (shrink to a
// corner) events.
package com.bykv.vk.openvk;

public interface ISplashClickEyeListener {
    boolean isSupportSplashClickEye(boolean isSupported);

    void onSplashClickEyeAnimationStart();

    void onSplashClickEyeAnimationFinish();
}
