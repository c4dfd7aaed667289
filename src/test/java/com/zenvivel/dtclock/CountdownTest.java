/*
 * Drives the countdown tab of MainActivity under Robolectric, where the main looper's clock moves
 * only when a test calls advance, and posted work runs only on advance or idle. Each test starts
 * from services(): the app's services are bound through Host and the first-use guide is marked
 * done, so open() lands on the main screen and pages to the countdown tab. State moves between the
 * screen, TimepieceService2 and a JSON string in the timepiece_sp preferences, which saveState
 * writes directly to stand for what an earlier run left behind. The ring screen is reached through
 * the started intent or by building TimepieceRingActivity directly, and its MediaPlayer is read by
 * reflection.
 */
package com.zenvivel.dtclock;

import static com.zenvivel.dtclock.WorldClockTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lis.wheelview.WheelView;
import com.zenvivel.clock.R;
import com.zenvivel.dtclock.constant.ClockPrefs;
import com.zenvivel.dtclock.activity.MainActivity;
import com.zenvivel.dtclock.service.TimepieceService2;
import com.zenvivel.dtclock.timepiece_dialog.TimepieceRingActivity;
import com.zenvivel.dtclock.view.CircularSeekBar;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSystem;

/** Countdown tab: presets and custom tags, the count in TimepieceService2, its saved state and the ring screen. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.zenvivel.dtclock.fragment.TimePieceFragment", "com.zenvivel.dtclock.service.TimepieceService2"})
public class CountdownTest { // (instrumented so that their System.currentTimeMillis() reads Robolectric's clock)
    // The application Robolectric shares for the test; its preferences, system services and
    // started-activity queue are what the assertions read.
    private final Application app = RuntimeEnvironment.getApplication();
    // Set by open(); view(), click() and dialText() all read the activity it holds, so open() must
    // run first and again after each destroy.
    private ActivityController<MainActivity> controller;

    @Before
    public void services() throws Exception {
        // Without these registrations, bindService calls from the screen would get no binder, and
        // the count held by the service could not be reached.
        Host.bindServices(app);
        ClockPrefs.setUsedApp(app, true); // past the get-up guide
        // Every media source reports a 2000 ms length and no preparation delay, so the ring
        // screen's player can prepare and play with no real sound file.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
    }

    @Test
    public void presetCountsDownInTheServiceOnANewScreenAndRingsAtZero() {
        open();
        // A tiny bitmap canvas is enough to run the dial's drawing code once, with no real
        // surface.
        view(R.id.timer_wheel).draw(new Canvas(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888))); // a frame
        assertEquals(View.VISIBLE, view(R.id.main_nav_mask).getVisibility()); // the first visit's tip
        click(R.id.timer_sign);
        // Clicking the sign is what dismisses the first-visit tip.
        assertEquals(View.GONE, view(R.id.main_nav_mask).getVisibility());
        click(R.id.timer_btn_notes);
        GridView grid = view(R.id.lv_notes_date);
        // With no custom tags saved yet, the four presets appear in this fixed order.
        assertEquals(List.of("健身", "午睡", "面膜", "煲汤"), names(grid));
        // The item view is built fresh from the adapter for position 0, and picking it starts the
        // count with no start click.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0); // fitness, 30 minutes
        advance(10_000);
        // Ten seconds of looper time take 30:00 to 29:50; waitFor repeats the check because the
        // dial follows the service's ticks, not the advance call itself.
        waitFor(() -> "29:50".equals(dialText()));
        assertEquals("健身", ((TextView) view(R.id.tv_title_dot)).getText().toString());

        controller.recreate(); // a new fragment takes the count up from the service and timepiece_sp
        advance(60_000);
        // Another minute gives 28:50, which shows the recreated fragment continues from the
        // service instead of starting again at 30:00.
        waitFor(() -> "28:50".equals(dialText()));
        assertEquals(View.VISIBLE, view(R.id.ll_timing_buttons).getVisibility());

        // Elapsed time is now 10 s + 60 s + 29 min = 30 min 10 s, past the 30-minute preset, so
        // the count must have reached zero.
        advance(29 * 60_000);
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        // getNextStartedActivity also removes the intent from the queue, unlike the peek used
        // while waiting.
        Intent ring = shadowOf(app).getNextStartedActivity();
        assertEquals(TimepieceRingActivity.class.getName(), ring.getComponent().getClassName());
        assertEquals(View.VISIBLE, view(R.id.timer_btn_start).getVisibility()); // back to idle

        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // The volume before ringing, to compare once the ring screen is closed.
        int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        TimepieceRingActivity screen = Robolectric.buildActivity(TimepieceRingActivity.class, ring).setup().get();
        assertEquals("健身 时间到了", ((TextView) screen.findViewById(R.id.noteView)).getText().toString());
        // While ringing, the music stream is at half its maximum, by integer division (for example
        // 15 / 2 = 7).
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        screen.findViewById(R.id.close_btn).performClick();
        assertTrue(screen.isFinishing());
        // Closing the ring screen puts back the volume held before it opened.
        assertEquals(volume, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void customTagsSetOnTheWheelGoFirstAndEightAreKept() {
        open();
        // Five rounds each save a 2:30 tag; round 0 leaves the name empty to check the name given
        // by default.
        for (int i = 0; i < 5; i++) {
            click(R.id.timer_add_tag);
            ((TextView) view(R.id.et_title_edit)).setText(i == 0 ? "" : "跑步" + i); // empty: the free name
            // Clicking the dial opens the time picker, whose wheels are then found by walking the
            // view tree from fl_root.
            view(R.id.timer_wheel).performClick();
            List<WheelView> wheels = wheels(view(R.id.fl_root), new ArrayList<>());
            turn(wheels.get(0), 2);
            // Two rows on the first wheel and thirty on the second give 02:30 on the dial.
            turn(wheels.get(1), 30);
            click(R.id.tv_btn_confirm);
            assertEquals("02:30", dialText());
            // Saving before starting adds one tag per round, so the list grows as the loop runs.
            click(R.id.timer_save_as_note);
            click(R.id.timer_btn_start);
            assertEquals(i == 0 ? "标签1" : "跑步" + i, ((TextView) view(R.id.tv_title_dot)).getText().toString());
            assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld()); // a running count keeps the CPU awake
            click(R.id.timer_btn_pause);
            assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld()); // paused, it lets it sleep
            click(R.id.timer_btn_pause);
            assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
            click(R.id.timer_btn_reset);
            assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        }
        // Newest first and only eight kept: five custom tags plus four presets make nine, so the
        // last preset drops off.
        List<String> expected = List.of("跑步4", "跑步3", "跑步2", "跑步1", "标签1", "健身", "午睡", "面膜");
        click(R.id.timer_btn_notes);
        assertEquals(expected, names(view(R.id.lv_notes_date)));
        // Destroying and reopening shows the tags are read back from storage, not kept only in the
        // activity.
        controller.pause().stop().destroy();
        open();
        click(R.id.timer_btn_notes);
        assertEquals(expected, names(view(R.id.lv_notes_date)));
    }

    @Test
    public void stateInTimepieceSpIsRestoredByTheScreenAndTheService() {
        long now = ShadowSystem.currentTimeMillis();
        // 60 000 ms left and 12 345 ms away leave 47 655 ms, shown as 00:47, so a part second is
        // dropped.
        saveState(2, 60_000, now - 12_345, "汤"); // running: the time away is taken off
        open();
        assertEquals("00:47", dialText());
        // The pause button shows its pause label, confirming the restored count is running.
        assertEquals("暂停", ((TextView) view(R.id.timer_btn_pause)).getText().toString());
        controller.pause().stop().destroy();

        // The ten minutes since lastTime are ignored for a paused count, so 90 000 ms still show
        // as 01:30 and the button offers to continue.
        saveState(3, 90_000, now - 600_000, "汤"); // paused: restored as it was
        open();
        assertEquals("01:30", dialText());
        assertEquals("继续", ((TextView) view(R.id.timer_btn_pause)).getText().toString());
        controller.pause().stop().destroy();

        // Only 5 s were left but 10 s passed, so the count ended while away: the dial shows 00:00
        // and the start button is back.
        saveState(2, 5_000, now - 10_000, "汤"); // ended while away: idle
        open();
        assertEquals("00:00", dialText());
        assertEquals(View.VISIBLE, view(R.id.timer_btn_start).getVisibility());
        controller.pause().stop().destroy();

        // the service started again (after the process or the phone restarted) finishes a running countdown
        saveState(2, 3_000, ShadowSystem.currentTimeMillis(), "汤");
        // The service reads timepiece_sp when started on its own, with no screen open.
        Robolectric.buildService(TimepieceService2.class).create().startCommand(0, 1);
        // Three seconds of looper time bring the restored 3 000 ms to zero.
        advance(3_000);
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(TimepieceRingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // timer runs 150 ms apart: the part of each under a tenth is kept, so 3 s still ring after 3 s
        saveState(2, 3_000, ShadowSystem.currentTimeMillis(), "汤");
        Robolectric.buildService(TimepieceService2.class).create().startCommand(0, 1);
        // Twenty steps of 150 ms make exactly 3 000 ms on both the looper clock and the real
        // clock.
        for (int i = 0; i < 20; i++) {
            advance(150);
            // The real sleep gives the service's timer thread a chance to run between steps.
            sleep(150); // a run of the timer thread
        }
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
    }

    @Test
    public void theRingWaitsOutACallAndAScreenGoneWithoutCloseLeavesNoSound() throws Exception {
        // A state of 0 with zero time and lastTime is written so no countdown is restored around
        // the ring screen.
        saveState(0, 0, 0, "汤");
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // A known volume of 3, checked again after the last close.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        call(TelephonyManager.CALL_STATE_OFFHOOK); // the countdown ends during a call: no sound yet
        ActivityController<TimepieceRingActivity> ring = Robolectric.buildActivity(TimepieceRingActivity.class).setup();
        // The player is a private field of the ring screen, read by reflection.
        MediaPlayer player = player(ring.get());
        assertFalse(player.isPlaying());
        call(TelephonyManager.CALL_STATE_IDLE);
        // Once the call is idle, the sound starts.
        assertTrue(player.isPlaying());
        call(TelephonyManager.CALL_STATE_RINGING); // another call pauses it, its end resumes it
        assertFalse(player.isPlaying());
        call(TelephonyManager.CALL_STATE_IDLE);
        assertTrue(player.isPlaying());

        ring.recreate(); // turned, say: the old screen's sound ends, and closing the new one gives the volume back
        // The old screen's player has been released.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertTrue(player(ring.get()).isPlaying());
        ring.get().findViewById(R.id.close_btn).performClick();
        // Closing the new screen returns the volume set before the ring.
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    private void open() {
        // setup() runs the activity through create, start and resume before the pager is moved.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        ((ViewPager) view(R.id.main_pager)).setCurrentItem(3);
        // 100 ms of looper time let work posted while the fragment starts run.
        advance(100);
    }

    // The title is put into the JSON unescaped, so it must hold no quote or backslash; commit
    // writes at once, so the next screen or service reads the new state.
    private void saveState(int state, int time, long lastTime, String title) {
        app.getSharedPreferences("timepiece_sp", Context.MODE_PRIVATE).edit().putString("state_bean",
                "{\"state\":" + state + ",\"time\":" + time + ",\"lastTime\":" + lastTime + ",\"titleName\":\"" + title + "\"}").commit();
    }

    private void call(int state) {
        // The shadow's call state is set before the broadcast, so any receiver reading
        // TelephonyManager sees the new state.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(state);
        app.sendBroadcast(new Intent("android.intent.action.PHONE_STATE"));
        // The broadcast is delivered through the main looper, so it is run before returning.
        idle();
    }

    private static MediaPlayer player(TimepieceRingActivity screen) throws Exception {
        java.lang.reflect.Field player = TimepieceRingActivity.class.getDeclaredField("mediaPlayer");
        player.setAccessible(true);
        return (MediaPlayer) player.get(screen);
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // An interrupt becomes a test failure instead of being lost.
            throw new AssertionError(e);
        }
    }

    private <T extends View> T view(int id) {
        // The generic return lets callers assign any view type without a cast; a missing id gives
        // null.
        return controller.get().findViewById(id);
    }

    private void click(int id) {
        view(id).performClick();
        // Work the click posted runs before the test checks its effect.
        idle();
    }

    private String dialText() {
        return ((CircularSeekBar) view(R.id.timer_wheel)).getCenterText().toString();
    }

    private static List<String> names(GridView grid) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Each item view is built from the adapter, so the names do not depend on what the
            // grid has laid out.
            names.add(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.note_title)).getText().toString());
        }
        return names;
    }

    // Depth-first in child order, so index 0 is the first wheel in layout order; a WheelView's own
    // children are not searched.
    private static List<WheelView> wheels(View v, List<WheelView> found) {
        if (v instanceof WheelView) {
            found.add((WheelView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                wheels(((ViewGroup) v).getChildAt(i), found);
            }
        }
        return found;
    }

    /** Drags a wheel up by the given number of rows, slowly enough not to fling. */
    private static void turn(WheelView wheel, int rows) {
        // A row is taken as 40 dp in pixels: at density 2 that is 80 px, so turning 2 rows moves
        // the finger from y 500 to 340.
        float row = 40 * wheel.getResources().getDisplayMetrics().density;
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 500, 0));
        // The move comes 1000 ms after the down, keeping the drag slow so the wheel settles on a
        // row instead of flinging.
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_MOVE, 10, 500 - rows * row, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 2000, MotionEvent.ACTION_UP, 10, 500 - rows * row, 0));
        idle();
    }

    private static void advance(long ms) {
        // idleFor moves the paused main looper's clock forward and runs every message that falls
        // due, delayed ones included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void idle() {
        // Runs only what is due now; the clock does not move.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
