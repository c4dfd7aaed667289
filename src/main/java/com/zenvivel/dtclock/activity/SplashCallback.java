/*
 * Sends the splash screen on to the main screen however the splash ad ends. All four outcomes,
 * dismissed, failed, skipped and timed out, call navigateToMain.
 */
package com.zenvivel.dtclock.activity;

import com.daldavel.library.splashad.SplashAdController;

/**
 * 开屏广告回调
 */
final class SplashCallback implements SplashAdController.Listener {

    final SplashActivity owner;

    SplashCallback(SplashActivity splashActivity) {
        owner = splashActivity;
    }

    @Override
    public void onDismissed() {
        owner.navigateToMain();
    }

    @Override
    public void onFailed() {
        owner.navigateToMain();
    }

    @Override
    public void onSkipped() {
        owner.navigateToMain();
    }

    @Override
    public void onTimeout() {
        owner.navigateToMain();
    }
}
