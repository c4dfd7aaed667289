/*
 * Walks the main screen's stopwatch page through start, laps, pause, resume, reset, the one-hour
 * cap and teardown, checking the shown time and the lap list after each step. Time moves only when
 * Robolectric's main looper is advanced. The @Config instrumentation makes the fragment's
 * System.currentTimeMillis() follow that same clock, so run moves both the ticks and the measured
 * time. Each click is followed by an idle, so work posted by the click lands before the next
 * assertion.
 */
package com.zenvivel.dtclock;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvivel.clock.R;
import com.zenvivel.dtclock.activity.MainActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Stopwatch tab: laps newest first with split and total, pause/resume/reset, the stop at 60:00.0, no ticks after the screen. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.zenvivel.dtclock.fragment.StopwatchFragment") // its System.currentTimeMillis() reads Robolectric's clock
public class StopwatchTest {
    /**
     * Set at the start of the test and read by click, which finds buttons on it.
     */
    private MainActivity main;

    @Test
    public void lapsPauseResumeResetAndTheHourLimit() throws Exception {
        Host.bindServices(RuntimeEnvironment.getApplication());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        ((androidx.viewpager.widget.ViewPager) main.findViewById(R.id.main_pager)).setCurrentItem(2);
        TextView time = main.findViewById(R.id.stopwatch_time);
        ListView laps = main.findViewById(R.id.lap_list);

        click(R.id.start_btn);
        run(15_000);
        click(R.id.left_btn);
        run(12_300);
        click(R.id.left_btn);
        run(5_000);
        click(R.id.left_btn);
        // Laps come after 15.0 s, then 12.3 s more, then 5.0 s more, giving running totals of
        // 15.0, 27.3 and 32.3. The list shows them newest first, so row 0 is lap 3.
        assertEquals(3, laps.getAdapter().getCount());
        assertLap(laps, 0, "计次 3", "00:05.0", "00:32.3");
        assertLap(laps, 1, "计次 2", "00:12.3", "00:27.3");
        assertLap(laps, 2, "计次 1", "00:15.0", "00:15.0");

        click(R.id.right_btn); // pause
        run(10_000);
        // The display is frozen at the 32.3 s total while paused. The 10 paused seconds are not
        // counted after resume either, so one more second reads 33.3 rather than 43.3.
        assertEquals("00:32.3", time.getText().toString());
        click(R.id.right_btn); // resume
        run(1_000);
        assertEquals("00:33.3", time.getText().toString());
        // Pausing first turns the left button into reset. Reset clears the laps as well as the
        // time and shows the start button again.
        click(R.id.right_btn);
        click(R.id.left_btn); // reset
        assertEquals("00:00.0", time.getText().toString());
        assertEquals(0, laps.getAdapter().getCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.start_btn).getVisibility());

        click(R.id.start_btn);
        // Sixty-one minutes overshoots the cap. The display stops at 60:00.0, and the left button
        // shows "复位" without any pause click.
        run(61 * 60_000);
        assertEquals("60:00.0", time.getText().toString());
        assertEquals("复位", ((TextView) main.findViewById(R.id.left_btn)).getText().toString());
        click(R.id.left_btn);
        assertEquals("00:00.0", time.getText().toString());
        assertEquals(0, laps.getAdapter().getCount());

        click(R.id.start_btn);
        run(5_000);
        // Once the activity is destroyed, five more seconds must leave the last shown value
        // unchanged, so no tick is still writing to the detached view.
        controller.pause().stop().destroy(); // the screen goes while the stopwatch runs: its ticks end with it
        run(5_000);
        assertEquals("00:05.0", time.getText().toString());
    }

    /**
     * Clicks, then runs only the tasks already due, without moving the clock.
     */
    private void click(int id) {
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Advances the looper clock by ms and runs every tick scheduled within that span.
     */
    private static void run(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * getView with a null convertView inflates a fresh row for the position, so rows are checked
     * without laying out the ListView.
     */
    private static void assertLap(ListView laps, int row, String index, String split, String total) {
        View v = laps.getAdapter().getView(row, null, laps);
        assertEquals(index, ((TextView) v.findViewById(R.id.time_meter_index_text)).getText().toString());
        assertEquals(split, ((TextView) v.findViewById(R.id.time_meter_interval_text)).getText().toString());
        assertEquals(total, ((TextView) v.findViewById(R.id.time_meter_time_text)).getText().toString());
    }
}
