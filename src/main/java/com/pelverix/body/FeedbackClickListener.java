/*
 * Click handler that opens the feedback screen through the FeedbackApi singleton, and does nothing
 * when getInstance returns null.
 */
package com.pelverix.body;

import android.view.View;

import api.feedback.FeedbackApi;

final class FeedbackClickListener implements View.OnClickListener {
    final IAboutView aboutView;

	FeedbackClickListener(IAboutView aboutView) {
		this.aboutView = aboutView;
	}

	@Override
	public final void onClick(View v) {
		if (FeedbackApi.getInstance(aboutView.context) != null) {
			FeedbackApi.getInstance(aboutView.context).openFeedBackActivity(aboutView.context);
		}
	}
}
