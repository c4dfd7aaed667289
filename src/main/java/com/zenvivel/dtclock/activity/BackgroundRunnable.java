/*
 * Applies the main screen's background bitmap to its background view.
 */
package com.zenvivel.dtclock.activity;

import android.graphics.drawable.BitmapDrawable;

final class BackgroundRunnable implements Runnable {

	final MainActivity owner;

	BackgroundRunnable(MainActivity mainActivity) {
		owner = mainActivity;
	}

	/**
	 * The bitmap is wrapped only when the view exists, but onBackgroundApplied is called in either
	 * case.
	 */
	@Override
	public void run() {
		if (owner.backgroundView != null) {
			owner.backgroundView.setBackgroundDrawable(new BitmapDrawable(owner
					.getResources(), owner.backgroundBitmap));
		}
		owner.onBackgroundApplied();
	}
}
