/*
 * Checks the main screen's side menu, the screens and intents its items start, the get-up guide
 * shown to a new user, and the store link and praise-reminder rules. Before each test a flag is
 * set in SharedPref and the app's services are bound through Host. main() marks the app as used so
 * the guide stays hidden, while the guide tests build MainActivity without that mark to see the
 * guide launched. Alarms are found by reading the intent saved in each scheduled PendingIntent.
 */
package com.zenvivel.dtclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import cn.droidlover.xdroidmvp.cache.SharedPref;

import com.google.gson.reflect.TypeToken;
import com.zenvivel.clock.R;
import com.zenvivel.clock.databinding.SildeMenuBinding;
import com.zenvivel.dtclock.activity.GetupClockActivity;
import com.zenvivel.dtclock.activity.HoneyRemind;
import com.zenvivel.dtclock.activity.MainActivity;
import com.zenvivel.dtclock.activity.PrivacyActivity;
import com.zenvivel.dtclock.activity.UserHelp;
import com.zenvivel.dtclock.activity.WebActivity;
import com.zenvivel.dtclock.alarm_dialog.HeadphoneModeDialog;
import com.zenvivel.dtclock.bean.ClockBean;
import com.zenvivel.dtclock.constant.ClockPrefs;
import com.zenvivel.dtclock.service.ClockService;
import com.zenvivel.dtclock.subject.SubjectActivity;
import com.zenvivel.dtclock.utils.AppStoreUtils;
import com.zenvivel.dtclock.utils.ClockJsonStore;
import com.zenvivel.dtclock.utils.PraisePrefs;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The side menu of the main screen and the screens it opens; the get-up guide of a new user. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void agreed() throws Exception {
        SharedPref.getInstance(app).putBoolean("clock_first", true);
        // Screens that bind to the app's services need the binders Host registers.
        Host.bindServices(app);
    }

    private MainActivity main() {
        // The used mark must be set before the activity is built, since MainActivity decides at
        // creation whether to start the guide.
        ClockPrefs.setUsedApp(app, true);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void idle() {
        // Moves the looper one second, so delayed work also runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The alarm that rings clock clockId through ClockService, if scheduled. */
    private ShadowAlarmManager.ScheduledAlarm clockAlarm(int clockId) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            // Alarms set without a PendingIntent have no saved intent and are skipped.
            Intent intent = alarm.operation == null ? null : shadowOf(alarm.operation).getSavedIntent();
            // An intent with no id extra reads -1 and so never matches a clock id; the first match
            // is returned, or null when there is none.
            if (intent != null && intent.getComponent() != null
                    && ClockService.class.getName().equals(intent.getComponent().getClassName())
                    && intent.getIntExtra("id", -1) == clockId) {
                return alarm;
            }
        }
        return null;
    }

    @Test
    public void menuButtonOpensSideMenuOverBlurredScreen() throws Exception {
        MainActivity main = main();
        // The menu's root view is three levels above its headset item.
        View menuRoot = (View) main.findViewById(R.id.headset_txt).getParent().getParent().getParent();
        main.findViewById(R.id.menu_img).performClick();
        // The blurred background appears later, so the check waits up to 50 rounds of a 20 ms
        // sleep and a one-second idle for it.
        for (int i = 0; i < 50 && !(menuRoot.getBackground() instanceof BitmapDrawable); i++) {
            Thread.sleep(20);
            idle();
        }
        // Opening the menu shifts the pager's parent to the right.
        assertTrue(((View) main.findViewById(R.id.main_pager).getParent()).getTranslationX() > 0);
        assertTrue(menuRoot.getBackground() instanceof BitmapDrawable);
        SildeMenuBinding items = SildeMenuBinding.bind(menuRoot);
        assertEquals("版本 1.0", items.codeTxt.getText().toString());
        assertEquals(View.VISIBLE, items.privacyTxt.getVisibility());
        assertEquals(View.GONE, items.tongyiTxt.getVisibility());
    }

    @Test
    public void menuItemsLeadToTheirScreens() {
        MainActivity main = main();
        ShadowActivity shadow = shadowOf(main);
        // Items and expected screens are paired by index; the last one is an activity of another
        // package.
        int[] items = {R.id.subject_txt, R.id.user_help_txt, R.id.privacy_txt, R.id.yhxy_txt, R.id.set_crings_txt,
                R.id.other_app_box};
        String[] screens = {SubjectActivity.class.getName(), UserHelp.class.getName(), PrivacyActivity.class.getName(),
                PrivacyActivity.class.getName(), WebActivity.class.getName(), "com.bratalia.appwall.AppWallActivity"};
        // Activities started during setup are drained so each click is checked against its own
        // intent.
        while (shadow.getNextStartedActivity() != null) { }
        for (int i = 0; i < items.length; i++) {
            main.findViewById(items[i]).performClick();
            assertEquals(screens[i], shadow.getNextStartedActivity().getComponent().getClassName());
        }
        main.findViewById(R.id.headset_txt).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof HeadphoneModeDialog);

        // feedback: a mail in the user's mail app, when there is one
        main.findViewById(R.id.feed_back_txt).performClick();
        // With no app to handle a mail, the click starts nothing.
        assertNull(shadow.getNextStartedActivity());
        IntentFilter mail = new IntentFilter(Intent.ACTION_SENDTO);
        mail.addDataScheme("mailto");
        ComponentName mailApp = new ComponentName("com.mail", "com.mail.Compose");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(mailApp);
        // A fake activity accepting SENDTO with the mailto scheme lets the mail intent resolve.
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(mailApp, mail);
        main.findViewById(R.id.feed_back_txt).performClick();
        Intent feedback = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, feedback.getAction());
        // The subject carries the version, 1.0 here.
        assertTrue(feedback.getStringExtra(Intent.EXTRA_SUBJECT).contains("1.0"));
    }

    @Test
    public void rateUsOpensMarketAndUpdateSaysUpToDate() {
        MainActivity main = main();
        main.findViewById(R.id.rate_us_txt).performClick();
        Intent market = shadowOf(main).getNextStartedActivity();
        // Other intents the click may start are skipped until the view intent for the market.
        while (market != null && !Intent.ACTION_VIEW.equals(market.getAction())) {
            market = shadowOf(main).getNextStartedActivity();
        }
        assertEquals(Uri.parse("market://details?id=com.zenvivel.clock"), market.getData());
        assertFalse(PraisePrefs.isPraise(main));
        assertFalse(PraisePrefs.isPraiseExpired(main));

        main.findViewById(R.id.updata_txt).performClick();
        idle();
        // The toast shows after the one-second idle lets the update check finish.
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void getUpGuideAddsWeekdayAlarmAtSevenThenTheAutoStartTip() {
        // The manufacturer is set because the tip shown after the guide, checked at the end,
        // depends on the device.
        ShadowBuild.setManufacturer("Xiaomi");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The used mark is not set here, so the activity starts the guide for a result.
        ShadowActivity.IntentForResult guide = shadowOf(controller.get()).getNextStartedActivityForResult();
        assertEquals(GetupClockActivity.class.getName(), guide.intent.getComponent().getClassName());

        GetupClockActivity getup = Robolectric.buildActivity(GetupClockActivity.class, guide.intent).setup().get();
        getup.findViewById(R.id.btn_guide_add).performClick();
        // Adding gives result code 1 and closes the guide.
        assertEquals(1, shadowOf(getup).getResultCode());
        assertTrue(getup.isFinishing());

        List<ClockBean> clocks = ClockJsonStore.loadClockList(app, new TypeToken<List<ClockBean>>() { }.getType());
        assertEquals(1, clocks.size());
        ClockBean clock = clocks.get(0);
        // The clock id equals the minute of the day: 7 × 60 = 420, which is also what clockAlarm
        // looks for.
        assertEquals(7 * 60, clock.clockId);
        // The first five days are on and the last two off.
        assertEquals("[true, true, true, true, true, false, false]", java.util.Arrays.toString(clock.period));
        ShadowAlarmManager.ScheduledAlarm alarm = clockAlarm(420);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));
        // The alarm is set for the next 7:00 still to come.
        assertTrue(alarm.triggerAtTime > System.currentTimeMillis());

        // Handing result 1 back to the main screen starts the next tip.
        shadowOf(controller.get()).receiveResult(guide.intent, 1, null);
        assertEquals(HoneyRemind.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void getUpGuideLaterAddsNothingAndIsNotShownAgain() {
        Intent intent = new Intent(app, GetupClockActivity.class);
        GetupClockActivity getup = Robolectric.buildActivity(GetupClockActivity.class, intent).setup().get();
        getup.findViewById(R.id.btn_guide_later).performClick();
        assertEquals(0, shadowOf(getup).getResultCode());
        // Choosing later stores no list at all, so loading gives null, not an empty list.
        assertNull(ClockJsonStore.loadClockList(app, new TypeToken<List<ClockBean>>() { }.getType()));
        assertNull(clockAlarm(420));

        // Built without the used mark, the main screen still starts no guide, so choosing later
        // counts as seen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(shadowOf(main).getNextStartedActivityForResult());
    }

    @Test
    public void privacyPageLoadsPolicyFromSettingAndGoesBack() {
        // PrivacyActivity takes its page from this system property; it is cleared in finally so
        // later tests do not see it.
        System.setProperty("privacy.url", "http://127.0.0.1:1/privacy/");
        try {
            PrivacyActivity page = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
            WebView web = page.findViewById(R.id.privacy_webview);
            assertEquals("http://127.0.0.1:1/privacy/", shadowOf(web).getLastLoadedUrl());
            page.findViewById(R.id.privacy_back).performClick();
            assertTrue(page.isFinishing());
        } finally {
            System.clearProperty("privacy.url");
        }
    }

    @Test
    public void storeLinkFollowsChannelAndPraiseReminderWaitsForNextDay() throws Exception {
        // 128 is PackageManager.GET_META_DATA, which fills in metaData.
        Bundle meta = app.getPackageManager().getApplicationInfo(app.getPackageName(), 128).metaData;
        assertEquals("default", meta.getString("UMENG_CHANNEL"));
        // The channel is changed in the package info the app reads, so openStore builds the web
        // store link instead of the market link.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("UMENG_CHANNEL", "googleplay");
        // The activity is built but not set up; it only has to start the store intent.
        PrivacyActivity activity = Robolectric.buildActivity(PrivacyActivity.class).get();
        AppStoreUtils.openStore(activity, "a.b");
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=a.b"),
                shadowOf(activity).getNextStartedActivity().getData());

        // With no last praise time saved, both checks are true.
        assertTrue(PraisePrefs.isPraiseExpired(app));
        assertTrue(PraisePrefs.isPraise(app));
        Calendar last = Calendar.getInstance();
        last.set(Calendar.HOUR_OF_DAY, 0);
        last.set(Calendar.MINUTE, 1);
        // 00:01 today is the same day, so the reminder has not expired.
        PraisePrefs.setLastPraiseMillis(app, last.getTimeInMillis());
        assertFalse(PraisePrefs.isPraiseExpired(app));
        last.add(Calendar.DAY_OF_MONTH, -1);
        last.set(Calendar.HOUR_OF_DAY, 23);
        last.set(Calendar.MINUTE, 59);
        PraisePrefs.setLastPraiseMillis(app, last.getTimeInMillis());
        // 23:59 yesterday expired even though it is under a day ago, so the rule follows the
        // calendar day, not 24 hours.
        assertTrue(PraisePrefs.isPraiseExpired(app));
        last.add(Calendar.DAY_OF_MONTH, 2);
        PraisePrefs.setLastPraiseMillis(app, last.getTimeInMillis());
        // 23:59 tomorrow, a time still ahead, does not count as expired.
        assertFalse(PraisePrefs.isPraiseExpired(app));
        last.set(Calendar.YEAR, last.get(Calendar.YEAR) - 1);
        last.set(Calendar.MONTH, Calendar.DECEMBER);
        last.set(Calendar.DAY_OF_MONTH, 31);
        PraisePrefs.setLastPraiseMillis(app, last.getTimeInMillis());
        // December 31 of the year before also counts as an earlier day, across the year boundary.
        assertTrue(PraisePrefs.isPraiseExpired(app));
    }
}
