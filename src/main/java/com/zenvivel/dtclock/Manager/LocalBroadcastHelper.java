/*
 * Thin static wrappers that route sends, registrations and unregistrations through the
 * LocalBroadcastManager singleton for the given context, so broadcasts stay inside this app's
 * process; a receiver registered here has to be unregistered with the same object.
 */
package com.zenvivel.dtclock.Manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class LocalBroadcastHelper {
    public static void sendLocalBroadcast(Context context, Intent intent) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void registerLocalReceiver(Context context, BroadcastReceiver receiver, IntentFilter intentFilter) {
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, intentFilter);
    }

    public static void unregisterLocalReceiver(Context context, BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }
}
