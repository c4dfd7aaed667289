/*
 * Both outcomes of the menu ad end in the same toggleMenu call on the activity reached through the
 * click listener, so the menu opens whether or not an ad was shown.
 */
package com.zenvivel.dtclock.activity;

import com.zenvivel.dtclock.helper.AdLoader;

/**
 * Answer of the menu ad: the side menu opens once the ad is closed, or at once when there is none.
 */
final class MenuAdCallback implements AdLoader.Callback {

    final MainMenuClickListener listener;

    MenuAdCallback(MainMenuClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdClose() {
        listener.owner.toggleMenu();
    }

    @Override
    public void onNoAd(String message) {
        listener.owner.toggleMenu();
    }
}
