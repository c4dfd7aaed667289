/*
 * Tests alarm ringing under Robolectric by playing the system's part by hand: fire has the shadow
 * AlarmManager fire an alarm, then builds ClockService from the start that follows and the screen
 * the service starts. Alarms are stored and read back through AlarmTest's helpers, and a clock's
 * id is its set time in minutes after midnight, so 720 is 12:00 and 450 is 07:30. The paused
 * Choreographer gives a frame per clock second and every media source reports 30 s, so ring
 * screens run on the looper's clock. The default time zone is put back after each test.
 */
package com.zenvivel.dtclock;

import static com.zenvivel.dtclock.AlarmTest.DAY;
import static com.zenvivel.dtclock.AlarmTest.MIN;
import static com.zenvivel.dtclock.AlarmTest.alarm;
import static com.zenvivel.dtclock.AlarmTest.alarmAt;
import static com.zenvivel.dtclock.AlarmTest.clockAlarms;
import static com.zenvivel.dtclock.AlarmTest.noon;
import static com.zenvivel.dtclock.AlarmTest.store;
import static com.zenvivel.dtclock.AlarmTest.stored;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lis.slidingclose.SlidingPaneLayout;
import com.zenvivel.clock.R;
import com.zenvivel.dtclock.alarm_dialog.AlarmRingActivity;
import com.zenvivel.dtclock.alarm_dialog.AlarmScheduler;
import com.zenvivel.dtclock.alarm_dialog.HeadphoneModeDialog;
import com.zenvivel.dtclock.alarm_dialog.TastefulThemeActivity;
import com.zenvivel.dtclock.bean.ClockBean;
import com.zenvivel.dtclock.service.ClockService;
import com.zenvivel.dtclock.subject.SubjectActivity;
import com.zenvivel.dtclock.utils.ClockJsonStore;
import com.zenvivel.dtclock.utils.PraisePrefs;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

