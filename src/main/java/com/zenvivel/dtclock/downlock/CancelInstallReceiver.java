/*
 * Handles the cancel-download broadcast by unregistering the service's cancel receiver, logging an
 * analytics event, removing the progress notification and stopping the service.
 */
package com.zenvivel.dtclock.downlock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenvivel.umlibrary.UMPostUtils;

final class CancelInstallReceiver extends BroadcastReceiver {
    final DownLoadLockScreenService service;

    CancelInstallReceiver(DownLoadLockScreenService service) {
        super();
        this.service = service;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Unregistering first stops later cancel broadcasts from reaching this service.
        this.service.unregisterReceiver(this.service.cancelReceiver);
        UMPostUtils.INSTANCE.onEvent(this.service.getApplicationContext(), "cancel_install_lockscreen");
        this.service.notifier.cancelNotification();
        this.service.stopSelf();
    }
}
