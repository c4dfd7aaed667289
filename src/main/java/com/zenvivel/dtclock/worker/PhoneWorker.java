/*
 * Watches phone call state for one callback. The constructor registers a receiver for phone-state
 * broadcasts, and each broadcast rereads the TelephonyManager state and calls onCallOver,
 * onCallRing or onCallHoldOn. The receiver stays registered until unRegisterReceiver is called,
 * which uses the same Context.
 */
package com.zenvivel.dtclock.worker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.TelephonyManager;

public class PhoneWorker {

	private Context mContext;
	private PhoneCallback mPhoneCallback;
	private TelephonyManager tm;

	public PhoneWorker(PhoneCallback callback, Context context) {
		this.mPhoneCallback = callback;
		this.mContext = context;
		tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// mCallReceiver is a field initializer, which Java runs before this constructor body, so
		// it is already set here.
		context.registerReceiver(mCallReceiver, new IntentFilter(
				"android.intent.action.PHONE_STATE"));
	}

	/**
	 * 获取当前电话状态
	 * 
	 * @return
	 */
	public int getCurrentCallState() {
		int callState = tm.getCallState();
		return callState;
	}
	private BroadcastReceiver mCallReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("android.intent.action.PHONE_STATE".equals(intent.getAction())) {

				// The state comes from TelephonyManager, not from the intent's extras.
				int currState = tm.getCallState();

				switch (currState) {
				case TelephonyManager.CALL_STATE_IDLE:// 待机状态
					mPhoneCallback.onCallOver();
					break;
				case TelephonyManager.CALL_STATE_RINGING:// 电话响铃状态
					mPhoneCallback.onCallRing();
					break;
				case TelephonyManager.CALL_STATE_OFFHOOK:// 电话接听状态
					mPhoneCallback.onCallHoldOn();
					break;
				default:
					break;
				}
			}
		}
	};

	public void unRegisterReceiver() {
		try {
			// Exceptions, such as those from unregistering twice, are caught and only printed.
			mContext.unregisterReceiver(mCallReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public interface PhoneCallback {

		public void onCallRing();

		public void onCallHoldOn();

		public void onCallOver();
	}
}
