/*
 * Finishes the UserProjectActivity it was built for when its view is clicked.
 */
package com.pelverix.body;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final UserProjectActivity activity;

    BackClickListener(UserProjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
