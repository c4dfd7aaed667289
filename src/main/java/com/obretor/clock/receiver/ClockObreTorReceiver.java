package com.obretor.clock.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * 自定义的Receiver类，用于接收SDK传递的消息,发送的命令执行结果以及接收通知被点击 本例中有多处Log.e() 是为了大家在第一次使用iXinTui
 * SDK开发时，可以很快的从logcat中看到数据变化。
 */
public class ClockObreTorReceiver extends BroadcastReceiver {

	public static final int OBRETOR_KEY = 2045519284;

	public static final String TAG = ClockObreTorReceiver.class.getSimpleName();

	@Override
	public void onReceive(Context context, Intent intent) {
		// The action decides which extras are read. Actions other than the three below are
		// ignored.
		String action = intent.getAction();
		// 接收从服务器推送过来的消息
		if (action.equals("com.obretor.action.MESSAGE")) {
			String message = intent.getStringExtra("com.obretor.MESSAGE");
			String addition = intent.getStringExtra("com.obretor.ADDITION");
			Log.e(TAG, "message received, msg is: " + message + "extra: " + addition);
		} else if (action.equals("com.obretor.action.RESULT")) {// 命令执行结果返回
			String command = intent.getStringExtra("com.obretor.COMMAND");
			// A missing code defaults to 0, which is treated as success.
			int result = intent.getIntExtra("com.obretor.CODE", 0);
			if (result != 0) {
				String error = intent.getStringExtra("com.obretor.ERROR");
				Log.e(TAG, "command is: " + command + " result error: " + error);
			} else {
				Log.e(TAG, "command is: " + command + "result OK");
			}
			String addition = intent.getStringExtra("com.obretor.ADDITION");
			// The addition extra is optional and is logged only when present.
			if (addition != null) {
				Log.e(TAG, "result extra: " + addition);
			}
		} else if (action.equals("com.obretor.action.notification.CLICK")) {// 通知被点击时被调用
			String notification = intent.getStringExtra("com.obretor.MESSAGE");
			Log.e(TAG, "notification click received, msg is: " + notification);
		}
	}
}
