/*
 * Handles a main-menu click by recording an analytics event, resetting two phone-time preferences
 * and requesting an ad.
 */
package com.zenvivel.dtclock.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.zenvivel.dtclock.helper.AdConfig;
import com.zenvivel.dtclock.helper.PrefsUtil;
import com.zenvivel.umlibrary.AnalyticsHelper;

final class MainMenuClickListener implements OnClickListener {

    final MainActivity owner;

    MainMenuClickListener(MainActivity mainActivity) {
        owner = mainActivity;
    }

    /**
     * The getInstance calls discard their results; putLong is called statically. The previous-time
     * counter is reset to 0 and the current time is stored under "phonetimes" before the ad load
     * starts.
     */
    @Override
    public void onClick(View v) {
        AnalyticsHelper.INSTANCE.onEvent(owner, "MM_click");
        PrefsUtil.getInstance();
        PrefsUtil.putLong(owner, "getPrePhoneTimes", 0L);
        PrefsUtil.getInstance();
        PrefsUtil.putLong(owner, "phonetimes", System.currentTimeMillis());

        owner.adLoader.load(AdConfig.appId, AdConfig.placementId, "234", new MenuAdCallback(this));
    }
}
