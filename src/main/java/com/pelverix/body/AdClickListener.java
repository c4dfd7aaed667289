/*
 * On click it records "setting_ad_click" with the application context, then opens the config's
 * page in the X5 web view screen.
 */
package com.pelverix.body;

import android.view.View;

import com.zenvivel.umlibrary.AnalyticsHelper;

import api.global.X5WebViewActivity;

final class AdClickListener implements View.OnClickListener {
    final AboutConfigCallback callback;

    AdClickListener(AboutConfigCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(View v) {
        IAboutView aboutView = callback.aboutView;
        AnalyticsHelper.INSTANCE.onEvent(aboutView.context.getApplicationContext(), "setting_ad_click");
        // aboutApi is read at click time, so the config callback must have set it before the ad
        // can be clicked.
        X5WebViewActivity.startX5WebViewActivityTwo(aboutView.context, aboutView.aboutApi.getUrl());
    }
}
