/*
 * Watches phone call state for a callback: the constructor registers a broadcast receiver for
 * call-state changes at once, and callers must call unregister to stop it.
 */
package com.zenvivel.dtclock.worker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.telephony.TelephonyManager;

public final class PhoneStateMonitor {

	private BroadcastReceiver receiver = new PhoneStateReceiver(this);

	TelephonyManager telephony;
	PhoneStateCallback callback;

	private Context context;

	public interface PhoneStateCallback {
		void onIdle();

		void onRinging();
	}

	public PhoneStateMonitor(PhoneStateCallback callback, Context context) {
		this.callback = callback;
		this.context = context;

		// Assigned before registering, because the receiver reads telephony whenever a broadcast
		// arrives.
		telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		context.registerReceiver(receiver, new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
	}

	public final int getCallState() {
		return telephony.getCallState();
	}

	public final void unregister() {
		// Exceptions, such as from unregistering twice, are printed and swallowed.
		try {
			context.unregisterReceiver(receiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
