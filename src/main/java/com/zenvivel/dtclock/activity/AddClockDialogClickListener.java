/*
 * Resets a clock's pending reminder state when the user confirms an add-clock dialog, then saves
 * the whole clock list.
 */
package com.zenvivel.dtclock.activity;

import android.app.AlertDialog;
import android.view.View;
import android.view.View.OnClickListener;

import com.zenvivel.dtclock.helper.ClockStore;

final class AddClockDialogClickListener implements OnClickListener {

	final AddClockActivity activity;
	final AlertDialog dialog;

	AddClockDialogClickListener(AddClockActivity addClockActivity,
			AlertDialog alertDialog) {
		activity = addClockActivity;
		dialog = alertDialog;
	}

	/**
	 * Dismisses the dialog first, then zeroes the warm count and later-ring time on the activity's
	 * current clock. It closes that clock only when shouldCloseClock says so. Finally it persists
	 * the full clockList, not just the edited clock.
	 */
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.clock.curWarmCount = 0;
		activity.clock.mLaterRingTime = 0L;
		if (AddClockActivity.shouldCloseClock(activity.clock)) {
			activity.clock.isClose = true;
		}
		ClockStore.saveClocks(activity, activity.clockList);
	}
}
