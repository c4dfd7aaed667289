/*
 * Forwards circular seek bar changes to the add-clock screen.
 */
package com.zenvivel.dtclock.activity;

import com.zenvivel.dtclock.view.CircularSeekBar;

final class AddClockSeekListener implements CircularSeekBar.OnSeekChangeListener {

	final AddClockActivity owner;

	AddClockSeekListener(AddClockActivity addClockActivity) {
		owner = addClockActivity;
	}

	/**
	 * A true flag refreshes the time views and center label on each change; false hands off to
	 * onSeekFinished.
	 */
	@Override
	public void onSeekChange(boolean result) {
		if (result) {
			owner.refreshTimeViews();
			owner.centerTextView
					.setText(owner.seekBar.getCenterText());
		} else {
			owner.onSeekFinished();
		}
	}
}
