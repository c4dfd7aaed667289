/*
 * Exercises the app's background libraries under Robolectric, each test on its own: analytics
 * events and a remote-config channel, rolling of analytics logs by size and age with archiving and
 * upload to a local test server, location key lookup from a local key-list server, the push
 * receiver with the keep-alive timer service and the account provider, and the hashing, signing
 * and profiling helpers. Work that finishes off the test thread is waited for with await(), which
 * idles the main looper between short sleeps. Tests that point a library at a server through a
 * system property clear it and stop the server in finally.
 */
package com.zenvivel.dtclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import ch.qos.logback.core.ContextBase;
import ch.qos.logback.core.encoder.EchoEncoder;
import ch.qos.logback.core.rolling.RollingFileAppender;
import ch.qos.logback.core.rolling.SizeAndTimeBasedFNATP;

import com.huawei.agconnect.remoteconfig.AGConnectConfig;
import com.lanvenor.analytics.FNATPPolicy;
import com.lanvenor.analytics.UploadServer;
import com.obretor.clock.receiver.ClockObreTorReceiver;
import com.vallelia.gdrandomidlib.GDLocationCallBack;
import com.vallelia.gdrandomidlib.GDLocationUtils;
import com.vallelia.gdrandomidlib.KeyListServer;
import com.vallelia.gdrandomidlib.LocationCallBack;
import com.vallelia.gdrandomidlib.LocationResult;
import com.zenvivel.debug.Profiler;
import com.zenvivel.dtclock.Manager.ABTestManager;
import com.zenvivel.dtclock.account.AccountProvider;
import com.zenvivel.dtclock.utils.PreferencesUtil;
import com.zenvivel.encryption.DigestUtils;
import com.zenvivel.encryption.ParamSigner;
import com.zenvivel.hash.HashUtils;
import com.dalnolin.keepalive.timer.TimerService;
import com.zenvivel.umlibrary.AnalyticsHelper;
import com.zenvivel.umlibrary.UMPostUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.regex.Pattern;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.zip.GZIPInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

