/*
 * Closes the privacy screen when its back button is pressed.
 */
package com.zenvivel.dtclock.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class PrivacyBackListener implements OnClickListener {

	final PrivacyActivity owner;

	PrivacyBackListener(PrivacyActivity privacyActivity) {
		owner = privacyActivity;
	}

	@Override
	public void onClick(View v) {
		owner.finish();
	}
}
