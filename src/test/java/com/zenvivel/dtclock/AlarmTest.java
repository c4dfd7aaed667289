/*
 * Drives the alarm tab end to end under Robolectric. The tests tap through MainActivity's alarm
 * list, open AddClockActivity as a for-result screen and hand its result back by hand, then read
 * the list rows, the JSON-stored alarm list and the shadow AlarmManager. The clock is pinned by
 * moving the default time zone so the test starts at local noon, which makes every expected
 * trigger a fixed offset from the start of today. Each alarm is found in AlarmManager by the "id"
 * extra of its ClockService intent, which the helpers here set to minutes since midnight. Editors
 * must be opened through open() and closed through save(), so that each pending start request is
 * consumed in order.
 */
package com.zenvivel.dtclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.droidlover.xdroidmvp.cache.SharedPref;

import com.google.gson.reflect.TypeToken;
import com.lis.wheelview.WheelView;
import com.zenvivel.clock.R;
import com.zenvivel.dtclock.activity.AddClockActivity;
import com.zenvivel.dtclock.activity.ClockNameActivity;
import com.zenvivel.dtclock.activity.MainActivity;
import com.zenvivel.dtclock.bean.ClockBean;
import com.zenvivel.dtclock.fragment.AlarmScheduler;
import com.zenvivel.dtclock.fragment.ClockFragment;
import com.zenvivel.dtclock.service.ClockService;
import com.zenvivel.dtclock.utils.ClockJsonStore;
import com.zenvivel.dtclock.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;

/** The alarm tab: add, list, edit, switch off and delete alarms, each held by AlarmManager. */
@RunWith(RobolectricTestRunner.class)
public class AlarmTest {
    /**
     * Milliseconds; the MIN tolerance in the assertions absorbs the seconds that pass while a test
     * runs.
     */
    static final long MIN = 60_000L;
    static final long DAY = 24 * 60 * MIN;
    /**
     * The zone in force before noon() replaced it, put back after every test so later tests see
     * the real zone.
     */
    private TimeZone savedZone;
    private Application app;
    /**
     * Local midnight of the test day in epoch millis, under the zone that noon() installs.
     */
    private long today;

    /**
     * Order matters: noon() must install its zone before any activity or alarm works out local
     * times, and the "clock_first" flag and Host.bindServices come before any activity is built.
     */
    @Before
    public void setUp() throws Exception {
        savedZone = TimeZone.getDefault();
        today = noon();
        app = RuntimeEnvironment.getApplication();
        SharedPref.getInstance(app).putBoolean("clock_first", true);
        Host.bindServices(app);
    }

    /**
     * Runs even when a test fails, so a failed assertion does not leak the shifted zone into the
     * next test.
     */
    @After
    public void restoreZone() {
        TimeZone.setDefault(savedZone);
    }

    /**
     * At noon 07:30 has passed, so the weekday alarm triggers tomorrow, today + DAY + 450 min, and
     * its row pattern also allows a leading day count; 18:01 is still ahead and triggers today,
     * 1081 min after midnight.
     */
    @Test
    public void addedAlarmsAreListedWithTheirNextRingAndScheduled() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ClockFragment tab = clockTab(main);
        AddClockActivity add = open(main, tab.getView().findViewById(R.id.add_city_ly));
        add.findViewById(R.id.btn_add_next).performClick();
        setTime(add, 7, 30);
        for (int id : new int[]{R.id.checkbox_0, R.id.checkbox_1, R.id.checkbox_2, R.id.checkbox_3, R.id.checkbox_4}) {
            add.findViewById(id).performClick();
        }
        save(main, add);
        // open() returns the editor and setTime() returns it again, so the second alarm is opened,
        // timed and saved in one line; the second click on add_city_ly yields a new editor only
        // because save() consumed the first start request.
        save(main, setTime(open(main, tab.getView().findViewById(R.id.add_city_ly)), 18, 1));  // 6 h 0 min ahead

