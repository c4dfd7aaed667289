/*
 * Reads the saved tab list from EventTracker under the model's tabs key and falls back to a single
 * home tab when that yields nothing. It then builds the tab views with initTitleView.
 */
package com.ralrotro.beautify.center.activity;

import com.ralrotro.beautify.center.bean.BTCTitleBeanResp;
import com.ralrotro.beautify.center.config.LanguageUtil;
import com.ralrotro.beautify.center.config.ServerConfig;
import com.ralrotro.beautify.center.model.ModelManager;
import com.zenvivel.clock.R;
import com.zenvivel.config.EventTracker;

import java.util.Collections;

/** Builds the tabs from the kept ones, or one home tab before the page has sent any, and shows the first. */
class InitDataTask implements Runnable {
    final BTCMainActivity activity;

    InitDataTask(BTCMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.titleBeanList = ModelManager.parseTitles(EventTracker.getString(activity.mModelManager.tabsPrefKey, null));
        if (activity.titleBeanList.isEmpty()) {
            BTCTitleBeanResp home = new BTCTitleBeanResp();
            home.titleKey = activity.getString(R.string.btc_tab_home);
            // The base url is joined directly to the language code, so it must end where that code
            // belongs; appName follows as a further query parameter.
            home.loadUrl = ServerConfig.baseUrl + LanguageUtil.getLanguageCode() + "&appName=" + activity.appName;
            // singletonList is immutable, so adding a tab to this list later would throw.
            activity.titleBeanList = Collections.singletonList(home);
        }
        activity.initTitleView();
    }
}
