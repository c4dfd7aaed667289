/*
 * Exercises the theme center against a local ThemeStoreServer that serves a store page, a theme
 * zip and a wallpaper PNG. Its address reaches the app through the "theme.base.url" system
 * property. Tests act as the store page does, by taking the "NativeInterface" bridge object off
 * the WebView and calling it. They read results from the WebView's last loaded URL, where the
 * native side posts javascript: callbacks. Downloads run off the main thread, so waitFor polls
 * while idling the main looper, and the server's gate latch holds a transfer open so that
 * mid-download states can be seen. setUp wipes the storage root before each test, so every test
 * starts with no downloaded files.
 */
package com.zenvivel.dtclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dt.idobox.beaMgr.BeaActivity;
import com.ralrotro.beautify.center.activity.BTCAdvertisementDialogActivity;
import com.ralrotro.beautify.center.activity.BTCDialogDownloadActivity;
import com.ralrotro.beautify.center.config.ThemeStoreServer;
import com.ralrotro.beautify.center.fragment.BTCLocalFragment;
import com.ralrotro.beautify.center.manager.BTCDownloadManager;
import com.ralrotro.beautify.center.manager.BTCJSInterface;
import com.ralrotro.beautify.center.manager.lockscreen.BTCThemeHelper;
import com.zenvivel.clock.R;
import com.zenvivel.dtclock.alarm_dialog.LockScreenControl;
import com.zenvivel.dtclock.alarm_dialog.LockScreenOpenReceiver;
import com.zenvivel.dtclock.downlock.DownLoadLockScreen;
import com.zenvivel.dtclock.downlock.DownLoadLockScreenService;
import com.zenvivel.storage.StorageConfig;
import com.zenvivel.theme.ThemePaths;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWallpaperManager;

/** The theme center (BeaActivity): store page, theme and wallpaper downloads, local lists; the lock-screen app download. */
@RunWith(RobolectricTestRunner.class)
public class ThemeCenterTest {
    /**
     * Type keys for lock-screen themes and wallpapers; every bridge call takes one of them as its
     * first argument.
     */
    static final String THEME = "ralrotro_lockscreenTheme", WALLPAPER = "ralrotro_wallpaper";
    /**
     * One server for the whole class. Tests change its gate and file map, and rely on setUp
     * clearing the gate between them.
     */
    static ThemeStoreServer server;
    Application app;

