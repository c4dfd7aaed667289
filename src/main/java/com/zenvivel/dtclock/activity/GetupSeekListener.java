/*
 * Forwards circular seek bar changes to the get-up clock screen, mirroring the add-clock listener.
 */
package com.zenvivel.dtclock.activity;

import com.zenvivel.dtclock.view.CircularSeekBar;

final class GetupSeekListener implements CircularSeekBar.OnSeekChangeListener {

    final GetupClockActivity owner;

    GetupSeekListener(GetupClockActivity getupClockActivity) {
        owner = getupClockActivity;
    }

    /**
     * A true flag updates the time views and center text live, while false signals the end of the
     * seek and calls onSeekFinished.
     */
    @Override
    public void onSeekChange(boolean result) {
        if (result) {
            owner.refreshTimeViews();
            owner.centerTextView.setText(owner.seekBar.getCenterText());
        } else {
            owner.onSeekFinished();
        }

    }
}
