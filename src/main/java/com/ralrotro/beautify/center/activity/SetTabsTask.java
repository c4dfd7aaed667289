/*
 * Removes from the title layout only the tab views listed in textViewList, so other children stay
 * in place. It then swaps in the new list and rebuilds the tabs with initTitleView.
 */
package com.ralrotro.beautify.center.activity;

import android.widget.TextView;

import com.ralrotro.beautify.center.bean.BTCTitleBeanResp;

import java.util.List;

/** Puts the tabs the page sent in place of the shown ones (the local tab stays last). */
class SetTabsTask implements Runnable {
    final BTCMainActivity activity;
    final List<BTCTitleBeanResp> list;

    SetTabsTask(BTCMainActivity activity, List<BTCTitleBeanResp> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void run() {
        // A null textViewList means there are no tab views to remove.
        if (activity.textViewList != null) {
            for (TextView tab : activity.textViewList) {
                activity.ll_title_layout.removeView(tab);
            }
        }
        activity.titleBeanList = list;
        activity.initTitleView();
    }
}
