/*
 * Drives the stopwatch fragment's state machine through handler messages: 1 starts, 2 resets, 3
 * pauses, 4 resumes, 5 records a lap and 6 is the repeating display tick. The owner's state field
 * is 0 after reset, 1 while paused and 2 while running. The startTime field holds a start
 * timestamp while running and the elapsed milliseconds while paused.
 */
package com.zenvivel.dtclock.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zenvivel.clock.R;
import com.zenvivel.dtclock.helper.TimeFormatter;

final class TimerHandler extends Handler {
    final StopwatchFragment owner;

    TimerHandler(StopwatchFragment stopwatchFragment) {
        this.owner = stopwatchFragment;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            default:
                return;
            case 1:
                // Starts the tick loop 100 ms later and switches the buttons and layouts to the
                // running view.
                StopwatchFragment.onTimerStarted();
                this.owner.state = 2;
                this.owner.startTime = System.currentTimeMillis();
                this.owner.handler.sendEmptyMessageDelayed(6, 100L);
                this.owner.startButton.setBackgroundResource(R.drawable.stop_btn_selector);
                this.owner.lapButton.setText(this.owner.context.getString(R.string.count));
                this.owner.startButton.setText(this.owner.context.getString(R.string.pause));
                this.owner.runningLayout.setVisibility(View.VISIBLE);
                this.owner.idleLayout.setVisibility(View.GONE);
                return;
            case 2:
                // Reset stops the ticks, clears startTime, elapsed tenths and laps, and returns to
                // the idle layout.
                this.owner.startTime = 0L;
                this.owner.handler.removeMessages(6);
                this.owner.runningLayout.setVisibility(View.GONE);
                this.owner.lapListView.setVisibility(View.GONE);
                this.owner.idleLayout.setVisibility(View.VISIBLE);
                this.owner.state = 0;
                this.owner.elapsedTenths = 0;
                this.owner.timeText.setText(TimeFormatter.formatTenths(this.owner.elapsedTenths));
                this.owner.laps.clear();
                this.owner.lapAdapter.setData(this.owner.laps);
                StopwatchFragment.onTimerStopped();
                return;
            case 3:
                // Pause stores the elapsed milliseconds in startTime. For example, starting at
                // 10,000 ms and pausing at 15,000 leaves 5,000.
                this.owner.startTime = System.currentTimeMillis() - this.owner.startTime;
                this.owner.state = 1;
                this.owner.handler.removeMessages(6);
                StopwatchFragment.onTimerStopped();
                return;
            case 4:
                // Resume shifts startTime back by the stored elapsed time. Resuming at 20,000 with
                // 5,000 stored gives 15,000, so a tick at 20,100 computes 51 tenths.
                this.owner.startTime = System.currentTimeMillis() - this.owner.startTime;
                StopwatchFragment.onTimerStarted();
                this.owner.state = 2;
                this.owner.handler.sendEmptyMessageDelayed(6, 100L);
                return;
            case 6:
                // Elapsed tenths are the difference in milliseconds divided by 100, so 12,345 ms
                // gives 123.
                this.owner.elapsedTenths = (int) ((System.currentTimeMillis() - this.owner.startTime) / 100L);
                // At 36,000 tenths, which is 3,600 seconds, the loop stops and shows the fixed
                // 60:00.0 limit with restart and reset labels.
                if (this.owner.elapsedTenths >= 36000) {
                    this.owner.handler.removeMessages(6);
                    this.owner.timeText.setText("60:00.0");
                    this.owner.startButton.setBackgroundResource(R.drawable.stop_btn_selector);
                    this.owner.startButton.setText(this.owner.context.getString(R.string.restart));
                    this.owner.lapButton.setText(this.owner.context.getString(R.string.reset));
                    StopwatchFragment.onTimerStopped();
                    return;
                }
                this.owner.elapsedTenths = 1 + this.owner.elapsedTenths;
                // Each tick posts the next tick 100 ms ahead, so the loop continues only while
                // message 6 keeps being sent.
                this.owner.handler.sendEmptyMessageDelayed(6, 100L);
                this.owner.timeText.setText(TimeFormatter.formatTenths(this.owner.elapsedTenths));
                return;
            // Message 5 leaves the switch and falls through to the lap code below; all other cases
            // return before it.
            case 5:
        }
        if (this.owner.lapListView.getVisibility() == View.GONE)
            this.owner.lapListView.setVisibility(View.VISIBLE);
        // New laps are inserted at index 0, so the list shows the newest lap first.
        this.owner.laps.add(0, this.owner.createLap(this.owner.elapsedTenths));
        this.owner.lapAdapter.setData(this.owner.laps);
    }
}
