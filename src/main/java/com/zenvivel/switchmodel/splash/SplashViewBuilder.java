/*
 * Collects the splash settings through chained setters for SMSplashImp. SMSplashImp reads the
 * package-private fields directly and maps each ad type to its position id with posIdOf.
 */
package com.zenvivel.switchmodel.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.zenvivel.switchmodel.SMADVTypeEnum;

/**
 * Settings of the splash view that {@link SMSplashImp} shows.
 */
public class SplashViewBuilder {

    /**
     * The only value the constructor requires; SMSplashImp uses it for views, SDK requests and the
     * package manager.
     */
    final Activity activity;
    String ttNativePosId;
    String ttMoreNativePosId;
    String txNativePosId;
    /**
     * Stays 0 unless it is set, so onSuccess is then posted with no delay; SMSplashImp clamps
     * negative values to 0.
     */
    int countDownSeconds;
    boolean showVip;
    /**
     * When this is null, showSplashView does nothing at all.
     */
    SMSplashCallBack callBack;
    ViewGroup viewGroup;
    /**
     * When true, advOrder is ignored and only the logo shows for the countdown.
     */
    boolean onlyShowLogo;
    /**
     * Sources are tried from index 0, and a type listed twice is requested twice; a null or empty
     * array means logo only.
     */
    SMADVTypeEnum[] advOrder;

    public SplashViewBuilder(Activity activity) {
        this.activity = activity;
    }

    public SplashViewBuilder setTtNativePosID(String posId) {
        ttNativePosId = posId;
        return this;
    }

    public SplashViewBuilder setTtMoreNativePosID(String posId) {
        ttMoreNativePosId = posId;
        return this;
    }

    public SplashViewBuilder setTxNativePosID(String posId) {
        txNativePosId = posId;
        return this;
    }

    public SplashViewBuilder setCountDownDuration(int seconds) {
        countDownSeconds = seconds;
        return this;
    }

    public SplashViewBuilder setIsShowVip(boolean show) {
        showVip = show;
        return this;
    }

    public SplashViewBuilder setCallBack(SMSplashCallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    public SplashViewBuilder setViewGroup(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
        return this;
    }

    public SplashViewBuilder setOnlyShowLogoMode(boolean onlyLogo) {
        onlyShowLogo = onlyLogo;
        return this;
    }

    public SplashViewBuilder setADVOrderArr(SMADVTypeEnum[] order) {
        advOrder = order;
        return this;
    }

    String posIdOf(SMADVTypeEnum type) {
        switch (type) {
            case TT:
                return ttNativePosId;
            case TT_MORE:
                return ttMoreNativePosId;
            // TX and any other type land here, so they share txNativePosId.
            default:
                return txNativePosId;
        }
    }
}
