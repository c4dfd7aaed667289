/*
 * Connects a target screen to SplashClickEyeManager. initSplashClickEyeData checks the support
 * flag; if it is off, it clears the stored data and stops. Otherwise it starts the animation on
 * the stored view and registers a listener on the stored ad. When the animation ends, the ad's
 * splashClickEyeAnimationFinish is called. The listener's finish callback hides and detaches the
 * small window and clears the manager's stored ad and view.
 */
package com.zenvivel.toutiaolibrary.util;

import android.view.View;
import android.view.ViewGroup;

import com.bykv.vk.openvk.ISplashClickEyeListener;
import com.bykv.vk.openvk.TTSphObject;

import java.lang.ref.SoftReference;

public class SplashClickEyeUtils {
    private static View addSplashClickEyeView(ViewGroup splashRootContainer, ViewGroup splashShowViewContainer) {
        SplashClickEyeManager manager = SplashClickEyeManager.getInstance();
        // Read before the animation starts. Whenever an animation starts this is non-null, because
        // the start call returns null without animating when no ad is stored.
        final TTSphObject splashAd = manager.getSplashAd();
        return manager.startSplashClickEyeAnimationInTwoActivity(splashRootContainer, splashShowViewContainer, new SplashClickEyeManager.AnimationCallBack() {
            @Override
            public void animationStart(int animationTime) {

            }

            @Override
            public void animationEnd() {
                splashAd.splashClickEyeAnimationFinish();
            }
        });
    }

    /**
     * Holds the small window and the ad through soft references. Both are nulled after the first
     * finish, so a repeated finish only clears the manager.
     */
    static class SplashClickEyeListener implements ISplashClickEyeListener {

        private SoftReference<View> mSplashView;

        private SoftReference<TTSphObject> mSplashAd;

        public SplashClickEyeListener(View splashView, TTSphObject splashAd) {
            mSplashView = new SoftReference<>(splashView);
            mSplashAd = new SoftReference<>(splashAd);
        }

        @Override
        public boolean isSupportSplashClickEye(boolean isSupported) {
            return false;
        }

        @Override
        public void onSplashClickEyeAnimationFinish() {
            if (mSplashView != null && mSplashView.get() != null) {
                // The stored view is the small FrameLayout returned by the manager, so hiding and
                // detaching it removes the ad view inside it too.
                mSplashView.get().setVisibility(View.GONE);
                UIUtils.removeFromParent(mSplashView.get());
                mSplashView = null;
                mSplashAd = null;
            }
            SplashClickEyeManager.getInstance().clearSplashStaticData();
        }

        @Override
        public void onSplashClickEyeAnimationStart() {

        }

    }

    public static void initSplashClickEyeData(ViewGroup splashRootContainer, ViewGroup splashContainer) {
        SplashClickEyeManager manager = SplashClickEyeManager.getInstance();
        // Without support there is nothing to show, so the stored ad and view are dropped at once.
        if (!manager.isSupportSplashClickEye()) {
            manager.clearSplashStaticData();
            return;
        }
        View splashView = addSplashClickEyeView(splashRootContainer, splashContainer);
        if (splashView == null) {
            return;
        }

        TTSphObject splashAd = manager.getSplashAd();

        if (splashAd != null) {
            // Replaces the click-eye listener that TT_Splash registered on this ad.
            splashAd.setSplashClickEyeListener(new SplashClickEyeListener(splashView, splashAd));
        }
    }
}