/** Background parts: analytics, A/B test, log rolling, location keys, push, keep-alive, provider, helpers. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {

    /**
     * Polls up to 250 times at 20 ms, about 5 s of real time, idling the main looper each round so
     * callbacks posted there run; on timeout it returns without failing and leaves the caller's
     * assertions to report it.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * initHwABTest must call back before it returns, since result is read straight after with no
     * await; the default given to setConfigDefault is what must come back, from PreferencesUtil
     * and from getUmChannel alike.
     */
    @Test
    public void analyticsEventsAndAbTestChannel() {
        Application app = RuntimeEnvironment.getApplication();
        UMPostUtils.INSTANCE.init(app);
        UMPostUtils.INSTANCE.onEvent(app, "flash_start");
        UMPostUtils.INSTANCE.onEventMap(app, "flash_click", Map.of("1", "ad"));
        AnalyticsHelper.INSTANCE.onEvent(app, "xiong_skip");

        ABTestManager.setConfigDefault(Map.of("umchannel_330", "huawei_c"));
        String[] result = new String[1];
        ABTestManager.initHwABTest("umchannel_330", 330, new ABTestManager.RemoteConfigCallBack() {
            @Override
            public void onFailure(String value) {
                result[0] = value;
            }

            @Override
            public void onSuccess(AGConnectConfig config) {
                result[0] = "ok";
            }
        });
        assertEquals("ok", result[0]);
        assertEquals("huawei_c", PreferencesUtil.INSTANCE.getString("umchannel_330", ""));
        assertEquals("huawei_c", ABTestManager.getUmChannel(app));
    }

    /**
     * ISO-8859-1 maps every byte to one char, so binary tar headers survive and the text can be
     * searched with contains().
     */
    private static String gunzipToText(byte[] gz) throws Exception {
        try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(gz))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString(StandardCharsets.ISO_8859_1);
        }
    }

    /**
     * Writes analytics-policy.json next to the log directory before the policy starts, because the
     * limits asserted later come from that file: maxFileSize is set to 10MB here, yet reads back
     * as 200. The policy is started before the appender, so the appender starts with a working
     * rolling policy.
     */
    private static RollingFileAppender<String> appender(File dir, String policyJson) throws Exception {
        Files.write(new File(dir.getParentFile(), "analytics-policy.json").toPath(), policyJson.getBytes());
        ContextBase lc = new ContextBase();
        RollingFileAppender<String> appender = new RollingFileAppender<>();
        appender.setContext(lc);
        appender.setFile(new File(dir, "clock_app.p0.log").getPath());
        FNATPPolicy<String> policy = new FNATPPolicy<>();
        policy.setContext(lc);
        policy.setParent(appender);
        policy.setFileNamePattern(dir + "/clock_%d{yyyy-MM-dd}_%i.p0.log");
        SizeAndTimeBasedFNATP<String> fnatp = new SizeAndTimeBasedFNATP<>();
        fnatp.setMaxFileSize("10MB");
        policy.setTimeBasedFileNamingAndTriggeringPolicy(fnatp);
        policy.start();
        appender.setRollingPolicy(policy);
        EchoEncoder<String> encoder = new EchoEncoder<>();
        encoder.setContext(lc);
        appender.setEncoder(encoder);
        appender.start();
        return appender;
    }

    /** A p0 log rolls at its size limit; once the logs pass the bulk limit they are tarred, gzipped and uploaded. */
    @Test
    public void logRollsBySizeAndIsArchivedCompressedAndUploaded() throws Exception {
        // Each line is about 35 bytes plus a line end, so 30 lines make about 1 kB: several times
        // past the 200-byte roll size and past the 500-byte bulk limit, which triggers archiving.
        Application app = RuntimeEnvironment.getApplication();
        File dir = new File(app.getFilesDir(), "analytics-logs");
        dir.mkdirs();
        UploadServer server = new UploadServer();
        System.setProperty("analytics.upload.url", server.getUrl());
        try {
            RollingFileAppender<String> log = appender(dir,
                    "{\"rolloverLimitP0\":200,\"bulkLimitP0\":500,\"maxHistoryMs\":7200000}");
            for (int i = 0; i < 30; i++) {
                log.doAppend("alarm rang at 07:" + (10 + i) + " and was snoozed");
            }
            FNATPPolicy<?> policy = (FNATPPolicy<?>) log.getRollingPolicy();
            // maxHistoryMs 7200000 is two hours and reads back as a max history of 2; the roll
            // size comes from rolloverLimitP0.
            assertEquals(2, policy.getMaxHistory());
            assertEquals("200", ((SizeAndTimeBasedFNATP<?>) policy.getTimeBasedFileNamingAndTriggeringPolicy()).getMaxFileSize());

            await(() -> !server.received.isEmpty());
            String name = server.received.keySet().iterator().next();
            // The upload is named after the package, then a four-digit field and three two-digit
            // fields, ending in .p0.gz.
            assertTrue(name, name.matches(app.getPackageName() + "_\\d{4}_\\d\\d_\\d\\d_\\d\\d\\.p0\\.gz"));
            String tar = gunzipToText(server.received.get(name));
            // ustar is the magic string in tar headers; the first line written and a file rolled
            // by size (index 0) must both be inside.
            assertTrue(tar.contains("ustar"));
            assertTrue(tar.contains("alarm rang at 07:10"));
            assertTrue(Pattern.compile("clock_\\d{4}-\\d\\d-\\d\\d_0\\.p0\\.log").matcher(tar).find());  // rolled by size
            // No file still in the directory may appear in the archive, so every packed log has
            // been removed.
            for (String left : dir.list()) {
                assertFalse(left, tar.contains(left));  // a log is archived once
            }
            // After the upload is received the local archive is deleted; await polls for that.
            await(() -> !new File(dir, name).exists());
            assertFalse(new File(dir, name).exists());
            log.stop();
        } finally {
            // Cleared and stopped even on failure, so the next test starts without this upload
            // address.
            System.clearProperty("analytics.upload.url");
            server.stop();
        }
    }

    /** Small logs older than the elapse interval are archived on the next roll; without an upload address the archive stays. */
    @Test
    public void oldLogsArchiveByElapsedTimeAndStayWithoutUploadAddress() throws Exception {
        // The old file's modification time is set 3 h back, past the 1 h elapseIntervalMs, and the
        // 1,000,000-byte bulk limit is not reached, so its age alone gets it archived.
        Application app = RuntimeEnvironment.getApplication();
        File dir = new File(app.getFilesDir(), "analytics-logs");
        dir.mkdirs();
        File old = new File(dir, "clock_2020-01-01_0.p0.log");
        Files.write(old.toPath(), "old alarm log\n".getBytes());
        old.setLastModified(System.currentTimeMillis() - 3 * 3600 * 1000L);
        RollingFileAppender<String> log = appender(dir,
                "{\"rolloverLimitP0\":100,\"bulkLimitP0\":1000000,\"elapseIntervalMs\":3600000,\"smoothP1Max\":60000}");
        // Ten lines of about 17 bytes pass the 100-byte roll size, which causes the roll that
        // archives the old log.
        for (int i = 0; i < 10; i++) {
            log.doAppend("timer finished " + i);
        }
        log.stop();
        // Two minutes of looper time covers the 60000 ms smoothP1Max, and the short real sleep
        // lets work off the main thread finish; with no analytics.upload.url set, the .p0.gz stays
        // for the assertions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        Thread.sleep(200);
        String[] gz = dir.list((d, n) -> n.endsWith(".p0.gz"));
        assertEquals(1, gz.length);
        assertTrue(gunzipToText(Files.readAllBytes(new File(dir, gz[0]).toPath())).contains("old alarm log"));
    }

    /**
     * The key server holds lists for two packages; only this app's list must be stored, joined by
     * commas, in gdlib_tools_config under gd_id.
     */
    @Test
    public void locationTakesItsKeysFromTheServerListAndReportsFailure() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        KeyListServer server = new KeyListServer(Map.of("other.app", List.of("key-x"),
                app.getPackageName(), List.of("key-a", "key-b")));
        System.setProperty("gd.config.url", server.getUrl());
        boolean[] keys = {false};
        String[] error = new String[1];
        try {
            GDLocationUtils.Companion.getInstance().init(app, true, "default-key", new GDLocationCallBack() {
                @Override
                public void onGetGDApiKey() {
                }

                @Override
                public void onGetGDApiKeySuccess() {
                    keys[0] = true;
                }

                @Override
                public void onGetGDApiKeyError(String msg) {
                    error[0] = msg;
                }
            });
            await(() -> keys[0] || error[0] != null);
            assertTrue(keys[0]);
            assertEquals("key-a,key-b", app.getSharedPreferences("gdlib_tools_config", Context.MODE_PRIVATE)
                    .getString("gd_id", ""));

            // Location must fail in this environment; onLocation writes "located" so a success is
            // told apart from an error, and the assertion rejects it.
            GDLocationUtils.Companion.getInstance().initLocation(true, false, new LocationCallBack() {
                @Override
                public void onLocation(LocationResult result) {
                    error[0] = "located";
                }

                @Override
                public void onLocationError(int code, String msg) {
                    error[0] = code + " " + msg;
                }
            });
            GDLocationUtils.Companion.getInstance().startLocation();
            await(() -> error[0] != null);
            assertTrue(String.valueOf(error[0]), error[0] != null && !error[0].equals("located"));
            GDLocationUtils.Companion.getInstance().destroy();
        } finally {
            System.clearProperty("gd.config.url");
            server.stop();
        }
    }

    /**
     * All three push actions must resolve to ClockObreTorReceiver, and a MESSAGE broadcast must
     * log its message text.
     */
    @Test
    public void pushReceiverKeepAliveAndAccountProviderAnswer() {
        Application app = RuntimeEnvironment.getApplication();
        for (String action : new String[]{"com.obretor.action.MESSAGE", "com.obretor.action.RESULT",
                "com.obretor.action.notification.CLICK"}) {
            List<ResolveInfo> found = app.getPackageManager()
                    .queryBroadcastReceivers(new Intent(action).setPackage(app.getPackageName()), 0);
            assertEquals(ClockObreTorReceiver.class.getName(), found.get(0).activityInfo.name);
        }
        ShadowLog.clear();
        app.sendBroadcast(new Intent("com.obretor.action.MESSAGE").setPackage(app.getPackageName())
                .putExtra("com.obretor.MESSAGE", "wake up"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("wake up")));

        // Drains every service started so far (this test starts none itself) and checks that
        // TimerService is among them.
        boolean keepAlive = false;
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            keepAlive |= TimerService.class.getName().equals(i.getComponent().getClassName());
        }
        assertTrue(keepAlive);
        // Starting the timer must schedule a repeating ELAPSED_REALTIME alarm every 30 000 ms and
        // show a foreground notification with id 1000.
        ServiceController<TimerService> timer = Robolectric.buildService(TimerService.class).create().startCommand(0, 1);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(app.getSystemService(AlarmManager.class)).peekNextScheduledAlarm();
        assertEquals(AlarmManager.ELAPSED_REALTIME, alarm.getType());
        assertEquals(30_000, alarm.getIntervalMs());
        assertEquals(1000, shadowOf(timer.get()).getLastForegroundNotificationId());

        // The account provider answers a query with null and updates and deletes with 0 rows.
        ContentResolver resolver = app.getContentResolver();
        assertNull(resolver.query(AccountProvider.CONTENT_URI, null, null, null, null));
        assertEquals(0, resolver.update(AccountProvider.CONTENT_URI, null, null, null));
        assertEquals(0, resolver.delete(AccountProvider.CONTENT_URI, null, null));
    }

    /**
     * The first three values are the standard MD5 and SHA-1 hex digests of "abc", so both MD5
     * helpers must agree.
     */
    @Test
    public void helpersSignDigestAndProfile() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", DigestUtils.md5Hex("abc"));
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", DigestUtils.sha1Hex("abc"));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", HashUtils.md5Hex("abc"));
        ParamSigner signer = new ParamSigner();
        Map<String, Object> params = new HashMap<>();
        params.put("b", "2");
        params.put("appSign", "old");
        params.put("ids", new Object[]{1, 2});
        params.put("empty", null);
        params.put("a", "1");
        // toSortedMap drops appSign and null values and sorts the keys, and toQueryString joins an
        // array with commas, giving a=1&b=2&ids=1,2, the string that is signed with id and key.
        String query = signer.toQueryString(signer.toSortedMap(params));
        assertEquals("a=1&b=2&ids=1,2", query);
        assertEquals("730835f5fbe5b0c8316a0d0612aa5dbc", signer.sign(query, "id", "key"));

        // Profiler reads the shadow system clock, so advanceBy fixes the durations: runs of 100
        // and 300 ms give average 200, min 100, max 300 and count 2. Event 5 is started but never
        // stopped, so its count stays 0.
        Profiler profiler = new Profiler(2);
        profiler.startEvent(0);
        ShadowSystemClock.advanceBy(Duration.ofMillis(100));
        profiler.stopEvent(0);
        profiler.startEvent(0);
        ShadowSystemClock.advanceBy(Duration.ofMillis(300));
        assertEquals(300, profiler.stopEvent(0));
        profiler.startEvent(5);
        assertEquals(200f, profiler.getAverageTime(0), 0.001f);
        assertEquals(100, profiler.getMinTime(0));
        assertEquals(300, profiler.getMaxTime(0));
        assertEquals(2, profiler.getEventCount(0));
        assertEquals(0, profiler.getEventCount(5));
    }
}
