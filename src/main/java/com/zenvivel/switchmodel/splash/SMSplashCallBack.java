/*
 * Callbacks that SMSplashImp raises to the host as the splash shows, is clicked, ends or fails.
 */
package com.zenvivel.switchmodel.splash;

public interface SMSplashCallBack {

    void onShow();

    void onVipClick();

    void onSuccess();

    void onFailed();

    void onClick();
}