/** An alarm rings: ClockService opens the ring screen of the chosen theme, which snoozes, dismisses or closes by itself. */
@RunWith(RobolectricTestRunner.class)
public class AlarmRingTest {
    private TimeZone savedZone;
    private Application app;
    /**
     * Start of today in ms, as the expected times show: today + 720 * MIN is 12:00 today and today
     * + DAY the same time tomorrow.
     */
    private long today;
    /**
     * Every shadow player in creation order; the last belongs to the newest ring screen.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    /**
     * Screens built by start, so fire can destroy finished ones and a test can close the newest.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        savedZone = TimeZone.getDefault();
        app = RuntimeEnvironment.getApplication();
        Host.bindServices(app);
        Host.resetClickDebounce();
        // the ring screens turn their pictures forever: frames come as the clock moves, one a second
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofSeconds(1));
        // Each source reports 30 000 ms and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30_000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        today = noon();
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(savedZone);
    }

    @Test
    public void dueAlarmRingsOnItsScreenPausesForACallAndSnoozes() {
        ShadowAlarmManager.setCanScheduleExactAlarms(true); // the user allowed the exact alarms the app asks for
        List<ClockBean> clocks = new ArrayList<>();
        // Wake rings once at 12:00; Work at 07:30 on days 0 to 4 is stored but never fired.
        store(app, clocks, 12, 0, "Wake");
        store(app, clocks, 7, 30, "Work", 0, 1, 2, 3, 4);
        Activity ring = fire(720);
        assertTrue(ring instanceof TastefulThemeActivity);
        // Any time from 12:00 to 12:09 passes.
        assertTrue(text(ring, R.id.id_time).startsWith("12:0"));
        assertEquals("右滑关闭,Wake", text(ring, R.id.id_clock_name));
        assertEquals("10分钟后再响", text(ring, R.id.id_dismiss_button));
        ShadowMediaPlayer player = players.get(players.size() - 1);
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        // In the platform's pattern format the first 1000 ms is a wait before vibrating.
        assertArrayEquals(new long[]{1000, 500, 1000, 500}, shadowOf(vibrator).getPattern());

        call(ring, TelephonyManager.CALL_STATE_RINGING);
        assertEquals(ShadowMediaPlayer.State.PAUSED, player.getState());
        assertTrue(shadowOf(vibrator).isCancelled());
        call(ring, TelephonyManager.CALL_STATE_IDLE);
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());

        // id_dismiss_button snoozes here: the ring ends, the player is released and a new exact
        // alarm is set 10 minutes on.
        ring.findViewById(R.id.id_dismiss_button).performClick();
        assertTrue(ring.isFinishing());
        assertEquals(ShadowMediaPlayer.State.END, player.getState());
        assertEquals(System.currentTimeMillis() + 10 * MIN, alarmAt(app, 720), 2000);
        assertEquals(ShadowAlarmManager.WINDOW_EXACT, alarm(app, 720).getWindowLengthMs());
        // The notification's id is the clock id.
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(720);
        assertEquals("Wake(稍后提醒)", shadowOf(n).getContentTitle().toString());
        assertTrue(shadowOf(n).getContentText().toString().startsWith("将于12:1"));
        // stored lists alarms in time order, so index 1 is Wake after Work; curWarmCount counts
        // its snoozes.
        assertEquals(1, stored(app).get(1).curWarmCount);

        // the snooze alarm rings the same alarm again; a second snooze counts two
        fire(720).findViewById(R.id.id_dismiss_button).performClick();
        assertEquals(2, stored(app).get(1).curWarmCount);
        assertEquals(System.currentTimeMillis() + 10 * MIN, stored(app).get(1).mLaterRingTime, 2000);

        // a ring screen that the system closes, without dismiss or snooze, stops its ring
        fire(720);
        player = players.get(players.size() - 1);
        screens.get(screens.size() - 1).pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, player.getState());
        assertTrue(shadowOf(vibrator).isCancelled());
    }

    @Test
    public void dismissMovesARepeatingAlarmToItsNextDayAndAnUnansweredOneShotGoesOff() {
        List<ClockBean> clocks = new ArrayList<>();
        store(app, clocks, 12, 0, "Daily", 0, 1, 2, 3, 4, 5, 6);
        ClockBean once = store(app, clocks, 11, 59, "Once");
        // Once is made to look mid-snooze, with one snooze and a later-ring time of now, then
        // saved again.
        once.curWarmCount = 1;
        once.mLaterRingTime = System.currentTimeMillis();
        ClockJsonStore.saveClockList(app, clocks);

        Activity ring = fire(720);
        swipe(ring);
        assertTrue(ring.isFinishing());
        // Daily rings again tomorrow at 12:00, within a minute.
        assertEquals(today + DAY + 720 * MIN, alarmAt(app, 720), MIN);
        ClockBean daily = stored(app).get(1);
        assertFalse(daily.isClose);
        assertEquals(today + DAY + 720 * MIN, daily.mNextRingTime, MIN);

        ring = fire(719);
        // fire has already run 2 s, so the screen is still up 2:52 after the ring starts and
        // finished by 3:12.
        idleFor(Duration.ofMinutes(3).minusSeconds(10));
        assertFalse(ring.isFinishing());
        idleFor(Duration.ofSeconds(20));
        assertTrue(ring.isFinishing());
        once = stored(app).get(0);
        // Left unanswered, the one-shot is switched off, its snooze state cleared and its alarm
        // removed.
        assertTrue(once.isClose);
        assertEquals(0, once.curWarmCount);
        assertEquals(0, once.mLaterRingTime);
        assertNull(alarm(app, 719));
    }

    @Test
    public void themeChosenOnTheThemePageIsUsedByTheNextRing() {
        SubjectActivity page = Robolectric.buildActivity(SubjectActivity.class).setup().get();
        // Picks the second theme, then leaves by Back.
        page.findViewById(R.id.theme2_chose_ry).performClick();
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(page.isFinishing());

        store(app, new ArrayList<>(), 12, 0, "Wake");
        Activity ring = fire(720);
        // The chosen theme rings on AlarmRingActivity, not TastefulThemeActivity.
        assertTrue(ring instanceof AlarmRingActivity);
        assertEquals("闹钟,Wake", text(ring, R.id.title));
        assertTrue(text(ring, R.id.ringing_time).startsWith("12:0"));
        View door = ring.findViewById(R.id.pulldoor);
        // Dragging the door from near its bottom to near its top closes the screen and turns the
        // one-shot alarm off.
        drag(door, 5, door.getHeight() - 5, 5, 5);
        idleFor(Duration.ofSeconds(3));
        assertTrue(ring.isFinishing());
        assertTrue(stored(app).get(0).isClose);

        // On a fresh theme page, the headphone option closes the dialog and makes
        // PraisePrefs.isExternal true.
        HeadphoneModeDialog headphone = new HeadphoneModeDialog(Robolectric.buildActivity(SubjectActivity.class).setup().get());
        headphone.show();
        headphone.findViewById(R.id.id_option_headphone).performClick();
        assertFalse(headphone.isShowing());
        assertTrue(PraisePrefs.isExternal(app));
    }

    @Test
    public void rebootAndTimeChangeRescheduleOpenAlarmsAndReportMissedOnes() {
        List<ClockBean> clocks = new ArrayList<>();
        ClockBean missed = store(app, clocks, 8, 0, "Missed");
        ClockBean daily = store(app, clocks, 7, 30, "Daily", 0, 1, 2, 3, 4, 5, 6);
        store(app, clocks, 18, 0, "Evening");
        ClockBean off = store(app, clocks, 9, 0, "Off");
        off.isClose = true;
        missed.mNextRingTime = today + 8 * 60 * MIN; // the phone was off at 08:00 today
        daily.mNextRingTime = today + (7 * 60 + 30) * MIN;
        ClockJsonStore.saveClockList(app, clocks);
        cancelAll();

        // Drops service starts from setup, so startedClockService finds the one the boot broadcast
        // causes.
        dropStartedServices();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        idle();
        // Runs the ClockService that the boot started, once.
        ClockService service = Robolectric.buildService(ClockService.class, startedClockService()).create().startCommand(0, 1).get();
        // Only Daily and Evening are armed; Missed and Off get none.
        assertEquals(2, clockAlarms(app).size());
        // Daily's 07:30 has passed today, so it moves to tomorrow, today + DAY + 450 minutes,
        // repeating every DAY.
        assertEquals(today + DAY + 450 * MIN, alarmAt(app, 450), MIN);
        assertEquals(DAY, alarm(app, 450).interval);
        // Evening at 18:00 is still ahead today.
        assertEquals(today + 1080 * MIN, alarmAt(app, 1080), MIN);
        List<ClockBean> after = stored(app);
        // Missed, second in time order, is switched off.
        assertTrue(after.get(1).isClose);
        assertEquals(today + DAY + 450 * MIN, after.get(0).mNextRingTime, MIN);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The service runs in the foreground on a channel that exists.
        assertTrue(nm.getNotificationChannel(shadowOf(service).getLastForegroundNotification().getChannelId()) != null);
        // Missed is reported under its id 480 with its set time; Evening, not missed, gets no
        // notice.
        assertEquals("Missed(下次响铃)", shadowOf(shadowOf(nm).getNotification(480)).getContentTitle().toString());
        assertEquals("08:00", shadowOf(shadowOf(nm).getNotification(480)).getContentText().toString());
        assertTrue(shadowOf(nm).getNotification(1080) == null);

        cancelAll();
        // After a time change two alarms are armed again within a clock second.
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        idleFor(Duration.ofSeconds(1));
        assertEquals(2, clockAlarms(app).size());
    }

    @Test
    public void ringingNeedsTheSetMinuteWithinFiveMinutesOnARepeatDay() {
        // Gives today's index in the alarms' repeat days: "Today" rings at 720 below and
        // "Tomorrow" does not; e.g. 2 gives (2 + 5) % 7 = 0.
        int mon = (com.zenvivel.dtclock.utils.TimeUtils.getDayOfWeek() + 5) % 7;
        List<ClockBean> clocks = new ArrayList<>();
        store(app, clocks, 11, 58, "Two late");
        store(app, clocks, 11, 50, "Ten late");
        store(app, clocks, 12, 30, "Early");
        store(app, clocks, 12, 0, "Today", mon);
        store(app, clocks, 11, 59, "Tomorrow", (mon + 1) % 7);
        ClockBean snoozed = store(app, clocks, 11, 30, "Snoozed");
        snoozed.mLaterRingTime = System.currentTimeMillis();
        ClockJsonStore.saveClockList(app, clocks);
        cancelAll();

        AlarmScheduler scheduler = new AlarmScheduler(app);
        // Now is just after 12:00 here, as Early at 12:30 is re-armed for today: 11:58 is two
        // minutes late and rings, as does 12:00 on today's repeat day.
        assertEquals("Two late", scheduler.findClockToRing(718).clockName);
        assertEquals("Today", scheduler.findClockToRing(720).clockName);
        // A snoozed alarm rings on its trigger though its set time is 30 minutes off.
        assertEquals("Snoozed", scheduler.findClockToRing(690).clockName);
        // No stored alarm has id 999.
        assertNull(scheduler.findClockToRing(999));
        // an alarm intent for no stored alarm shows no screen and plays nothing
        Robolectric.buildService(ClockService.class, new Intent(app, ClockService.class).putExtra("id", 999))
                .create().startCommand(0, 1);
        assertTrue(start(shadowOf(app).getNextStartedActivity()).isFinishing());
        assertTrue(players.isEmpty());
        // a trigger that does not ring leaves the alarm armed for its next time
        assertNull(scheduler.findClockToRing(710));
        // Ten late is more than five minutes late and Tomorrow is on another day, so both move to
        // tomorrow; Early is still ahead and stays today.
        assertEquals(today + DAY + 710 * MIN, alarmAt(app, 710), MIN);
        assertNull(scheduler.findClockToRing(719));
        assertEquals(today + DAY + 719 * MIN, alarmAt(app, 719), MIN);
        assertNull(scheduler.findClockToRing(750));
        assertEquals(today + 750 * MIN, alarmAt(app, 750), MIN);
    }

    // ---- what the system and the user do ----

    /** What AlarmManager does at the alarm's time: it starts ClockService with the alarm's intent. */
    private Activity fire(int clockId) {
        // Finished screens are destroyed and dropped before the next ring; screens still showing
        // stay in the list.
        screens.removeIf(screen -> {
            if (screen.get().isFinishing()) {
                screen.destroy(); // as the system does with a finished screen
            }
            return screen.get().isFinishing();
        });
        // Clears earlier service starts so startedClockService reads the one this alarm causes.
        dropStartedServices();
        // Firing records a service start rather than running the service, so it is built and
        // started by hand.
        shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).fireAlarm(alarm(app, clockId));
        Robolectric.buildService(ClockService.class, startedClockService()).create().startCommand(0, 1);
        Intent screen = shadowOf(app).getNextStartedActivity();
        Activity ring = start(screen);
        // Two clock seconds, a frame each, before the screen is returned.
        idleFor(Duration.ofSeconds(2));
        return ring;
    }

    /** Forgets the services the app started by itself before this moment. */
    private void dropStartedServices() {
        // Each call removes one recorded start, so this stops when none are left.
        while (shadowOf(app).getNextStartedService() != null) {
            // next
        }
    }

    private Intent startedClockService() {
        Intent intent;
        // Skips other services to the first ClockService start; with none recorded, intent becomes
        // null and getComponent throws, failing the test.
        do {
            intent = shadowOf(app).getNextStartedService();
        } while (!ClockService.class.getName().equals(intent.getComponent().getClassName()));
        return intent;
    }

    @SuppressWarnings("unchecked")
    private Activity start(Intent intent) {
        try {
            // Builds the activity the intent names, with that intent, up to resumed and visible,
            // and keeps its controller in screens.
            ActivityController<? extends Activity> c = Robolectric.buildActivity(
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup();
            screens.add(c);
            return c.get();
        } catch (ClassNotFoundException e) {
            // A class name that does not load fails the test.
            throw new AssertionError(e);
        }
    }

    private void call(Activity ring, int state) {
        // Sets the call state, then sends PHONE_STATE and runs the looper so receivers see it.
        shadowOf((TelephonyManager) ring.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(state);
        app.sendBroadcast(new Intent("android.intent.action.PHONE_STATE"));
        idle();
    }

    /** A reboot empties AlarmManager. */
    private void cancelAll() {
        // Cancels each clock alarm through its PendingIntent.
        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm a : clockAlarms(app)) {
            am.cancel(a.operation);
        }
    }

    /** Swipes the tasteful theme's panel to the right across the screen. */
    private static void swipe(Activity ring) {
        ViewGroup decor = (ViewGroup) ring.getWindow().getDecorView();
        // The decor view's last child must be the sliding panel; y 300 keeps the drag on one row.
        View panel = decor.getChildAt(decor.getChildCount() - 1);
        assertTrue(panel instanceof SlidingPaneLayout);
        drag(panel, 5, 300, panel.getWidth() - 5, 300);
        idleFor(Duration.ofSeconds(3));
    }

    /** A slow drag: down, a small step to start it, the rest, and up a second later. */
    private static void drag(View v, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        // signum makes the first step 40 px in the drag's direction on each axis and 0 on an axis
        // that stays, e.g. from (5, 300) to (475, 300) it first moves to (45, 300).
        float sx = x0 + Math.signum(x1 - x0) * 40;
        float sy = y0 + Math.signum(y1 - y0) * 40;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, sx, sy, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, x1, y1, 0));
        // Event times run 500, 1000 and 2000 ms after down, but only as values; the clock itself
        // does not move.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void idle() {
        // Runs the tasks already due without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the clock run on, a frame at a time. */
    private static void idleFor(Duration d) {
        // Whole seconds only, dropping any fraction: 2:50 runs 170 one-second steps, each giving
        // the paused Choreographer a frame.
        for (long s = 0; s < d.getSeconds(); s++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }
}
