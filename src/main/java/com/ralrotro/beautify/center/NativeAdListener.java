/*
 * Each successful load replaces the static BTCApplication.nativeAdList with the new list, so
 * readers see only the latest batch.
 */
package com.ralrotro.beautify.center;

import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;

import java.util.List;

/** Keeps the loaded native ads where the theme centre's screens read them; no ad keeps the old list. */
class NativeAdListener implements NativeAD.NativeAdListener {
    final BTCApplication application;

    NativeAdListener(BTCApplication application) {
        this.application = application;
    }

    @Override
    public void onADLoaded(List<NativeADDataRef> ads) {
        BTCApplication.nativeAdList = ads;
    }

    @Override
    public void onNoAD(int errorCode) {
    }
}
