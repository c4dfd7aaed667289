package com.ralrotro.beautify.center.activity;

import com.ralrotro.beautify.center.fragment.OnWebviewPageFinishedListener;

/** Once a page has loaded, its switch to a detail page is announced to the app. */
class PageFinishedListener implements OnWebviewPageFinishedListener {
    final BTCMainActivity activity;

    PageFinishedListener(BTCMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onWebviewPageFinishedListener() {
        activity.canGetSwitchPageAction = true;
    }
}
