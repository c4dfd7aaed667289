/*
 * Implements the wheel listener interface and keeps a back-reference to the add-clock screen; it
 * overrides no callbacks.
 */
package com.zenvivel.dtclock.activity;

import com.lis.wheelview.WheelView;

final class AddClockWheelListener implements WheelView.OnWheelListener {

	final AddClockActivity owner;

	AddClockWheelListener(AddClockActivity addClockActivity) {
		owner = addClockActivity;
	}

}
