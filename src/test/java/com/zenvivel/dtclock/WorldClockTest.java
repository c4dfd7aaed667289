/*
 * Tests the world-clock tab of MainActivity and the city picker at a fixed instant, with Beijing
 * as the default zone, so the expected times, day words and hour differences can be fixed strings.
 * Cities are added through pick: it opens AddCityClockActivity from the tab's edit button, filters
 * the list, taps a row and delivers the picker's result back by hand. Rows are read by asking the
 * list's adapter for fresh views. Because data arrives late, the helpers poll with waitFor.
 * TimeTextHelper's day and hour texts are also tested directly.
 */
package com.zenvivel.dtclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zenvivel.clock.R;
import com.zenvivel.dtclock.activity.AddCityClockActivity;
import com.zenvivel.dtclock.activity.MainActivity;
import com.zenvivel.dtclock.fragment.TimeFragment;
import com.zenvivel.dtclock.fragment.TimeTextHelper;
import com.zenvivel.dtclock.view.CircularSeekBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** World clock: cities added from the picker show their zone's time and day; the rules behind those texts. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.zenvivel.dtclock.fragment.TimeFragment", "com.zenvivel.dtclock.adapter.ClockListAdapter"}) // their System.currentTimeMillis() reads Robolectric's clock
public class WorldClockTest {
    // 12:30 UTC, which is 20:30 in Beijing (+8); every expected time in this file is derived from
    // it.
    private static final long DEC31_2030_1230_UTC = 1924950600000L;
    // Read when JUnit creates the instance, which happens once per test and before beijing()
    // changes the default, so restore() puts back the zone the JVM had.
    private final TimeZone saved = TimeZone.getDefault();

    @Before
    public void beijing() {
        // The default zone acts as the app's local zone, so with +8 the texts below are the same
        // on any machine.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
    }

    @After
    public void restore() {
        // The default TimeZone is JVM-wide; leaving Shanghai or Sydney set would affect other test
        // classes.
        TimeZone.setDefault(saved);
    }

    @Test
    public void addTwoCitiesFromThePickerThenDeleteOne() throws Exception {
        SystemClock.setCurrentTimeMillis(DEC31_2030_1230_UTC); // 20:30 in Beijing
        Host.bindServices(RuntimeEnvironment.getApplication());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ListView list = cityList(controller.get());

        pick(controller.get(), "dong", "东京");   // pinyin prefix
        pick(controller.get(), "奥克", "奥克兰");  // name
        // Tokyo is at +9, so 20:30 plus 1 h gives 21:30 on the same day, one hour ahead.
        // Auckland's row expects 12:30 UTC plus 12 h, which is 00:30 the next day and four hours
        // ahead of +8.
        assertRow(list, 1, "东京", "今天", "快1小时", "21:30");
        assertRow(list, 2, "奥克兰", "明天", "快4小时", "00:30");
        // Row 0 always holds the local row, ahead of any added city.
        assertEquals("本地", rowText(list, 0, R.id.tv_name));

        // the list is in the file: a new screen reads it back; the picker greys out added cities
        controller.pause().stop().destroy();
        // A new activity must read the rows back from storage: the local row plus the two added
        // ones, three in all.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        list = cityList(controller.get());
        assertEquals(3, list.getAdapter().getCount());
        AddCityClockActivity picker = openPicker(controller.get());
        ListView cities = picker.findViewById(R.id.sort_city_list);
        // A city that has already been added stays in the picker but is disabled and shows its tag
        // view.
        int tokyo = indexOf(cities, "东京");
        assertFalse(cities.getAdapter().isEnabled(tokyo));
        assertEquals(View.VISIBLE, cities.getAdapter().getView(tokyo, null, cities).findViewById(R.id.address_tag).getVisibility());

        // long press, then the cross deletes the row and the file follows
        list.getAdapter().getView(1, null, list).findViewById(R.id.layout_item).performLongClick();
        list.getAdapter().getView(1, null, list).findViewById(R.id.iv_check).performClick();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("奥克兰", rowText(list, 1, R.id.tv_name));
        // A third activity confirms that the deletion was written: two rows.
        assertEquals(2, cityList(Robolectric.buildActivity(MainActivity.class).setup().get()).getAdapter().getCount());

        // the file is gone while the shown city's id stays in the settings: the tab shows local time
        new File(RuntimeEnvironment.getApplication().getFilesDir(), "added.city").delete();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(1, cityList(main).getAdapter().getCount());
        assertEquals("本地时间", ((TextView) main.findViewById(R.id.theName_fg_time)).getText().toString());
    }

