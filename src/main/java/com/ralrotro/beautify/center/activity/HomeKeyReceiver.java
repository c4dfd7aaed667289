/*
 * Sets fromHomeBack only when the broadcast's "reason" extra is "homekey". Any other reason, or
 * none, is ignored, and the receiver never clears the flag itself.
 */
package com.ralrotro.beautify.center.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Notes that the user left with the home key, so that the page is told when they come back. */
class HomeKeyReceiver extends BroadcastReceiver {
    final BTCMainActivity activity;

    HomeKeyReceiver(BTCMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("homekey".equals(intent.getStringExtra("reason"))) {
            activity.fromHomeBack = true;
        }
    }
}
