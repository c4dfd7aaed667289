/*
 * Orders clocks by ascending clockId.
 */
package com.zenvivel.dtclock.activity;

import com.zenvivel.dtclock.bean.ClockBean;

import java.util.Comparator;

final class ClockComparator implements Comparator {

	final AddClockActivity owner;

	ClockComparator(AddClockActivity addClockActivity) {
		owner = addClockActivity;
	}

	/**
	 * Uses explicit comparisons instead of subtraction, so very large or negative ids cannot
	 * overflow the result. Equal ids compare as 0.
	 */
	@Override
	public int compare(Object first, Object second) {
		ClockBean clock1 = (ClockBean) first;
		ClockBean clock2 = (ClockBean) second;
		if (clock1.clockId > clock2.clockId) {
			return 1;
		} else if (clock1.clockId == clock2.clockId) {
			return 0;
		} else {
			return -1;
		}
	}
}
