/*
 * Turns call-state broadcasts into monitor callbacks, ringing to onRinging and idle to onIdle.
 */
package com.zenvivel.dtclock.worker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

final class PhoneStateReceiver extends BroadcastReceiver {
    final PhoneStateMonitor monitor;

    PhoneStateReceiver(PhoneStateMonitor monitor) {
        super();
        this.monitor = monitor;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(intent.getAction())) {
            // Reads the current state from the monitor's TelephonyManager rather than the intent
            // extras; any other state, such as off-hook during a call, triggers no callback.
            switch (monitor.telephony.getCallState()) {
                case TelephonyManager.CALL_STATE_RINGING:
                    monitor.callback.onRinging();
                    break;
                case TelephonyManager.CALL_STATE_IDLE:
                    monitor.callback.onIdle();
                    break;
            }
        }
    }
}
