/*
 * Tap handler for the auto-start guide: logs an analytics event, opens the self-start settings,
 * then dismisses the dialog.
 */
package com.zenvivel.dtclock.view;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

final class SelfStartClickListener implements View.OnClickListener {
    final AutoStartGuideDialog dialog;

    SelfStartClickListener(AutoStartGuideDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        MobclickAgent.onEvent(dialog.context, "self_start_on_click");
        AutoStartGuideDialog.openSelfStartSettings(dialog);
        // Dismissed only after opening the settings, since that call is handed the dialog.
        dialog.dismiss();
    }
}