        List<String> rows = rows(tab);
        assertEquals(2, rows.size());
        assertTrue(rows.get(0), rows.get(0).matches("闹钟1\\|周一至周五\\|(\\d天)?19小时\\d+分钟后响铃"));
        // By the time the row is read the clock is slightly past noon, so 18:01 is just under 6 h
        // 1 min away and the minutes shown are 0.
        assertTrue(rows.get(1), rows.get(1).matches("闹钟2\\|不重复\\|6小时0分钟后响铃"));
        assertEquals(today + DAY + (7 * 60 + 30) * MIN, alarmAt(app, 7 * 60 + 30), MIN);
        assertEquals(today + (18 * 60 + 1) * MIN, alarmAt(app, 18 * 60 + 1), MIN);
        // Every ClockService alarm, not just the two looked up above, must be an exact RTC_WAKEUP
        // alarm.
        for (ShadowAlarmManager.ScheduledAlarm a : clockAlarms(app)) {
            assertEquals(AlarmManager.RTC_WAKEUP, a.type);
            assertEquals(ShadowAlarmManager.WINDOW_EXACT, a.getWindowLengthMs());
        }
    }

    /**
     * Run is stored first but shows at row 1, so the tab does not list alarms in insertion order;
     * editing row 1 must change that alarm and leave Work untouched.
     */
    @Test
    public void tappingAnAlarmEditsItsTimeNameAndScheduledAlarm() {
        List<ClockBean> clocks = new ArrayList<>();
        store(app, clocks, 18, 0, "Run");
        store(app, clocks, 7, 30, "Work", 0, 1, 2, 3, 4);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ClockFragment tab = clockTab(main);
        assertTrue(rows(tab).get(1).startsWith("Run|"));

        AddClockActivity edit = open(main, row(tab, 1));
        assertEquals("Run", ((TextView) edit.findViewById(R.id.alarm_name)).getText().toString());
        setTime(edit, 19, 15);
        // Typing "Evening run!" yields a label without the '!', and confirming an empty name keeps
        // the previous name instead of clearing it.
        assertEquals("Evening run", rename(edit, "Evening run!").getText().toString());
        assertEquals("Evening run", rename(edit, "").getText().toString());
        save(main, edit);

        List<String> rows = rows(tab);
        assertEquals(2, rows.size());
        // 19:15 is 7 h 15 min after noon; the minutes are left open with \d+ because time has
        // passed since noon.
        assertTrue(rows.get(1), rows.get(1).matches("Evening run\\|不重复\\|7小时\\d+分钟后响铃"));
        assertEquals(today + (19 * 60 + 15) * MIN, alarmAt(app, 19 * 60 + 15), MIN);
        // The old 18:00 alarm (id 1080) must be cancelled, while the edited one is found under id
        // 1155 = 19*60+15; the two that remain are Work and the edited alarm.
        assertNull(alarm(app, 18 * 60));
        assertEquals(2, clockAlarms(app).size());
    }

    /** Back on the open volume panel closes it and puts the system volume back; the next back leaves. */
    @Test
    public void backClosesTheVolumePanelBeforeLeavingTheEditor() {
        // The editor is started directly with clock_key 0 for the one stored alarm, not through
        // the list.
        store(app, new ArrayList<>(), 7, 30, "Work");
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Volume 4 is the value the first back press must restore.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 4, 0);
        AddClockActivity edit = Robolectric.buildActivity(AddClockActivity.class,
                new Intent(app, AddClockActivity.class).putExtra("clock_key", 0)).setup().get();
        edit.findViewById(R.id.volume_label).performClick();
        idle();
        SeekBar volume = edit.findViewById(R.id.volume_seek_bar);
        long t = SystemClock.uptimeMillis();
        // A press at x=1 dragged to the right edge moves the bar to its maximum, and the assertion
        // below shows the bar writes straight to the music stream while the panel is open.
        volume.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, volume.getHeight() / 2f, 0));
        volume.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, volume.getWidth() - 1, volume.getHeight() / 2f, 0));
        volume.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, volume.getWidth() - 1, volume.getHeight() / 2f, 0));
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // The first back only closes the panel and puts the volume back to 4; the activity keeps
        // running.
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(edit.isFinishing());
        assertEquals(View.GONE, edit.findViewById(R.id.volume_panel).getVisibility());
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(edit.isFinishing());
    }

    /**
     * Run is stored second and shows at row 1. Switching it off must cancel its alarm, mark
     * isClose in storage and show the closed label with an empty status; switching it on again
     * schedules today's 18:00.
     */
    @Test
    public void switchingAnAlarmOffCancelsItAndDeletingRemovesIt() {
        List<ClockBean> clocks = new ArrayList<>();
        store(app, clocks, 7, 30, "Work", 0, 1, 2, 3, 4);
        store(app, clocks, 18, 0, "Run");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ClockFragment tab = clockTab(main);

        row(tab, 1).findViewById(R.id.alarm_enabled).performClick();
        assertEquals("Run|已关闭|", rows(tab).get(1));
        assertNull(alarm(app, 18 * 60));
        assertTrue(stored(app).get(1).isClose);
        row(tab, 1).findViewById(R.id.alarm_enabled).performClick();
        assertEquals(today + 18 * 60 * MIN, alarmAt(app, 18 * 60), MIN);

        // A long press reveals the row's delete button; deleting Work must also cancel its 07:30
        // alarm and rewrite storage with one alarm.
        row(tab, 0).performLongClick();
        View delete = row(tab, 0).findViewById(R.id.clock_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        List<String> rows = rows(tab);
        assertEquals(1, rows.size());
        assertTrue(rows.get(0).startsWith("Run|"));
        assertNull(alarm(app, 7 * 60 + 30));
        assertEquals(1, stored(app).size());
    }

    /**
     * computeNextTrigger is the static method of alarm_dialog.AlarmScheduler, written out in full
     * because the imported AlarmScheduler is the fragment one that creates and schedules alarms.
     */
    @Test
    public void nextRingIsTheNextSetDayAtTheSetTime() {
        // Worked arithmetic: a getDayOfWeek() of 2 gives (2+5)%7 = 0, and 1 gives 6.
        int mon = (TimeUtils.getDayOfWeek() + 5) % 7; // today as a repeat-day index, Monday = 0
        ClockBean once = clock(app, 7, 30);
        // 07:30 without repeat days has passed at noon, so it rings 450 min after the next
        // midnight; scheduleAlarm then writes that same instant into setTime.
        assertEquals(today + DAY + 450 * MIN, com.zenvivel.dtclock.alarm_dialog.AlarmScheduler.computeNextTrigger(once, false), MIN);
        new AlarmScheduler(app).scheduleAlarm(once);
        assertEquals(today + DAY + 450 * MIN, once.setTime, MIN);
        assertEquals(today + DAY + 450 * MIN, alarmAt(app, 450), MIN);
        ClockBean later = clock(app, 18, 0);
        // 18:00 is still ahead, so it rings today, 1080 min after midnight.
        assertEquals(today + 1080 * MIN, com.zenvivel.dtclock.alarm_dialog.AlarmScheduler.computeNextTrigger(later, false), MIN);

        // a repeat day that is today: still today while its time is ahead, else in a week
        later.period[mon] = true;
        assertEquals(today + 1080 * MIN, com.zenvivel.dtclock.alarm_dialog.AlarmScheduler.computeNextTrigger(later, false), MIN);
        once.period[mon] = true;
        // 07:30 on today's weekday has passed, so the next one is 7 days on.
        assertEquals(today + 7 * DAY + 450 * MIN, com.zenvivel.dtclock.alarm_dialog.AlarmScheduler.computeNextTrigger(once, false), MIN);
        // only yesterday's weekday: wraps to next week; the nearest of several days wins
        ClockBean yesterday = clock(app, 18, 0);
        yesterday.period[(mon + 6) % 7] = true;
        // Index (mon+6)%7 is yesterday, whose next occurrence is 6 days ahead.
        assertEquals(today + 6 * DAY + 1080 * MIN, com.zenvivel.dtclock.alarm_dialog.AlarmScheduler.computeNextTrigger(yesterday, false), MIN);
        yesterday.period[(mon + 3) % 7] = true;
        // Adding (mon+3)%7 gives a day 3 ahead, which is nearer and wins.
        assertEquals(today + 3 * DAY + 1080 * MIN, com.zenvivel.dtclock.alarm_dialog.AlarmScheduler.computeNextTrigger(yesterday, false), MIN);
        // a snoozed alarm rings its interval from now
        once.interval = 15;
        // With the second argument true the result is now plus interval minutes, whatever setTime
        // and period hold.
        assertEquals(System.currentTimeMillis() + 15 * MIN, com.zenvivel.dtclock.alarm_dialog.AlarmScheduler.computeNextTrigger(once, true), MIN);
    }

    // ---- the clock and the stored alarms ----

    /** Sets a zone in which it is now exactly 12:00; returns the start of today there. */
    static long noon() {
        // Worked: if the UTC time of day (now % DAY) is 03:00 the offset is +9 h, and if it is
        // 20:00 the offset is -8 h; either way local time is 12:00, so now minus 12 h is local
        // midnight. The offset always falls in (-12 h, +12 h], and the zone has no daylight
        // saving, so the day is exactly DAY long.
        long now = System.currentTimeMillis();
        TimeZone.setDefault(new SimpleTimeZone((int) (12 * 3600_000L - now % DAY), "noon"));
        return now - 12 * 3600_000L;
    }

    /** A new alarm as the editor makes it (defaults from the app), at the given time and repeat days. */
    static ClockBean clock(Context context, int hour, int minute, int... days) {
        // Takes the defaults from the app's own createClock, then overrides setTime with today's
        // hour:minute and clockId with minutes since midnight, the id alarm() searches for; each
        // day is an index into period.
        ClockBean clock = new AlarmScheduler(context).createClock(new ArrayList<>());
        clock.setTime = TimeUtils.getTodayMillis(hour, minute);
        clock.clockId = hour * 60 + minute;
        for (int d : days) {
            clock.period[d] = true;
        }
        return clock;
    }

    /** Saves an alarm the way the editor's save does: scheduled, its next ring worked out, the list stored. */
    static ClockBean store(Context context, List<ClockBean> clocks, int hour, int minute, String name, int... days) {
        // The caller passes the same list for every alarm because saveClockList writes the whole
        // list each time. scheduleAlarm runs before computeNextTrigger and may move setTime to the
        // next trigger, as the next-ring test shows.
        ClockBean clock = clock(context, hour, minute, days);
        clock.clockName = name;
        clocks.add(clock);
        new AlarmScheduler(context).scheduleAlarm(clock);
        clock.mNextRingTime = com.zenvivel.dtclock.alarm_dialog.AlarmScheduler.computeNextTrigger(clock, false);
        ClockJsonStore.saveClockList(context, clocks);
        return clock;
    }

    /**
     * The anonymous TypeToken subclass keeps List<ClockBean> at run time, so the JSON is read back
     * as ClockBean objects.
     */
    static List<ClockBean> stored(Context context) {
        return ClockJsonStore.loadClockList(context, new TypeToken<List<ClockBean>>() { }.getType());
    }

    /**
     * Keeps only the alarms whose PendingIntent starts ClockService, so other alarms the app
     * schedules are left out of the sizes asserted.
     */
    static List<ShadowAlarmManager.ScheduledAlarm> clockAlarms(Context context) {
        List<ShadowAlarmManager.ScheduledAlarm> out = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm a
                : shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            Intent intent = shadowOf(a.operation).getSavedIntent();
            if (intent.getComponent().getClassName().equals(ClockService.class.getName())) {
                out.add(a);
            }
        }
        return out;
    }

    /** The AlarmManager alarm that starts ClockService for this alarm id, or null. */
    static ShadowAlarmManager.ScheduledAlarm alarm(Context context, int clockId) {
        // Returns the first match on the intent's "id" extra; the default -1 cannot match an id
        // built from hour and minute.
        for (ShadowAlarmManager.ScheduledAlarm a : clockAlarms(context)) {
            if (shadowOf(a.operation).getSavedIntent().getIntExtra("id", -1) == clockId) {
                return a;
            }
        }
        return null;
    }

    /**
     * Fails with the id in the message instead of a NullPointerException when nothing is
     * scheduled.
     */
    static long alarmAt(Context context, int clockId) {
        ShadowAlarmManager.ScheduledAlarm a = alarm(context, clockId);
        assertTrue("no alarm for " + clockId, a != null);
        return a.triggerAtTime;
    }

    // ---- what the user does and sees ----

    private static ClockFragment clockTab(MainActivity main) {
        // Finds the tab among MainActivity's fragments by type, whatever order the fragments are
        // in.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ClockFragment) {
                return (ClockFragment) f;
            }
        }
        throw new AssertionError("no alarm tab");
    }

    /**
     * Peeks rather than pops the start request, leaving it queued for save() to consume; opening a
     * second editor before saving the first would return the first intent again.
     */
    private static AddClockActivity open(MainActivity main, View tap) {
        tap.performClick();
        idle();
        ShadowActivity.IntentForResult next = shadowOf(main).peekNextStartedActivityForResult();
        return Robolectric.buildActivity(AddClockActivity.class, next.intent).setup().get();
    }

    /**
     * The editor's result code and intent are passed to MainActivity by hand, matched to the
     * request it started; idle() then lets the tab refresh its list before rows() reads it.
     */
    private static void save(MainActivity main, AddClockActivity add) {
        add.findViewById(R.id.btn_save).performClick();
        assertTrue(add.isFinishing());
        ShadowActivity.IntentForResult req = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).receiveResult(req.intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        idle();
    }

    /** Types a name on the name page and confirms it; returns the editor's name label. */
    private static TextView rename(AddClockActivity add, String typed) {
        // Pops the editor's request for the name page, builds that page from its intent, types and
        // confirms, then hands the page's result to the editor the same way save() does for
        // MainActivity.
        add.findViewById(R.id.alarm_name).performClick();
        ShadowActivity.IntentForResult req = shadowOf(add).getNextStartedActivityForResult();
        ClockNameActivity page = Robolectric.buildActivity(ClockNameActivity.class, req.intent).setup().get();
        ((EditText) page.findViewById(R.id.clock_name)).setText(typed);
        page.findViewById(R.id.confirm).performClick();
        shadowOf(add).receiveResult(req.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        return add.findViewById(R.id.alarm_name);
    }

    /** Taps the dial's centre, turns the hour and minute wheels, and confirms. */
    private static AddClockActivity setTime(AddClockActivity add, int hour, int minute) {
        // Clicking the dial opens the picker; the first WheelView found in the window is taken as
        // hours (24 values) and the second as minutes (60). It returns the editor so calls can be
        // chained.
        add.findViewById(R.id.clockView).performClick();
        List<WheelView> wheels = new ArrayList<>();
        collect(add.getWindow().getDecorView(), wheels);
        turn(wheels.get(0), hour, 24);
        turn(wheels.get(1), minute, 60);
        add.findViewById(R.id.btn_time_picker_confirm).performClick();
        idle();
        return add;
    }

    /** Drags the wheel up by whole rows, slowly, until the target value sits in the middle. */
    private static void turn(WheelView wheel, int target, int count) {
        // A row is 40 dp in pixels. Steps only go forward, modulo count: with 12 shown and 7
        // wanted on the hour wheel, (7-12+24)%24 = 19 rows. The drag is spread over a second so
        // the move stays slow.
        float row = 40 * wheel.getResources().getDisplayMetrics().density;
        int steps = (target - shownValue(wheel) + count) % count;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 200, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 10, 200 - steps * row, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 10, 200 - steps * row, 0));
        idle();
    }

    /** The value the wheel shows in its middle row (read off the wheel, which draws it). */
    private static int shownValue(WheelView wheel) {
        // Reads the private field "value" by reflection; if the field is missing the test fails
        // with an AssertionError.
        try {
            java.lang.reflect.Field f = WheelView.class.getDeclaredField("value");
            f.setAccessible(true);
            return f.getInt(wheel);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Depth-first in child order, so wheels come out in layout order; it does not look inside a
     * WheelView.
     */
    private static void collect(View v, List<WheelView> out) {
        if (v instanceof WheelView) {
            out.add((WheelView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** The list row on screen at this position (the list laid out as the screen would). */
    private static View row(ClockFragment tab, int position) {
        // Laying the list out at a fixed 720x2000 px creates its row views; getChildAt counts
        // visible rows, so the position matches the adapter only while the first row is at the top
        // and all rows fit.
        ListView list = tab.getView().findViewById(R.id.city_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2000);
        return list.getChildAt(position);
    }

    /** Each row as "name|repeat|next ring". */
    private static List<String> rows(ClockFragment tab) {
        // Asserts the list's container is visible first, so an empty-list screen fails here. A
        // hidden status becomes an empty third field, as for a switched-off alarm.
        ListView list = tab.getView().findViewById(R.id.city_list);
        assertEquals(View.VISIBLE, ((View) list.getParent()).getVisibility());
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = row(tab, i);
            TextView status = row.findViewById(R.id.status);
            out.add(text(row, R.id.alarm_name) + "|" + text(row, R.id.repeat) + "|"
                    + (status.getVisibility() == View.VISIBLE ? status.getText() : ""));
        }
        return out;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Runs everything queued on the main looper now, including UI updates posted after clicks and
     * results.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
