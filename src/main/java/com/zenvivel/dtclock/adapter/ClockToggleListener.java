/*
 * Runs the same toggle flow as the switch handler, except that turning an entry on first stamps it
 * with the current time, then computes and schedules its next ring time; every change is saved and
 * the list redrawn.
 */
package com.zenvivel.dtclock.adapter;

import android.view.View;

import com.zenvivel.dtclock.ClockFileStore;
import com.zenvivel.dtclock.alarm_dialog.AlarmTimeCalculator;
import com.zenvivel.dtclock.bean.ClockBean;

final class ClockToggleListener implements View.OnClickListener {
    final ClockListAdapter adapter;
    final ClockBean clock;

    ClockToggleListener(ClockListAdapter adapter, ClockBean clock) {
        this.adapter = adapter;
        this.clock = clock;
    }

    @Override
    public final void onClick(View v) {
        clock.isClose = !clock.isClose;
        int openCount = 0;
        if ((clock.isClose)) {
            // cancel only when no other open entry shares this clock id
            for (int i = 0; i < adapter.clocks.size(); i++)
                if (adapter.clocks.get(i).clockId == clock.clockId
                        && !adapter.clocks.get(i).isClose)
                    openCount++;
            if (openCount == 0) {
                adapter.listener.cancel(clock);
            }
        } else {
            // Set before calculateNextRingTime so the calculator receives the clock with the fresh
            // timestamp, and the saved list stores it too.
            clock.addedTime = System.currentTimeMillis();
            clock.mNextRingTime = AlarmTimeCalculator.calculateNextRingTime(clock,false);
            adapter.listener.schedule(clock);
        }
        // Saving runs on both branches, so a toggle is stored even when nothing is cancelled.
        ClockFileStore.ClockStore.saveClocks(adapter.context, adapter.clocks);
        adapter.notifyDataSetChanged();
    }
}