    @BeforeClass
    public static void startServer() throws IOException {
        // Two catalog items: a theme whose file is a theme zip and a wallpaper whose file is a
        // PNG, each with a type, an id, a name and a file name.
        server = new ThemeStoreServer(Arrays.asList(new ThemeStoreServer.Item(THEME, "com_sea_theme", "Sea", "com.sea.theme.iDoZ"),
                new ThemeStoreServer.Item(WALLPAPER, "w1", "Dunes", "w1.png")), 0);
        // The theme zip's theme.xml names it "Sea locker theme", which the local list later shows
        // cut down to "Sea".
        server.putFile("com.sea.theme.iDoZ", themeZip("Sea locker theme"));
        server.putFile("w1.png", png());
        // Set before any activity is built, so the store URLs and download URLs the app builds
        // point at this server.
        System.setProperty("theme.base.url", server.getBaseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        // Cleared so that later test classes in the same JVM do not read the stopped server's
        // address.
        System.clearProperty("theme.base.url");
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Deletes everything under the storage root, so files downloaded in one test cannot
        // satisfy another test's isExists checks.
        BTCThemeHelper.deleteFile(new File(StorageConfig.ROOT_PATH));
        // With no gate the server answers at once; tests that need a stalled transfer set a fresh
        // latch.
        server.gate = null;
        // Drains the started-service queue, so each later getNextStartedService sees only services
        // the test itself caused.
        while (shadowOf(app).getNextStartedService() != null) {
            // the clock's own services, started with the app
        }
    }

    @Test
    public void storePageLoadsAndAThemeDownloadsAndInstalls() throws Exception {
        BeaActivity activity = Robolectric.buildActivity(BeaActivity.class).setup().get();
        idle();
        WebView web = activity.webViewFragment.getWebView();
        String page = shadowOf(web).getLastLoadedUrl();
        // The store URL is the base URL followed by language, app name and tab timestamp; 0 means
        // no tab list has been kept yet.
        assertEquals(server.getBaseUrl() + "en&appName=clock&tabTimestamp=0", page);
        // Fetches the page directly to check that the served HTML calls NativeInterface.use with
        // the theme's type and id.
        try (InputStream in = new URL(page).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("NativeInterface.use('" + THEME + "','com_sea_theme')"));
        }
        BTCJSInterface js = (BTCJSInterface) shadowOf(web).getJavascriptInterface("NativeInterface");
        // Tab JSON as the page sends it: timestamp "1" and two tabs, of which only the first has a
        // URL to load.
        js.setTabJson("{\"timestamp\":\"1\",\"tabs\":[{\"titleKey\":\"Walls\",\"loadUrl\":\"" + page + "&tab=wallpaper\"},{\"titleKey\":\"Locks\"}]}");
        idle();
        LinearLayout tabs = activity.findViewById(R.id.id_ll_title);
        assertEquals("Walls", ((TextView) tabs.getChildAt(0)).getText().toString());
        // The two tab titles produce three child views in the title row.
        assertEquals(3, tabs.getChildCount());
        // The load is posted rather than done on the calling thread, so the URL changes only after
        // the main looper idles.
        Thread script = new Thread(() -> js.openUrl(page + "&tab=wallpaper"));  // the bridge's thread
        script.start();
        script.join();
        assertEquals(page, shadowOf(web).getLastLoadedUrl());  // the WebView is left to the main thread
        idle();
        assertEquals(page + "&tab=wallpaper", shadowOf(web).getLastLoadedUrl());

        // The gate stalls the theme transfer after it starts, so progress can be observed while
        // the file is still absent.
        server.gate = new CountDownLatch(1);
        js.download(THEME, "com_sea_theme", server.fileUrl("com.sea.theme.iDoZ"), js.getAppName());
        // Only the prefix of the setDownloadProgress call is matched, because the percentage
        // argument that follows varies.
        waitFor(() -> shadowOf(web).getLastLoadedUrl().startsWith("javascript:WebInterface.setDownloadProgress('" + THEME + "','com_sea_theme',"));
        assertFalse(js.isExists(THEME, "com_sea_theme"));
        server.gate.countDown();
        // Opening the gate lets the transfer finish. Success is reported as setDownloadStatus(...,
        // true), and the zip is stored under THEME_ZIP_PATH with its server file name.
        waitFor(() -> shadowOf(web).getLastLoadedUrl().equals("javascript:WebInterface.setDownloadStatus('" + THEME + "','com_sea_theme',true)"));
        assertTrue(js.isExists(THEME, "com_sea_theme"));
        assertTrue(new File(ThemePaths.THEME_ZIP_PATH + "com.sea.theme.iDoZ").isFile());

        // With no lock-screen app installed, use opens the download dialog instead of applying the
        // theme. After installLockScreenApp the same call starts BootInvoker with theme_pkg
        // "com.sea.theme", which is the file name "com.sea.theme.iDoZ" without its suffix.
        js.use(THEME, "com_sea_theme");
        idle();
        assertEquals(BTCDialogDownloadActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        installLockScreenApp();
        js.use(THEME, "com_sea_theme");
        Intent invoke = shadowOf(app).getNextStartedService();
        assertEquals("com.zenvivel.fls.BootInvoker", invoke.getComponent().getClassName());
        assertEquals("com.sea.theme", invoke.getStringExtra("theme_pkg"));

        // The tab list was kept, so a new activity asks with tabTimestamp=1 and rebuilds the Walls
        // tab without another setTabJson.
        ActivityController<BeaActivity> screen = Robolectric.buildActivity(BeaActivity.class).setup();
        BeaActivity again = screen.get();  // kept tabs: asked with their timestamp
        idle();
        assertEquals(server.getBaseUrl() + "en&appName=clock&tabTimestamp=1", shadowOf(again.webViewFragment.getWebView()).getLastLoadedUrl());
        assertEquals("Walls", ((TextView) ((LinearLayout) again.findViewById(R.id.id_ll_title)).getChildAt(0)).getText().toString());
        // recreate goes through save and restore; the rebuilt screen must still request the kept
        // timestamp.
        BeaActivity turned = screen.recreate().get();  // re-created by the system, as on rotation
        idle();
        assertEquals(server.getBaseUrl() + "en&appName=clock&tabTimestamp=1", shadowOf(turned.webViewFragment.getWebView()).getLastLoadedUrl());
    }

    @Test
    public void localLockScreenTabListsTheInstalledThemes() throws Exception {
        installTheme("com.sea.theme.iDoZ", "Sea locker theme");
        // visible() attaches the window so the RecyclerView lays out its rows and getChildAt(0)
        // returns one.
        BeaActivity activity = Robolectric.buildActivity(BeaActivity.class).setup().visible().get();
        idle();
        activity.findViewById(R.id.tv_title_local).performClick();
        idle();
        BTCLocalFragment local = (BTCLocalFragment) activity.getSupportFragmentManager().findFragmentByTag("LocalTab");
        // Page 1 of the local fragment holds the lock-screen theme list built from THEME_ZIP_PATH.
        RecyclerView list = local.fragmentList.get(1).getView().findViewById(R.id.id_recyclerview);
        assertEquals(1, list.getAdapter().getItemCount());
        View item = list.getChildAt(0);
        assertEquals("Sea", ((TextView) item.findViewById(R.id.btc_item_name)).getText().toString());

        item.performClick();  // no lock-screen app yet: it is offered
        assertEquals(BTCDialogDownloadActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        installLockScreenApp();
        item.performClick();
        // Clicking a local theme with the app present starts the same service as the store's use
        // call, with the package taken from the file name.
        assertEquals("com.sea.theme", shadowOf(app).getNextStartedService().getStringExtra("theme_pkg"));
    }

    @Test
    public void aWallpaperDownloadsAndIsSet() throws Exception {
        BeaActivity activity = Robolectric.buildActivity(BeaActivity.class).setup().get();
        idle();
        WebView web = activity.webViewFragment.getWebView();
        BTCJSInterface js = (BTCJSInterface) shadowOf(web).getJavascriptInterface("NativeInterface");
        // The app name is passed directly here, where the theme download above took it from
        // getAppName.
        js.download(WALLPAPER, "w1", server.fileUrl("w1.png"), "clock");
        waitFor(() -> shadowOf(web).getLastLoadedUrl().equals("javascript:WebInterface.setDownloadStatus('" + WALLPAPER + "','w1',true)"));
        assertTrue(js.isExists(WALLPAPER, "w1"));
        assertFalse(js.isUsed(WALLPAPER, "w1"));
        assertFalse(js.isExists(WALLPAPER, "w"));  // another wallpaper: its id is only part of w1's file name
        // An id that matches no downloaded file leaves the system wallpaper unset, so the lookup
        // needs the whole id and not a prefix of the file name.
        js.use(WALLPAPER, "w");
        idle();
        ShadowWallpaperManager wallpapers = Shadow.extract(WallpaperManager.getInstance(app));
        assertNull(wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM));

        // Using w1 decodes the downloaded PNG into the system wallpaper, reports setUseStatus(...,
        // true) to the page and opens the advertisement dialog.
        js.use(WALLPAPER, "w1");
        idle();
        assertNotNull(wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertTrue(js.isUsed(WALLPAPER, "w1"));
        assertEquals("javascript:WebInterface.setUseStatus('" + WALLPAPER + "','w1',true)", shadowOf(web).getLastLoadedUrl());
        assertEquals(BTCAdvertisementDialogActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void lockScreenAppDownloadShowsProgressAndStopsOnCancel() throws Exception {
        // A 65,536-byte APK. With the gate closed, the check below expects the stalled transfer's
        // notification to read 50%.
        server.putFile("lockscreen.apk", new byte[64 * 1024]);
        // The service takes its download URL from this property; the finally block clears it so a
        // failed assertion cannot carry it into other tests.
        System.setProperty("lockscreen.url", server.fileUrl("lockscreen.apk"));
        server.gate = new CountDownLatch(1);
        try {
            ServiceController<DownLoadLockScreenService> service = Robolectric.buildService(DownLoadLockScreenService.class).create().startCommand(0, 1);
            NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            // progressText returns null until notification 100001 is posted, so polling can begin
            // before the download starts.
            waitFor(() -> "50%".equals(progressText(shadowOf(manager).getNotification(100001))));

            // Limited to this package. The service must then remove its notification and stop
            // itself.
            app.sendBroadcast(new Intent("cancel_download_action").setPackage(app.getPackageName()));
            idle();
            assertNull(shadowOf(manager).getNotification(100001));
            assertTrue(shadowOf(service.get()).isStoppedBySelf());
            service.destroy();
            // The gate is released only after the service is destroyed. The sleep and idle give
            // the stalled transfer's thread time to end, and it must leave no APK behind.
            server.gate.countDown();
            Thread.sleep(300);
            idle();
            assertFalse(new File(DownLoadLockScreen.SAVE_LOCKSREEN_DIR, DownLoadLockScreen.LOCKSCREEN_NAME).exists());
        } finally {
            System.clearProperty("lockscreen.url");
        }
    }

    // ---- rules

    @Test
    public void failedAndPausedDownloadsReportAndLeaveNothing() throws Exception {
        BeaActivity activity = Robolectric.buildActivity(BeaActivity.class).setup().get();
        idle();
        WebView web = activity.webViewFragment.getWebView();
        BTCJSInterface js = (BTCJSInterface) shadowOf(web).getJavascriptInterface("NativeInterface");
        // The server has no such file. The download must report setDownloadStatus(..., false),
        // show the theme_dl_error toast and leave no entry in mDLManagerMap.
        js.download(WALLPAPER, "gone", server.fileUrl("gone.png"), "clock");
        waitFor(() -> shadowOf(web).getLastLoadedUrl().equals("javascript:WebInterface.setDownloadStatus('" + WALLPAPER + "','gone',false)"));
        assertEquals(app.getString(R.string.theme_dl_error), ShadowToast.getTextOfLatestToast());
        assertTrue(BTCDownloadManager.mDLManagerMap.isEmpty());

        server.gate = new CountDownLatch(1);
        String url = server.fileUrl("com.sea.theme.iDoZ");
        js.download(THEME, "com_sea_theme", url, "clock");
        waitFor(() -> shadowOf(web).getLastLoadedUrl().contains("setDownloadProgress"));
        // Pausing mid-transfer and then opening the gate must also leave the map empty and no
        // theme file stored.
        js.pauseDownload(THEME, "com_sea_theme", url, "clock");
        server.gate.countDown();
        Thread.sleep(300);
        idle();
        assertTrue(BTCDownloadManager.mDLManagerMap.isEmpty());
        assertFalse(js.isExists(THEME, "com_sea_theme"));
    }

    @Test
    public void localThemesAreNamedFromTheirThemeXmlAndDeletable() throws Exception {
        // Files ending ".iDoZ" and ".iDoD" are read as themes, and ".zip" is not. The English name
        // is cut at its first space or dash, so "Ocean-Blue" gives "Ocean" and "Sky locker" gives
        // "Sky". The sort removes any dependence on directory order.
        installTheme("com.a.theme.iDoZ", "Ocean-Blue");
        installTheme("com.b.theme.iDoD", "Sky locker");
        installTheme("com.c.theme.zip", "Not a theme");
        List<String> names = new ArrayList<>();
        BTCThemeHelper.getThemeData().forEach(bean -> names.add(bean.previewNameEN));
        names.sort(null);
        assertEquals(Arrays.asList("Ocean", "Sky"), names);

        BeaActivity activity = Robolectric.buildActivity(BeaActivity.class).setup().visible().get();
        idle();
        activity.findViewById(R.id.tv_title_local).performClick();
        idle();
        View page = ((BTCLocalFragment) activity.getSupportFragmentManager().findFragmentByTag("LocalTab")).fragmentList.get(1).getView();
        RecyclerView list = page.findViewById(R.id.id_recyclerview);
        // A long press enters delete mode, a click selects the row, and delete removes one of the
        // two themes from the list and from disk, then hides the delete bar.
        list.getChildAt(0).performLongClick();
        idle();
        list.getChildAt(0).performClick();
        page.findViewById(R.id.setting_theme_local_delete_theme).performClick();
        idle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(1, new File(ThemePaths.THEME_ZIP_PATH).list((d, n) -> n.contains(".iDo")).length);
        assertEquals(View.GONE, page.findViewById(R.id.setting_theme_local_delete_layout).getVisibility());
    }

    @Test
    public void lockScreenDownloadUrlFromThePageIsOfferedByTheDialog() {
        BeaActivity activity = Robolectric.buildActivity(BeaActivity.class).setup().get();
        idle();
        BTCJSInterface js = (BTCJSInterface) shadowOf(activity.webViewFragment.getWebView()).getJavascriptInterface("NativeInterface");
        // Per-language download URLs for the lock-screen app. Under the default locale, confirm
        // opens the "en" URL with ACTION_VIEW and finishes the dialog.
        js.setAppDownloadUrlJson("{\"lockscreen\":{\"en\":\"https://store.example/fls\",\"zh\":\"https://cn.example/fls.apk\"}}");
        BTCDialogDownloadActivity dialog = Robolectric.buildActivity(BTCDialogDownloadActivity.class).setup().get();
        dialog.findViewById(R.id.btn_comfirm).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://store.example/fls", open.getDataString());
        assertTrue(dialog.isFinishing());
    }

    /** A Chinese-language phone downloads the app itself, to Downloads; once there, the theme's use installs it. */
    @Test
    @Config(qualifiers = "zh")
    public void lockScreenAppIsDownloadedToDownloadsAndInstalledFromThere() throws Exception {
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());  // as on a phone
        BeaActivity activity = Robolectric.buildActivity(BeaActivity.class).setup().get();
        idle();
        BTCJSInterface js = (BTCJSInterface) shadowOf(activity.webViewFragment.getWebView()).getJavascriptInterface("NativeInterface");
        // Under the zh qualifier the "zh" URL is used, here served locally, and confirm queues a
        // DownloadManager request instead of opening a page.
        js.setAppDownloadUrlJson("{\"lockscreen\":{\"en\":\"https://store.example/fls\",\"zh\":\"" + server.fileUrl("fls.apk") + "\"}}");
        BTCDialogDownloadActivity dialog = Robolectric.buildActivity(BTCDialogDownloadActivity.class).setup().get();
        dialog.findViewById(R.id.btn_comfirm).performClick();
        try {
            // The request is found through the id the dialog stored in its static downloadId; the
            // finally block resets it so it cannot carry into other tests.
            DownloadManager.Request request = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE))
                    .getRequest(BTCDialogDownloadActivity.downloadId);
            File apk = new File(shadowOf(request).getDestination().getPath());
            assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                    "iDoLockscreen/flashlockscreen.apk"), apk);
            assertTrue(dialog.isFinishing());
            apk.getParentFile().mkdirs();
            Files.write(apk.toPath(), new byte[16]);  // the system's download is done
        } finally {
            BTCDialogDownloadActivity.downloadId = -1;  // as on the app's next start
        }
        // With the APK present in Downloads, use fires an install intent for the package-archive
        // type through the app's file provider.
        js.use(THEME, "com_sea_theme");
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://" + app.getPackageName() + ".fileprovider/lockscreen/flashlockscreen.apk", install.getDataString());
    }

    @Test
    public void lockScreenAppIsHandedBackAfterTheTimerUnlocked() {
        // openLockScreen only broadcasts the unlock request, so closing before any success reply
        // starts nothing.
        LockScreenControl control = new LockScreenControl();
        control.openLockScreen(app);
        assertEquals("com.zenvivel.fls.invoke.unlock", shadowOf(app).getBroadcastIntents().get(0).getAction());
        control.closeLockScreen(app);
        assertNull(shadowOf(app).getNextStartedService());

        // The success broadcast records which package answered. The next close hands the lock
        // screen back to that package with invoke_type "timer", and a further close starts
        // nothing, so each success yields one hand-back.
        new LockScreenOpenReceiver().onReceive(app, new Intent("com.zenvivel.fls.invoke.unlock.success").putExtra("lockscreen_pkg", "com.fls"));
        control.closeLockScreen(app);
        Intent back = shadowOf(app).getNextStartedService();
        assertEquals("com.fls", back.getComponent().getPackageName());
        assertEquals("timer", back.getStringExtra("invoke_type"));
        control.closeLockScreen(app);
        assertNull(shadowOf(app).getNextStartedService());
    }

    // ---- helpers

    static String progressText(Notification n) {
        // Null once the notification is cancelled or before it is posted, which lets callers poll
        // and assert on its absence.
        if (n == null) {
            return null;
        }
        // Inflates the notification's custom content view into a throwaway parent so its progress
        // text can be read.
        View view = n.contentView.apply(RuntimeEnvironment.getApplication(), new FrameLayout(RuntimeEnvironment.getApplication()));
        return ((TextView) view.findViewById(R.id.download_progress_txt)).getText().toString();
    }

    /**
     * Registers only the package name with the shadow package manager, enough for the app's
     * installed check to see it.
     */
    void installLockScreenApp() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.zenvivel.flashlockscreen";
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    static void installTheme(String file, String name) throws IOException {
        // mkdirs comes first because setUp deleted the whole storage root.
        new File(ThemePaths.THEME_ZIP_PATH).mkdirs();
        try (FileOutputStream out = new FileOutputStream(ThemePaths.THEME_ZIP_PATH + file)) {
            out.write(themeZip(name));
        }
    }

    /**
     * A minimal theme: assets/theme.xml with the given name as the en element plus a fixed cn
     * element, and one preview image.
     */
    static byte[] themeZip(String name) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("assets/theme.xml"));
            zip.write(("<theme>\n  <themeAppName>\n    <en>" + name + "</en>\n    <cn>主题</cn>\n  </themeAppName>\n</theme>\n")
                    .getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("assets/theme_preview_0.jpg"));
            zip.write(png());
        }
        return bytes.toByteArray();
    }

    static byte[] png() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // An 8×8 RGB image encoded as a real PNG, so wallpaper use has a decodable bitmap.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", bytes);
        return bytes.toByteArray();
    }

    /**
     * Runs the main-looper tasks already due, without moving its clock.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls up to 500 times, 20 ms apart, for about ten seconds, idling each round so callbacks
     * posted from download threads reach the WebView. The final assert fails if the condition
     * never held.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }
}
