/*
 * A tab's view id is its index in titleBeanList, so tabs must be given ids 0 to n-1. The clicked
 * index is stored in currentPosition and then used to show the page, load its url and slide to the
 * tab.
 */
package com.ralrotro.beautify.center.activity;

import android.view.View;
import android.widget.TextView;

/** A store tab: shows the page and loads the tab's url (the tab's id is its index). */
class TabClickListener implements View.OnClickListener {
    final BTCMainActivity activity;

    TabClickListener(BTCMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int index = v.getId();
        activity.currentPosition = index;
        activity.showFragment((TextView) v, BTCMainActivity.FLAG_WEBVIEW_FRAGMENT);
        activity.loadUrl(index);
        activity.slideTab(index);
    }
}
