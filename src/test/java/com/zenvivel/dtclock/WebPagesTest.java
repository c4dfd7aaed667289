/*
 * Drives the app's web screens under Robolectric against a LocalServer that is started fresh
 * before each test and stopped after it. Each test first fills the server's maps (files, wallUrls,
 * aboutConfigs, carousels) or sets its flags (slowMillis, failing), then builds an activity or a
 * GiftManager subclass that sends requests to it. Replies come back on other threads and are
 * posted to the paused main looper, so the tests poll with await, which sleeps real time and
 * advances the looper until a condition holds. The assertions read what Robolectric's shadows
 * captured: loaded URLs, started intents, toasts and dialogs.
 */
package com.zenvivel.dtclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ComponentName;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import api.global.X5WebViewActivity;

import com.bratalia.appwall.AppWallActivity;
import com.google.gson.Gson;
import com.dt.h5toolbox.KWebView;
import com.dt.h5toolbox.KWebvActivity;
import com.dt.h5toolbox.KWebvJSInterface;
import com.dt.h5toolbox.bean.CIconBean;
import com.dt.h5toolbox.global.SharedPre;
import com.pelverix.body.AboutActivity;
import com.pelverix.body.UserProjectActivity;
import com.ralrotro.two.box.GiftManager;
import com.zenvivel.clock.R;
import com.zenvivel.webview.x5.X5WebView;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import localserver.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The web pages: H5 toolbox, app wall, about screen, gift box; their servers run on this machine. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    /**
     * The key the tests use for the server's per-app maps (wall URLs, about configs and
     * carousels).
     */
    private static final String PKG = "com.zenvivel.clock";
    private LocalServer server;
    private String base;

    @Before
    public void startServer() throws Exception {
        // A new server for every test, so a map entry or flag set by one test never reaches
        // another; every page, icon and ad URL below is built on its base.
        server = new LocalServer("wall.toolbox.example", "api.appwall.example", "ctrl.example");
        base = server.base();
    }

    @After
    public void stopServer() {
        // Runs after every test, whether it passed or failed, so each server started in
        // startServer is stopped.
        server.stop();
    }

    @Test
    public void toolboxPageLoadsAndRecordsTheShortcutForItsTool() throws Exception {
        // An 8×8 PNG is served at the path the tool's icon URL names, so fetching that icon
        // returns an image that can be decoded.
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        server.files.put("/icons/calc.png", png.toByteArray());
        // setup() runs create, start and resume, so the page has already been asked to load base
        // plus "/#/" when the shadow is read.
        KWebvActivity activity = Robolectric.buildActivity(KWebvActivity.class).setup().get();
        // The web view comes from the companion's static getter; getView unwraps the platform
        // WebView, whose shadow records loaded URLs and registered script interfaces.
        WebView page = (WebView) KWebvActivity.Companion.getSWebView().getView();
        assertEquals(base + "/#/", shadowOf(page).getLastLoadedUrl());

        // the page opens a tool and names it; the load finishes
        KWebvJSInterface bridge = (KWebvJSInterface) shadowOf(page).getJavascriptInterface("NativeInterface");
        // Single quotes and bare keys are accepted because Gson parses leniently; test two reads
        // the same text with fromJson.
        String tool = "{name:'Calc',icon:'" + base + "/icons/calc.png',url:'" + base + "/#/calc',id:'calc'}";
        bridge.createIcon(tool);
        // The load is finished by calling the client directly; the prompt shows up only later, so
        // the test waits for a dialog.
        shadowOf(page).getWebViewClient().onPageFinished(page, base + "/#/calc");
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming closes the dialog and records the tool's id, calc, in SharedPre.
        dialog.findViewById(R.id.create_icon_ok).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(SharedPre.INSTANCE.isCreateIcon(activity, "calc"));
        // A second request for an id that is already recorded is not kept: the bridge's pending
        // CIconBean stays null.
        bridge.createIcon(tool);
        assertNull(KWebvJSInterface.Companion.getCIconBean());

        // getNextStartedActivity also removes the intent from the shadow's queue, so each check
        // sees only the latest start.
        activity.findViewById(R.id.ibtn_setting).performClick();
        assertEquals(AboutActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Replies that come after their screen has gone: the app wall and the shortcut prompt show nothing. */
    @Test
    public void repliesAfterTheScreenIsGoneShowNothing() throws Exception {
        // Each reply is delayed by a second, so the app wall is destroyed before its answer
        // arrives.
        server.slowMillis = 1000;
        ActivityController<AppWallActivity> wall = Robolectric.buildActivity(AppWallActivity.class).setup();
        wall.pause().stop().destroy();
        // answered rises once the server has replied; the delay is then cleared so the later
        // requests come back at once.
        await(() -> server.answered > 0);
        server.slowMillis = 0;
        // Real time lets the reply reach the app and post its callback, and idle then runs it; any
        // toast here would mean the destroyed wall still reacted.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());

        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        server.files.put("/icons/calc.png", png.toByteArray());
        // the page's tool, as the bridge reads it; the prompt is asked for as a finished load does (the web
        // view's own end-of-load work would ask its vendor's servers)
        CIconBean tool = new Gson().fromJson("{name:'Calc',icon:'" + base + "/icons/calc.png',url:'" + base + "/#/calc',id:'calc'}", CIconBean.class);
        ActivityController<KWebvActivity> toolbox = Robolectric.buildActivity(KWebvActivity.class).setup();
        toolbox.get().alertCreateIconDialog(tool);
        // This waits for the server's second reply, which follows the prompt request.
        await(() -> server.answered > 1);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        toolbox.get().findViewById(R.id.ibtn_back).performClick();
        assertTrue(toolbox.get().isFinishing());
        toolbox.pause().stop().destroy();
        // Six seconds of looper time runs any callbacks posted with a delay, so a prompt scheduled
        // for later would show up here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(ShadowDialog.getLatestDialog());

        // the toolbox as a view in another app's screen, destroyed by it
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // KWebView is used as a plain view inside an unrelated Activity; it is loaded and asked
        // for the prompt directly.
        KWebView view = new KWebView(host);
        view.load();
        view.alertCreateIconDialog(tool);
        await(() -> server.answered > 2);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        // The test checks that after the view's own destory call no prompt appears, even though
        // the host activity is still alive.
        view.destory();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void appWallShowsTheServersPageAndSendsStoreLinksOut() throws Exception {
        // Maps this app's package to the wall page the server returns; the last test shows what
        // happens when there is no entry.
        server.wallUrls.put(PKG, base + "/wall.html");
        AppWallActivity activity = Robolectric.buildActivity(AppWallActivity.class).setup().get();
        WebView page = (WebView) ((X5WebView) activity.findViewById(R.id.app_wall_x5)).getView();
        // The URL arrives in a server reply, so the load happens later and the test polls for it.
        await(() -> (base + "/wall.html").equals(shadowOf(page).getLastLoadedUrl()));
        // The refresh control is hidden after a successful load; in the last test it stays
        // visible.
        assertEquals(View.GONE, activity.findViewById(R.id.app_wall_refresh).getVisibility());

        // The client takes over a market link (returns true) and starts an intent carrying the
        // same URI.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "market://details?id=a.b"));
        assertEquals("market://details?id=a.b", shadowOf(activity).getNextStartedActivity().getDataString());
        // An ordinary page returns false, so the web view loads it itself and no intent is
        // started.
        assertFalse(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, base + "/app.html"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.findViewById(R.id.app_wall_setting).performClick();
        assertEquals(AboutActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aboutScreenShowsItsAdAndCopiesOpensFeedsBackAndSwitches() throws Exception {
        // open is the string 'true', not a boolean; text becomes the ad's label and url the page
        // it opens.
        server.aboutConfigs.put(PKG, "{open:'true',text:'Today',url:'" + base + "/ad.html'}");
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        TextView ad = about.findViewById(R.id.ido_about_ad);
        // The ad becomes visible only once the config reply has been handled.
        await(() -> ad.getVisibility() == View.VISIBLE);
        assertEquals("Today", ad.getText().toString());
        ad.performClick();
        Intent page = shadowOf(about).getNextStartedActivity();
        assertEquals(X5WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(base + "/ad.html", page.getStringExtra("url"));

        // This button copies a string resource to the clipboard and then launches another app's
        // activity by its class name.
        about.findViewById(R.id.ido_about_wechat_open).performClick();
        ClipboardManager clipboard = about.getSystemService(ClipboardManager.class);
        assertEquals(about.getString(R.string.about_wechat), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("com.tencent.mm.ui.LauncherUI", shadowOf(about).getNextStartedActivity().getComponent().getClassName());

        // A mail app with a SENDTO filter for mailto is registered, so the feedback intent
        // resolves in Robolectric's package manager.
        IntentFilter mailFilter = new IntentFilter(Intent.ACTION_SENDTO);
        mailFilter.addDataScheme("mailto");
        ComponentName mailApp = new ComponentName("com.mail", "com.mail.Compose");
        shadowOf(about.getPackageManager()).addActivityIfNotPresent(mailApp);
        shadowOf(about.getPackageManager()).addIntentFilterForActivity(mailApp, mailFilter);
        about.findViewById(R.id.ido_about_feedback).performClick();
        Intent mail = shadowOf(about).getNextStartedActivity();
        assertEquals("mailto:" + about.getString(R.string.feedback_mail), mail.getDataString());

        about.findViewById(R.id.ido_about_switch).performClick();
        // The switch writes false under user_project in ido_about; reading with a default of true
        // means a missing key would also fail.
        assertFalse(about.getSharedPreferences("ido_about", Context.MODE_PRIVATE).getBoolean("user_project", true));
        about.findViewById(R.id.ido_about_user_project).performClick();
        Intent project = shadowOf(about).getNextStartedActivity();
        assertEquals(UserProjectActivity.class.getName(), project.getComponent().getClassName());
        // The project screen is built from the intent that AboutActivity started, so it receives
        // that intent's extras.
        UserProjectActivity projectPage = Robolectric.buildActivity(UserProjectActivity.class, project).setup().get();
        projectPage.findViewById(R.id.ido_user_project_back).performClick();
        assertTrue(projectPage.isFinishing());
    }

    @Test
    public void giftBoxRotatesThroughTheServersCarousel() throws Exception {
        // One carousel for code clock_code with two entries: the first opens in a browser, the
        // second in the in-app web view.
        server.carousels.put(PKG, "[{code:'clock_code',adType:'button',cons:["
                + "{h5url:'" + base + "/a.html',openType:'browser'},{h5url:'" + base + "/b.html',openType:'webview'}]}]");
        Application app = RuntimeEnvironment.getApplication();
        Gift gift = new Gift(app);
        gift.load();
        // loaded stays null until a listener callback sets it, so a non-null value means loading
        // has ended, either way.
        await(() -> gift.loaded != null);
        assertTrue(gift.loaded);

        Button button = new Button(app);
        // Each show moves to the next entry and tags the button with its URL under
        // R.string.type_h5url: a, then b, then a again after wrapping.
        gift.show(button);
        assertEquals(base + "/a.html", button.getTag(R.string.type_h5url));
        // A browser entry starts an intent whose data is the page URL; a webview entry opens
        // X5WebViewActivity instead.
        button.performClick();
        assertEquals(base + "/a.html", shadowOf(app).getNextStartedActivity().getDataString());
        gift.show(button);
        assertEquals(base + "/b.html", button.getTag(R.string.type_h5url));
        button.performClick();
        assertEquals(X5WebViewActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        gift.show(button);
        assertEquals(base + "/a.html", button.getTag(R.string.type_h5url));
    }

    @Test
    public void refusedOrFailedRepliesLeaveTheScreensInTheirErrorState() throws Exception {
        // With no wallUrls entry for this app, the app shows this toast and leaves the refresh
        // control visible.
        AppWallActivity unknown = Robolectric.buildActivity(AppWallActivity.class).setup().get();
        await(() -> "no recommendation for this app".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, unknown.findViewById(R.id.app_wall_refresh).getVisibility());

        // From here on every request fails; the flag stays set until the end of the test.
        server.failing = true;
        server.wallUrls.put(PKG, base + "/wall.html");
        AppWallActivity wall = Robolectric.buildActivity(AppWallActivity.class).setup().get();
        await(() -> "服务繁忙 请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf((WebView) ((X5WebView) wall.findViewById(R.id.app_wall_x5)).getView()).getLastLoadedUrl());

        // While the server is failing, loading ends in loadDataFailed and show leaves the button
        // without a tag.
        Gift gift = new Gift(RuntimeEnvironment.getApplication());
        gift.load();
        await(() -> gift.loaded != null);
        assertFalse(gift.loaded);
        Button button = new Button(RuntimeEnvironment.getApplication());
        gift.show(button);
        assertNull(button.getTag(R.string.type_h5url));

        // This config has no url and is fetched while the server is still failing; the ad must
        // stay hidden.
        server.aboutConfigs.put(PKG, "{open:'true',text:'Today'}");
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // There is no change to wait for, so a fixed half second lets any reply arrive before the
        // looper runs and the state is checked.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, about.findViewById(R.id.ido_about_ad).getVisibility());
    }

    /** The gift box as a screen uses it: load, then show the button of one place. */
    static class Gift extends GiftManager {
        /**
         * Null until loading ends, then true or false from the listener; the tests poll it.
         */
        Boolean loaded;

        Gift(Context context) {
            super(context);
            // The listener is set in the constructor, so it is in place before load is called.
            setOnGiftListener(new OnGiftListener() {
                public void showGiftSuccess() {
                }

                public void showGiftFailed() {
                }

                public void loadDataSuccess() {
                    loaded = true;
                }

                public void loadDataFailed() {
                    loaded = false;
                }
            });
        }

        void load() {
            giftExecute();
        }

        void show(Button button) {
            // clock_code must match the code of a carousel entry on the server, or the button gets
            // no URL.
            showBtn("clock_code", button);
        }
    }

    /**
     * Polls up to 200 times: each round sleeps 20 ms of real time for the server threads, then
     * advances the main looper by 500 ms, which also runs delayed posts. If the condition is still
     * false after about 4 s of real time and 100 s of looper time, the final assertion fails the
     * test.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        assertTrue(done.getAsBoolean());
    }
}
