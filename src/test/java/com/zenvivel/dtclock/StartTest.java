/*
 * Drives the first-run start path under Robolectric. The splash screen shows an agreement dialog,
 * and the button pressed there decides whether the "clock_first" preference is set and whether the
 * main screen opens. Each test builds the splash, clicks one dialog button, then advances the main
 * looper's clock ten seconds so that delayed hand-over work runs before the assertions. The
 * accepted path then builds the main activity from the intent the splash started and checks its
 * pager.
 */
package com.zenvivel.dtclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import cn.droidlover.xdroidmvp.cache.SharedPref;

import com.zenvivel.clock.R;
import com.zenvivel.dtclock.activity.MainActivity;
import com.zenvivel.dtclock.activity.SplashActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The start: privacy agreement on the first run, then the splash hands over to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void agreementAcceptedLeadsToMainScreenWithItsTabs() throws Exception {
        // Runs before any screen is built, because this path goes on to the main screen; the
        // refused path never calls it.
        Host.bindServices(RuntimeEnvironment.getApplication());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AlertDialog agreement = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(agreement.isShowing());
        agreement.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Ten seconds of looper time lets posted and delayed splash steps run, which a plain idle
        // would not, since it runs only tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        assertTrue(SharedPref.getInstance(RuntimeEnvironment.getApplication()).getBoolean("clock_first", false));
        // getNextStartedActivity removes the recorded intent, so it is read once here and reused
        // below to build the main activity.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Building MainActivity from the splash's own intent keeps whatever extras the splash put
        // on it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ViewPager pager = main.findViewById(R.id.main_pager);
        // Four pages in the adapter; the stopwatch test selects index 2 of this same pager.
        assertEquals(4, pager.getAdapter().getCount());
    }

    @Test
    public void agreementRefusedStaysOffMainScreen() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        assertFalse(SharedPref.getInstance(splash).getBoolean("clock_first", false));
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Passes if the splash starts nothing or starts some other screen, as long as that screen
        // is not MainActivity.
        assertTrue(next == null || !MainActivity.class.getName().equals(next.getComponent().getClassName()));
    }
}
