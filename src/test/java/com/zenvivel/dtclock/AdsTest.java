/*
 * Drives the app's ad paths under Robolectric against local switch and splash servers, which the
 * app finds through the switch.server and splash.server system properties. reply, entry and hot
 * build the switch server's JSON, and restart replays a returning user's start until the reply is
 * handled. The properties last for the whole JVM, so each test that sets them clears them and
 * stops its servers in finally. drain and idle read started activities and move the main looper's
 * clock, while startSplash and clickedPage run the splash and read what a tap opens.
 */
package com.zenvivel.dtclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.ImageView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.startup.InitializationProvider;

import cn.droidlover.xdroidmvp.cache.SharedPref;

import com.daldavel.library.bean.JsonData;
import com.vallelia.news.splashlibrary.SplashServer;
import com.zenvivel.clock.R;
import com.zenvivel.dtclock.GDT.GdtManager;
import com.zenvivel.dtclock.activity.MainActivity;
import com.zenvivel.dtclock.activity.SplashActivity;
import com.zenvivel.dtclock.adv.ADVConstant;
import com.zenvivel.switchmodel.SMHolder;
import com.zenvivel.switchmodel.SwitchServer;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/** Ads: hot start, the splash with its ad order and the self-run splash, the GDT daily cap. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Empties the record of started activities and returns the newest intent, or null when none
     * was started; older ones are discarded.
     */
    private static Intent drain(Application app) {
        Intent last = null;
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            last = i;
        }
        return last;
    }

    /**
     * Moves the main looper's clock on by whole seconds, running every task due in that time.
     */
    private static void idle(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** SMBeanResponse JSON with the given entries. */
    private static String reply(int statusCode, String... entries) {
        // Example: reply(200, entry("splash", true, "\"TT\"")) gives statusCode 200, the fixed
        // timeStamp and data [{"advType":"splash","isOpen":true,"advOrder":["TT"]}]; no entries
        // give data [].
        return "{\"statusCode\":" + statusCode + ",\"timeStamp\":1765700000,\"data\":[" + String.join(",", entries) + "]}";
    }

    private static String entry(String advType, boolean open, String order) {
        return "{\"advType\":\"" + advType + "\",\"isOpen\":" + open + ",\"advOrder\":[" + order + "]}";
    }

    private static String hot(int mode, int seconds) {
        // An open HOT_AD entry: after more than the given seconds away, mode 1 opens the splash, 2
        // the full-screen video and 0 nothing.
        return "{\"advType\":\"HOT_AD\",\"isOpen\":true,\"hotMode\":" + mode + ",\"hotIntervalTime\":" + seconds + "}";
    }

    /** A switch server for this app, which the app is pointed at. */
    private static SwitchServer switchServer(Application app, String reply) throws Exception {
        Map<String, String> replies = new HashMap<>();
        replies.put(app.getPackageName(), reply);
        SwitchServer server = new SwitchServer(replies, 0);
        System.setProperty("switch.server", server.getUrl());
        return server;
    }

    /**
     * The app's next start as a returning user (the agreement was taken on an earlier run); waits until the switch
     * server has answered and its reply is handled.
     */
    private static void restart(Application app, SwitchServer server, BooleanSupplier handled) throws Exception {
        // With the count from before the start, the wait below ends only after a new request has
        // arrived and handled is true.
        int asked = server.requests;
        // Marks the agreement as taken, so the start follows the returning-user path.
        SharedPref.getInstance(app).putBoolean("clock_first", true);
        app.onCreate();
        // Polls every 10 ms for at most 300 rounds, about 3 s; if nothing changes the loop just
        // ends and the caller's asserts decide.
        for (int i = 0; i < 300 && (server.requests == asked || !handled.getAsBoolean()); i++) {
            Thread.sleep(10);
        }
        Thread.sleep(100);
    }

    /**
     * A returning user's start gets the switches from the switch server: the cold start's splash asks the served
     * sources in their order and falls back to the self-run splash; back from the background after the served
     * interval, the splash opens. A failed reply keeps the stored switches. ProcessLifecycleOwner, started as the
     * system starts the manifest's startup provider, sees the app leave and come back; it binds once a sandbox, so
     * this test has one of its own (its config, which also runs the observer on Robolectric's clock).
     */
    @Test
    @Config(instrumentedPackages = "com.zenvivel.dtclock.ProcessLifecycleObserver")
    public void returningUserStartGetsSwitchesForColdAndHotStart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Host.bindServices(app);
        // ".androidx-startup" after the package name is the library's default authority, so
        // creating the provider runs the manifest's initializers.
        Robolectric.buildContentProvider(InitializationProvider.class).create(app.getPackageName() + ".androidx-startup");
        // The list goes to the server empty and is filled after, since selfAd needs the server's
        // base URL.
        List<Map<String, Object>> screens = new ArrayList<>();
        SplashServer splashServer = new SplashServer(Map.of(app.getPackageName(), screens), Map.of("a.png", png(0xffff0000)));
        screens.add(selfAd(splashServer.getBaseUrl(), "a"));
        System.setProperty("splash.server", splashServer.getBaseUrl());
        // Splash open with TT before TX, and a mode-1 hot start after more than 5 s away.
        SwitchServer switches = switchServer(app, reply(200, entry("splash", true, "\"TT\",\"TX\""), hot(1, 5)));
        try {
            restart(app, switches, () -> ADVConstant.INSTANCE.getSpOpen(app));
            ShadowLog.clear();
            ActivityController<SplashActivity> cold = startSplash();
            assertNotNull(((ImageView) cold.get().findViewById(R.id.GGImg)).getDrawable());
            List<String> asked = new ArrayList<>();
            // Each SMSplash line begins with the two-letter source it asks, so its first two
            // characters give the order.
            ShadowLog.getLogs().stream().filter(l -> "SMSplash".equals(l.tag)).forEach(l -> asked.add(l.msg.substring(0, 2)));
            assertEquals(Arrays.asList("TT", "TX"), asked);

            // Set up while the splash still exists, the main screen is still started after the
            // splash is destroyed.
            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
            cold.pause().stop().destroy();
            // Discards what has started so far, so the next drain sees only what the return opens.
            drain(app);
            // Stopping the last started activity puts the app in the background; 8 s is past the
            // served 5 s.
            main.pause().stop();
            idle(8);
            main.restart().resume();
            Intent hot = drain(app);
            assertEquals(SplashActivity.class.getName(), hot.getComponent().getClassName());
            // The default true makes this fail when the extra is missing.
            assertFalse(hot.getBooleanExtra("isIcon", true));

            // A 500 reply with the splash closed and hot mode 0; the checks below find neither
            // stored.
            switches.replies.put(app.getPackageName(), reply(500, entry("splash", false, ""), hot(0, 0)));
            // A failed reply changes nothing to wait for, so handled is always true.
            restart(app, switches, () -> true);
            assertTrue(ADVConstant.INSTANCE.getSpOpen(app));
            assertEquals(1, SMHolder.getInstance().getHotSplash().getHotMode(app));
        } finally {
            System.clearProperty("splash.server");
            System.clearProperty("switch.server");
            splashServer.stop();
            switches.stop();
        }
    }

    /**
     * Calls a separately built ProcessLifecycleObserver by hand to check when a return from the
     * background opens a screen.
     */
    @Test
    @Config(instrumentedPackages = "com.zenvivel.dtclock.ProcessLifecycleObserver")
    public void hotStartIntervalModesAndAllowedScreens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProcessLifecycleObserver observer = new ProcessLifecycleObserver((DTapps) app);
        // A return while one of these names is current opens nothing, as the SplashActivity case
        // below shows.
        observer.setExcludedActivities(new String[]{"SplashActivity", "FullVideoActivity"});
        observer.setCurrentActivityName("activity.MainActivity");
        SwitchServer switches = switchServer(app, reply(200, hot(1, 5)));
        try {
            restart(app, switches, () -> SMHolder.getInstance().getHotSplash().getHotIntervalTime(app) == 5);
            LifecycleOwner owner = ProcessLifecycleOwner.get();
            observer.onStart(owner);
            drain(app);

            // With a 5 s interval, 3 and 5 s away open nothing while 6, 61 and 3600 s open the
            // splash: the time away must exceed the interval.
            long[] away = {3, 5, 6, 61, 3600};
            boolean[] shows = {false, false, true, true, true};
            for (int i = 0; i < away.length; i++) {
                observer.onStop(owner);
                idle(away[i]);
                observer.onStart(owner);
                assertEquals("away " + away[i] + " s", shows[i], drain(app) != null);
            }

            observer.setCurrentActivityName("activity.SplashActivity");
            observer.onStop(owner);
            idle(60);
            observer.onStart(owner);
            assertNull(drain(app));

            observer.setCurrentActivityName("activity.MainActivity");
            // Mode 2 with the same interval: 8 s away opens the full-screen video.
            switches.replies.put(app.getPackageName(), reply(200, hot(2, 5)));
            restart(app, switches, () -> SMHolder.getInstance().getHotSplash().getHotMode(app) == 2);
            observer.onStop(owner);
            idle(8);
            observer.onStart(owner);
            Intent video = drain(app);
            assertEquals(FullVideoActivity.class.getName(), video.getComponent().getClassName());
            FullVideoActivity screen = Robolectric.buildActivity(FullVideoActivity.class, video).setup().get();
            // One clock second after set-up, the video screen is finishing.
            idle(1);
            assertTrue(screen.isFinishing());

            switches.replies.put(app.getPackageName(), reply(200, hot(0, 5)));
            restart(app, switches, () -> SMHolder.getInstance().getHotSplash().getHotMode(app) == 0);
            observer.onStop(owner);
            idle(60);
            observer.onStart(owner);
            assertNull(drain(app));
        } finally {
            System.clearProperty("switch.server");
            switches.stop();
        }
    }

    /**
     * Three GDT splashes a day: isShowADSplash holds before each of three counted shows, fails
     * after, and resets for a new day.
     */
    @Test
    public void gdtSplashAllowsThreeADayAndCountsAgainNextDay() {
        Context ctx = RuntimeEnvironment.getApplication();
        for (int i = 0; i < 3; i++) {
            assertTrue(GdtManager.isShowADSplash(ctx));
            GdtManager.setSplashCountToday(ctx);
        }
        assertFalse(GdtManager.isShowADSplash(ctx));
        // The stored value is "<seconds>,<count>", so after three shows it ends in ",3".
        assertTrue(GdtManager.getShowSplashByCountToday(ctx).endsWith(",3"));

        // Epoch seconds 24 h ago with count 5, over the cap; it is another day, so the splash is
        // allowed and the count restarts at 1.
        long yesterday = System.currentTimeMillis() / 1000 - 24 * 3600;
        // commit writes synchronously, so the next read sees the value.
        ctx.getSharedPreferences("gdt_config", Context.MODE_PRIVATE).edit()
                .putString("splash_count_and_time", yesterday + ",5").commit();
        assertTrue(GdtManager.isShowADSplash(ctx));
        GdtManager.setSplashCountToday(ctx);
        assertTrue(GdtManager.getShowSplashByCountToday(ctx).endsWith(",1"));
    }

    /**
     * Encodes a 4 x 4 bitmap of one ARGB color as PNG bytes; different colors give different
     * images.
     */
    private static byte[] png(int color) {
        Bitmap b = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * An open SELF screen whose image and page live under base by name, e.g. "a" gives
     * base/img/a.png and base/page/a.
     */
    private static Map<String, Object> selfAd(String base, String name) {
        Map<String, Object> ad = new HashMap<>();
        ad.put("isAdIsOpen", true);
        ad.put("adVid", "202401" + name);
        ad.put("adSupportType", "SELF");
        Map<String, String> self = new HashMap<>();
        // With OPEN a tap opens mtUrl in a WebActivity, which clickedPage reads.
        self.put("mtType", "OPEN");
        self.put("mtImage", base + "/img/" + name + ".png");
        self.put("mtUrl", base + "/page/" + name);
        ad.put("oldSelfDataMap", self);
        return ad;
    }

    /** Runs the splash until its image shows (or it leaves). */
    private static ActivityController<SplashActivity> startSplash() throws InterruptedException {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        for (int i = 0; i < 60 && ((ImageView) splash.findViewById(R.id.GGImg)) == null; i++) {
            idle(1);
        }
        // Then at most 100 rounds of 20 ms real sleep plus 20 ms of looper time, because the image
        // comes from a real local server and its result lands only when the looper runs.
        for (int i = 0; i < 100; i++) {
            ImageView image = splash.findViewById(R.id.GGImg);
            // && binds before ||, so this stops on an image with a drawable or on a finishing
            // splash.
            if (image != null && image.getDrawable() != null || splash.isFinishing()) {
                break;
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        return controller;
    }

    /** Splash switch on: the ordered networks answer "no ad", the self-run splash shows the server's screens in turn. */
    @Test
    public void splashFallsBackToSelfRunScreensInRotationAndOpensTheLink() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SwitchServer switches = switchServer(app, reply(200, entry("splash", true, "\"TT\",\"TX\"")));
        restart(app, switches, () -> ADVConstant.INSTANCE.getSpOpen(app));
        Map<String, byte[]> images = new HashMap<>();
        images.put("a.png", png(0xffff0000));
        images.put("b.png", png(0xff00ff00));
        List<Map<String, Object>> screens = new ArrayList<>();
        SplashServer server = new SplashServer(Map.of(app.getPackageName(), screens), images);
        String base = server.getBaseUrl();
        screens.addAll(Arrays.asList(selfAd(base, "a"), selfAd(base, "b")));
        System.setProperty("splash.server", base);
        ShadowLog.clear();
        try {
            // Three starts over screens a and b open a, b, a: each moves to the next screen,
            // wrapping after the last.
            String[] expected = {"a", "b", "a"};
            for (String name : expected) {
                assertEquals(base + "/page/" + name, clickedPage(app));
            }

            // With this test-server field off the splash gets no screen and finishes within 8
            // clock seconds.
            server.adSwitchOn = false;
            SplashActivity off = startSplash().get();
            idle(8);
            assertTrue(off.isFinishing());
        } finally {
            System.clearProperty("splash.server");
            System.clearProperty("switch.server");
            server.stop();
            switches.stop();
        }
    }

    /**
     * The self-run splash's own fallbacks: a network entry whose SDK fails retries with the same entry (its own ad
     * last); a server error reply falls back to the stored screens; a screen that cannot be shown ends the splash.
     */
    @Test
    public void selfRunSplashRetriesItsEntryAndFallsBackOnBadReplies() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SwitchServer switches = switchServer(app, reply(200, entry("splash", true, "\"TT\"")));
        restart(app, switches, () -> ADVConstant.INSTANCE.getSpOpen(app));
        List<Map<String, Object>> screens = new ArrayList<>();
        SplashServer server = new SplashServer(Map.of(app.getPackageName(), screens), Map.of("a.png", png(0xffff0000), "b.png", png(0xff00ff00)));
        String base = server.getBaseUrl();
        Map<String, Object> network = selfAd(base, "a");
        // Screen a is marked as a TOUTIAO network entry instead of SELF, yet its page still opens
        // below.
        network.put("adSupportType", "TOUTIAO");
        screens.addAll(Arrays.asList(network, selfAd(base, "b")));
        System.setProperty("splash.server", base);
        try {
            assertEquals(base + "/page/a", clickedPage(app));
            // With 500 the rotation still advances, so b follows a.
            server.statusCode = 500;
            assertEquals(base + "/page/b", clickedPage(app));

            server.statusCode = 200;
            // Back to 200 with a single DOWNLOAD screen; the unchecked cast is needed as selfAd
            // stores the inner map as an Object.
            Map<String, Object> download = selfAd(base, "c");
            ((Map<String, String>) download.get("oldSelfDataMap")).put("mtType", "DOWNLOAD");
            screens.clear();
            screens.add(download);
            SplashActivity splash = startSplash().get();
            idle(8);
            assertTrue(splash.isFinishing());
        } finally {
            System.clearProperty("splash.server");
            System.clearProperty("switch.server");
            server.stop();
            switches.stop();
        }
    }

    /** The splash request body is built where the phone state is refused (Android 10 and newer). */
    @Test
    public void splashRequestBodyWithoutPhoneStateRights() {
        Application app = RuntimeEnvironment.getApplication();
        // Refuses READ_PHONE_STATE on the shadow telephony manager, so getResult meets a refusal
        // whenever it reads phone state.
        shadowOf(app.getSystemService(TelephonyManager.class)).setReadPhoneStatePermission(false);
        String body = JsonData.Companion.getResult("10.0.0.1", app);
        assertNotNull(body);
        // The body is the assertion message, so a failure prints it.
        assertTrue(body, body.contains(app.getPackageName()) && body.contains("10.0.0.1"));
    }

    /** Starts the splash, taps its image and returns the page it opens; the main screen opens too. */
    private static String clickedPage(Application app) throws InterruptedException {
        ImageView image = startSplash().get().findViewById(R.id.GGImg);
        assertNotNull(image.getDrawable());
        // Clears what started while the splash ran, so the loop reads only what the tap starts.
        drain(app);
        image.performClick();
        idle(1);
        String url = null;
        Intent main = null;
        // Keeps the url extra of the last WebActivity, matched by class-name suffix, and the last
        // MainActivity intent.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            url = i.getComponent().getClassName().endsWith("WebActivity") ? i.getStringExtra("url") : url;
            main = i.getComponent().getClassName().equals(MainActivity.class.getName()) ? i : main;
        }
        // url stays null when no WebActivity started.
        assertNotNull(main);
        return url;
    }

    /** Switch off: the logo alone, no ad network and no server asked; TX skipped once today's GDT count is used up. */
    @Test
    public void splashSwitchOffShowsLogoOnlyAndGdtCapSkipsTx() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SwitchServer switches = switchServer(app, reply(200, entry("splash", false, "\"TT\"")));
        // handled is always true here, so the wait ends with the request alone.
        restart(app, switches, () -> true);
        ShadowLog.clear();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Still up at 2 s and finished by 5 s: the logo-only splash lasts between 2 and 5 clock
        // seconds.
        idle(2);
        assertFalse(splash.isFinishing());
        idle(3);
        assertTrue(splash.isFinishing());
        assertEquals(MainActivity.class.getName(), drain(app).getComponent().getClassName());
        // No source logged a no-ad answer, so none was asked.
        assertTrue(ShadowLog.getLogs().stream().noneMatch(l -> l.msg.contains("no ad")));

        switches.replies.put(app.getPackageName(), reply(200, entry("splash_more", true, "\"TX\",\"TT\"")));
        restart(app, switches, () -> ADVConstant.INSTANCE.getSpOpen(app));
        // Three counted GDT shows use up today's cap.
        for (int i = 0; i < 3; i++) {
            GdtManager.setSplashCountToday(app);
        }
        // Points the splash at an address other than any server this test started.
        System.setProperty("splash.server", "http://127.0.0.1:9");
        try {
            SplashActivity capped = Robolectric.buildActivity(SplashActivity.class).setup().get();
            idle(10);
            assertTrue(capped.isFinishing());
        } finally {
            System.clearProperty("splash.server");
            System.clearProperty("switch.server");
            switches.stop();
        }
        // Read after finally: the cap message appears, TX is never asked and TT is.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("count is used up")));
        assertTrue(ShadowLog.getLogs().stream().noneMatch(l -> l.msg.startsWith("TX ")));
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.startsWith("TT ")));
    }
}