    @Test
    public void dayAndHourTextsFollowTheZonesAcrossMidnightAndYearEnd() throws Exception {
        TimeTextHelper helper = new TimeTextHelper(RuntimeEnvironment.getApplication());
        long jan1_0600 = DEC31_2030_1230_UTC + 9 * 3600_000L + 30 * 60_000L; // 06:00 Jan 1 in Beijing
        // jan1_0600 is 22:00 UTC, which is 06:00 in Beijing. Minus 13 h gives 17:00 on the
        // previous day, so yesterday. Minus 6 h gives exactly 00:00 on the same day, which counts
        // as today.
        assertEquals("昨天", helper.describeDayDifference(jan1_0600, jan1_0600 - 13 * 3600_000L)); // New York
        assertEquals("今天", helper.describeDayDifference(jan1_0600, jan1_0600 - 6 * 3600_000L));
        // 20:30 plus 4 h is 00:30 the next day, across the year boundary, so tomorrow.
        assertEquals("明天", helper.describeDayDifference(DEC31_2030_1230_UTC, DEC31_2030_1230_UTC + 4 * 3600_000L));
        // The arguments are the city's whole-hour offset and then the local one: 9 − 8 = +1 is
        // ahead, −5 − 8 = −13 is 13 hours behind, and equal offsets give the same-as-local text.
        assertEquals("快1小时", helper.describeHourDifference(9, 8));
        assertEquals("慢13小时", helper.describeHourDifference(-5, 8));
        assertEquals("慢1小时", helper.describeHourDifference(7, 8));
        assertEquals("与本地时间相同", helper.describeHourDifference(8, 8));

        // a half-hour zone keeps its minutes: New Delhi is 2.5 hours behind Beijing
        SystemClock.setCurrentTimeMillis(DEC31_2030_1230_UTC);
        Host.bindServices(RuntimeEnvironment.getApplication());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ListView list = cityList(controller.get());
        pick(controller.get(), "xinde", "新德里");
        // New Delhi is at +5:30: 12:30 UTC plus 5:30 gives 18:00, with the minutes kept.
        assertEquals("18:00", centre(list, 1));
        // a local zone on summer time (Sydney in December, +11 against its raw +10): the city keeps its own time
        TimeZone.setDefault(TimeZone.getTimeZone("Australia/Sydney"));
        assertEquals("18:00", centre(cityList(Robolectric.buildActivity(MainActivity.class).setup().get()), 1));
    }

    // Takes the last TimeFragment the support manager holds; if there is none, fragment stays null
    // and getView throws. It then waits until the adapter holds at least the local row.
    private static ListView cityList(MainActivity main) {
        TimeFragment fragment = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TimeFragment) {
                fragment = (TimeFragment) f;
            }
        }
        ListView list = fragment.getView().findViewById(R.id.lvCityList);
        waitFor(() -> list.getAdapter().getCount() > 0);
        return list;
    }

    private static AddCityClockActivity openPicker(MainActivity main) {
        main.findViewById(R.id.editModeButton_time).performClick();
        // peek leaves the request queued, so pick can still take it with
        // getNextStartedActivityForResult when it delivers the result.
        ShadowActivity.IntentForResult request = shadowOf(main).peekNextStartedActivityForResult();
        AddCityClockActivity picker = Robolectric.buildActivity(AddCityClockActivity.class, request.intent).setup().get();
        ListView cities = picker.findViewById(R.id.sort_city_list);
        waitFor(() -> cities.getAdapter().getCount() > 0);
        return picker;
    }

    /** Searches the picker, taps the found city and hands the result back to the world-clock tab. */
    private static void pick(MainActivity main, String search, String name) {
        AddCityClockActivity picker = openPicker(main);
        ListView cities = picker.findViewById(R.id.sort_city_list);
        // Before searching, the first row carries the catalog letter A, which is the head of the
        // letter-grouped list.
        assertEquals("A", ((TextView) cities.getAdapter().getView(0, null, cities).findViewById(R.id.catalog_text)).getText());
        picker.findViewById(R.id.search_cancel).performClick();
        ((TextView) picker.findViewById(R.id.search_text)).setText(search);
        // Typing filters the adapter in place: exactly one row must match, whether it is found by
        // pinyin prefix or by name.
        assertEquals(1, cities.getAdapter().getCount());
        cities.getAdapter().getView(indexOf(cities, name), null, cities).performClick();
        idle();
        assertTrue(picker.isFinishing());
        // The picker was built separately from main, so its result is delivered by hand: the
        // request intent, the picker's result code and its result intent go to main's
        // onActivityResult.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Idling runs the tab's handling of the result, and anything it posts, before the caller
        // reads rows.
        idle();
    }

    private static void assertRow(ListView list, int row, String name, String day, String diff, String time) {
        assertEquals(name, rowText(list, row, R.id.tv_name));
        assertEquals(day, rowText(list, row, R.id.tv_duration));
        assertEquals(diff, rowText(list, row, R.id.tv_time));
        assertEquals(time, centre(list, row));
    }

    private static String rowText(ListView list, int row, int id) {
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
    }

    private static String centre(ListView list, int row) {
        View v = list.getAdapter().getView(row, null, list);
        // The centre text of the row's CircularSeekBar is the city's time, for example 21:30.
        return ((CircularSeekBar) v.findViewById(R.id.progressbar)).getCenterText().toString();
    }

    // Collects every row's title, so a missing city fails with the whole list in the message; if a
    // name appears twice, the first index is returned.
    private static int indexOf(ListView list, String name) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.title_text)).getText().toString());
        }
        assertTrue(name + " in " + names, names.contains(name));
        return names.indexOf(name);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The city file and the city data are read on the pool thread, which posts back to the main looper. */
    static void waitFor(BooleanSupplier done) {
        // Up to 200 rounds, each a 10 ms real sleep followed by an idle of the main looper, about
        // 2 s in all, before the final assertion fails the test.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Interruption becomes a test failure because the callers of this helper declare
                // no checked exception.
                throw new AssertionError(e);
            }
            idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
