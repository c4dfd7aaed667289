package com.zenvivel.dtclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.droidlover.xdroidmvp.rings.net.RingsServer;
import cn.droidlover.xdroidmvp.rings.utils.FileUtils;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;

import com.google.gson.reflect.TypeToken;
import com.zenvivel.clock.R;
import com.zenvivel.dtclock.activity.AddClockActivity;
import com.zenvivel.dtclock.activity.WebActivity;
import com.zenvivel.dtclock.bean.ClockBean;
import com.zenvivel.dtclock.bean.RingBean;
import com.zenvivel.dtclock.jsInterface.RingJsInterface;
import com.zenvivel.dtclock.utils.ClockJsonStore;
import com.zenvivel.dtclock.view.RingsDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** Choosing an alarm's ring in the editor's ring panel (system, local, online) and setting a ring as the phone's ringtone. */
@RunWith(RobolectricTestRunner.class)
public class RingsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled in creation order by the ShadowMediaPlayer listener, so the last element is the most
     * recent preview player.
     */
    private final List<MediaPlayer> players = new ArrayList<>();
    private RingsServer server;
    private MediaProvider media;

    @Before
    public void setUp() throws Exception {
        Host.resetClickDebounce();
        media = Robolectric.buildContentProvider(MediaProvider.class).create("media").get();
        List<RingsServer.Ring> rings = new ArrayList<>();
        for (int i = 1; i <= 25; i++) {
            // Produces Ring 1 to Ring 25, where ring i serves the bytes "aac" + i (ring 3 serves
            // "aac3"). Ring 2 has no data, which the tests use as a download that fails.
            rings.add(new RingsServer.Ring("Ring " + i, "Singer", 30, 153000, i == 2 ? null : ("aac" + i).getBytes()));
        }
        server = new RingsServer(244119, rings, 0);
        // The app takes its server URL from this property. onlineListRules swaps it to switch
        // servers mid-test.
        System.setProperty("rings.base.url", server.getBaseUrl());
        // Every source reports a 1000 ms duration with no preparation delay, so previews prepare
        // and play at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    @After
    public void tearDown() {
        server.stop();
        // Cleared so a later test cannot reach this stopped server.
        System.clearProperty("rings.base.url");
    }

    @Test
    public void systemRingChosenIsSavedToTheAlarm() {
        media.add("internal", "Bell", 1, 0);
        // On a fresh table the ids are assigned in insert order, so Bell is 1 and Chime is 2.
        media.add("internal", "Chime", 1, 0);
        AddClockActivity editor = openRingPanel(null);
        ListView list = editor.findViewById(R.id.ring_list);
        // The default entry always comes first, then the provider's ringtone rows.
        assertEquals(List.of("系统默认铃声", "Bell", "Chime"), titles(list));
        assertEquals("系统默认铃声", text(editor, R.id.ring_label));
        // A new alarm starts with the default entry ticked.
        assertTrue(((CheckBox) row(list, 0).findViewById(R.id.choose_ring_cb)).isChecked());

        row(list, 2).performClick();
        idle();
        assertEquals("Chime", text(editor, R.id.ring_label));
        assertTrue(((CheckBox) row(list, 2).findViewById(R.id.choose_ring_cb)).isChecked());
        // Choosing a row also previews it in a new player.
        assertTrue(players.get(players.size() - 1).isPlaying());
        editor.findViewById(R.id.btn_save).performClick();

        // A system ring is saved as its content URI, here with id 2 for Chime.
        assertEquals("content://media/internal/audio/media/2", savedClocks().get(0).ringUri);
        // Reopening with key 0 edits the first saved alarm, and its label is restored from the
        // saved URI.
        assertEquals("Chime", text(openRingPanel(0), R.id.ring_label));
    }

    @Test
    public void localMusicIsListedFromMediaStore() {
        String song = media.add("external", "Song", 0, 1);
        media.add("external", "Other", 0, 1);
        AddClockActivity editor = openRingPanel(null);
        editor.findViewById(R.id.local_ring_tab).performClick();
        idle();
        ListView list = editor.findViewById(R.id.ring_list);
        // The local tab is page 1 of the ring pager.
        assertEquals(1, ((ViewPager) editor.findViewById(R.id.ring_pager)).getCurrentItem());
        // Listed as Other then Song, not in insertion order.
        assertEquals(List.of("Other", "Song"), titles(list));

        row(list, 1).performClick();
        editor.findViewById(R.id.btn_save).performClick();
        // A local ring is saved as its file path, not as a content URI.
        assertEquals(song, savedClocks().get(0).ringUri);
    }

    @Test
    public void onlineRingIsDownloadedAndChosenForTheAlarm() throws Exception {
        AddClockActivity editor = openRingPanel(null);
        RecyclerView online = openOnlineTab(editor);
        // The first page holds 20 rings; scrolling to the end loads the remaining 5.
        assertEquals(20, online.getAdapter().getItemCount());
        while (online.canScrollVertically(1)) {
            online.scrollBy(0, 300);
        }
        waitFor(() -> online.getAdapter().getItemCount() == 25);

        // Scrolling back to the top binds row 0 again; onlineRow needs a bound view holder.
        online.scrollToPosition(0);
        idle();
        onlineRow(online, 0).findViewById(R.id.click_layout).performClick();
        // Downloads go to the app's root dir, named title plus ".aac".
        File ring = new File(FileUtils.getRootDirPath(app), "Ring 1.aac");
        waitFor(() -> players.size() > 0 && players.get(players.size() - 1).isPlaying());
        // The saved file holds exactly the server's bytes for ring 1.
        assertEquals("aac1", new String(Files.readAllBytes(ring.toPath())));
        int played = players.size();
        onlineRow(online, 2).findViewById(R.id.set_clock).performClick();  // downloads: the preview's callback is gone
        waitFor(() -> "Ring 3".equals(text(editor, R.id.ring_label)));
        // No new player is created, so setting the alarm ring does not start a preview.
        assertEquals(played, players.size());
        // The ring panel dialog stays open after the choice.
        assertTrue(ShadowDialog.getLatestDialog() instanceof RingsDialog);
        editor.findViewById(R.id.btn_save).performClick();

        // A downloaded ring is saved as the path of its file.
        assertEquals(new File(FileUtils.getRootDirPath(app), "Ring 3.aac").getPath(), savedClocks().get(0).ringUri);
        assertEquals("Ring 3", text(openRingPanel(0), R.id.ring_label));
    }

    @Test
    public void onlineRingBecomesThePhonesRingtone() throws Exception {
        // Ringtone writes are only allowed after this app op is set to allowed.
        allowWriteSettings(true);
        RecyclerView online = openOnlineTab(openRingPanel(null));
        onlineRow(online, 0).findViewById(R.id.click_layout).performClick();
        // The ringtone options act on the downloaded file, so the test waits until it exists.
        waitFor(() -> new File(FileUtils.getRootDirPath(app), "Ring 1.aac").isFile());
        onlineRow(online, 0).findViewById(R.id.set_rings).performClick();
        PopupWindow options = shadowOf(app).getLatestPopupWindow();
        options.getContentView().findViewById(R.id.popu_rings_layout).performClick();
        idle();

        Uri ringtone = RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE);
        assertEquals("Ring 1", media.title(ringtone));
        // The ring was added to the media provider under its title, and its file content was
        // copied into the entry's file.
        assertEquals("aac1", new String(Files.readAllBytes(media.file(ringtone).toPath())));
        // Choosing an option closes the options popup.
        assertFalse(options.isShowing());
    }

    @Test
    public void ringBackTonePageOpensWithTheRingsBridge() {
        AddClockActivity editor = openRingPanel(null);
        RecyclerView online = openOnlineTab(editor);
        // The ring-back-tone button opens WebActivity for ring 3.
        onlineRow(online, 2).findViewById(R.id.set_cai).performClick();
        Intent page = shadowOf(editor).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());

        WebActivity web = Robolectric.buildActivity(WebActivity.class, page).setup().get();
        WebView view = web.findViewById(R.id.webView);
        assertEquals("https://iring.diyring.cc/friend/YOUR_CHANNEL_ID?wno=3#login", shadowOf(view).getLastLoadedUrl());
        // The back bar shows the name of the ring the page was opened for.
        assertEquals("Ring 3", text(web, R.id.backTxt));
        // The page reaches RingJsInterface through the bridge name "android".
        assertTrue(shadowOf(view).getJavascriptInterface("android") instanceof RingJsInterface);

        // the page's setRing(url, name, path) offers that ring, downloaded from url, under its name
        allowWriteSettings(true);
        ((RingJsInterface) shadowOf(view).getJavascriptInterface("android"))
                .setRing(server.getBaseUrl() + "rings/4.aac", "Ring 4", "/sdcard/Ring 4.aac");
        // Lets the posted work that shows the options popup run.
        idle();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.popu_rings_layout).performClick();
        // The download runs off the main thread, so the test polls until the ringtone is set.
        waitFor(() -> RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE) != null);
        assertEquals("Ring 4", media.title(RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE)));
    }

    /** Write-settings refused: its settings page opens and nothing changes; the SMS option sets the notification sound only. */
    @Test
    public void ringtoneSettingRules() throws Exception {
        allowWriteSettings(false);
        RecyclerView online = openOnlineTab(openRingPanel(null));
        onlineRow(online, 0).findViewById(R.id.click_layout).performClick();
        waitFor(() -> new File(FileUtils.getRootDirPath(app), "Ring 1.aac").isFile());
        onlineRow(online, 0).findViewById(R.id.set_rings).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.popu_rings_layout).performClick();
        idle();
        // With the op refused, the write-settings screen is opened from the app context and no
        // ringtone is set.
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE));

        allowWriteSettings(true);
        onlineRow(online, 0).findViewById(R.id.set_rings).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.popu_xin_layout).performClick();
        // The notification option sets only the notification sound and leaves the ringtone unset.
        assertEquals("Ring 1", media.title(RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_NOTIFICATION)));
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE));
    }

    /** Server down shows the error layout until a retry succeeds; a row toggles; a ring whose file is missing is not kept. */
    @Test
    public void onlineListRules() throws Exception {
        RingsServer down = new RingsServer(244119, List.of(), 0);
        // Stopped at once, so its URL refuses connections and the list request fails.
        down.stop();
        System.setProperty("rings.base.url", down.getBaseUrl());
        AddClockActivity editor = openRingPanel(null);
        editor.findViewById(R.id.online_rings_tab).performClick();
        View error = editor.findViewById(R.id.net_error_layout);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        // While the error layout shows, the list view is hidden.
        assertEquals(View.GONE, editor.findViewById(R.id.recycle_view).getVisibility());

        System.setProperty("rings.base.url", server.getBaseUrl());
        editor.findViewById(R.id.refresh_net).performClick();
        // After the property points at the live server again, refresh reloads the list and hides
        // the error.
        waitFor(() -> error.getVisibility() == View.GONE);
        RecyclerView online = ((XRecyclerContentLayout) editor.findViewById(R.id.recycle_view)).getRecyclerView();
        waitFor(() -> online.getChildCount() > 0);
        // The count 153000 given to the server is shown as this row's text.
        assertEquals("15万", ((TextView) onlineRow(online, 0).findViewById(R.id.number)).getText().toString());

        onlineRow(online, 0).findViewById(R.id.click_layout).performClick();
        waitFor(() -> players.size() > 0 && players.get(players.size() - 1).isPlaying());
        onlineRow(online, 0).findViewById(R.id.click_layout).performClick();
        idle();
        // Tapping the row a second time collapses its controls and stops the preview.
        assertEquals(View.GONE, onlineRow(online, 0).findViewById(R.id.set_controls).getVisibility());
        assertFalse(players.get(players.size() - 1).isPlaying());

        onlineRow(online, 1).findViewById(R.id.click_layout).performClick();
        // Ring 2 has no data, so its download fails with this toast while its controls stay open.
        waitFor(() -> "下载中断，设置铃声失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, onlineRow(online, 1).findViewById(R.id.set_controls).getVisibility());
        File root = new File(FileUtils.getRootDirPath(app));
        // Only the one successful download remains; the failed ring leaves no file behind.
        assertEquals(List.of("Ring 1.aac"), List.of(root.list()));

        // two downloads at once: each reply reaches only the row that asked (Ring 2 fails, Ring 3 plays)
        String label = text(editor, R.id.ring_label);
        onlineRow(online, 1).findViewById(R.id.set_clock).performClick();
        onlineRow(online, 2).findViewById(R.id.click_layout).performClick();
        waitFor(() -> new File(root, "Ring 3.aac").isFile() && players.get(players.size() - 1).isPlaying());
        // The failed set_clock on Ring 2 leaves the alarm's label unchanged, while Ring 3's
        // download still plays.
        assertEquals(label, text(editor, R.id.ring_label));
    }

    /** A listed ring whose file is gone is dropped from the list when picked, and not chosen. */
    @Test
    public void ringListRules() {
        media.add("internal", "Bell", 1, 0);
        media.add("internal", "Gone", 1, 0);
        AddClockActivity editor = openRingPanel(null);
        ListView list = editor.findViewById(R.id.ring_list);
        // Deletes the file of Gone (id 2) after the list was built, so the row still shows.
        media.file(Uri.parse("content://media/internal/audio/media/2")).delete();
        row(list, 2).performClick();
        idle();
        assertEquals("该铃声已被删除", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("系统默认铃声", "Bell"), titles(list));
        // The label keeps the default because the deleted ring was not chosen.
        assertEquals("系统默认铃声", text(editor, R.id.ring_label));
    }

    /**
     * Null opens a new alarm; a key edits the saved alarm at that index.
     */
    private AddClockActivity openRingPanel(Integer clockKey) {
        Intent intent = new Intent(app, AddClockActivity.class);
        if (clockKey != null) {
            intent.putExtra("clock_key", clockKey);
        }
        AddClockActivity editor = Robolectric.buildActivity(AddClockActivity.class, intent).setup().get();
        editor.findViewById(R.id.ring_label).performClick();
        // The ring list is filled asynchronously after the label tap opens the panel, so the test
        // waits for a non-empty adapter.
        waitFor(() -> editor.findViewById(R.id.ring_list) != null
                && ((ListView) editor.findViewById(R.id.ring_list)).getAdapter().getCount() > 0);
        return editor;
    }

    private RecyclerView openOnlineTab(AddClockActivity editor) {
        editor.findViewById(R.id.online_rings_tab).performClick();
        RecyclerView online = ((XRecyclerContentLayout) editor.findViewById(R.id.recycle_view)).getRecyclerView();
        // Waits for laid-out children as well as items, because onlineRow needs bound view
        // holders.
        waitFor(() -> online.getAdapter().getItemCount() > 0 && online.getChildCount() > 0);
        return online;
    }

    private static View onlineRow(RecyclerView online, int position) {
        // Returns null when the position is not bound, so callers must scroll first.
        return online.findViewHolderForAdapterPosition(position).itemView;
    }

    private static View row(ListView list, int position) {
        // ListView keeps children only for visible rows, so the adapter position is shifted by the
        // first visible position.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.add(((RingBean) list.getAdapter().getItem(i)).name);
        }
        return titles;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private List<ClockBean> savedClocks() {
        // The TypeToken supplies the generic list type needed to read back the saved alarms.
        return ClockJsonStore.loadClockList(app, new TypeToken<ArrayList<ClockBean>>() { }.getType());
    }

    private void allowWriteSettings(boolean allowed) {
        // MODE_ERRORED refuses the write-settings op for this app's uid and package; MODE_ALLOWED
        // grants it.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                android.os.Process.myUid(), app.getPackageName(), allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    private static void idle() {
        // Advances the looper clock by 50 ms so short delayed posts also run, not only ready ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Runs the main looper while the app's worker threads and the local server do their part. */
    private static void waitFor(BooleanSupplier done) {
        // Up to 250 rounds, each of 50 ms looper time and 20 ms real sleep, which gives worker
        // threads about 5 s of real time before the final check.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure.
                throw new AssertionError(e);
            }
        }
        idle();
        // The final idle and check fail the test if the condition never became true.
        assertTrue(done.getAsBoolean());
    }

    /** The system's media provider (content://media/<volume>/audio/media[/id]) in SQLite, each entry's file in the cache dir. */
    public static class MediaProvider extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // An in-memory database that exists only for the life of this provider instance.
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY, volume TEXT, title TEXT, title_key TEXT, _data TEXT,"
                    + " album_id INTEGER DEFAULT 0, is_ringtone INTEGER DEFAULT 0, is_notification INTEGER DEFAULT 0,"
                    + " is_alarm INTEGER DEFAULT 0, is_music INTEGER DEFAULT 0, mime_type TEXT, _display_name TEXT, relative_path TEXT)");
            return true;
        }

        /** Adds an entry with a small file; returns its path. */
        String add(String volume, String title, int ringtone, int music) {
            ContentValues v = new ContentValues();
            v.put("title", title);
            v.put("is_ringtone", ringtone);
            v.put("is_music", music);
            Uri uri = insert(Uri.parse("content://media/" + volume + "/audio/media"), v);
            try {
                Files.write(file(uri).toPath(), title.getBytes());
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
            return file(uri).getPath();
        }

        File file(Uri uri) {
            // The file name comes from the id alone, so id 2 maps to <cacheDir>/2.audio whatever
            // the volume.
            return new File(getContext().getCacheDir(), ContentUris.parseId(uri) + ".audio");
        }

        String title(Uri uri) {
            try (Cursor c = query(uri, new String[] {"title"}, null, null, null)) {
                // Returns null when no row matches.
                return c.moveToFirst() ? c.getString(0) : null;
            }
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            List<String> path = uri.getPathSegments();
            String where = "volume = '" + path.get(0) + "'" + (path.size() > 3 ? " AND _id = " + ContentUris.parseId(uri) : "");
            return db.query("audio", projection, where + (selection == null ? "" : " AND (" + selection + ")"), args, null, null, sort);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            values.put("volume", uri.getPathSegments().get(0));
            // title_key copies the title unchanged.
            values.put("title_key", values.getAsString("title"));
            // The id only exists after the insert, so _data is filled in by the update that
            // follows.
            Uri item = ContentUris.withAppendedId(uri, db.insert("audio", null, values));
            ContentValues data = new ContentValues();
            data.put("_data", file(item).getPath());
            db.update("audio", data, "_id = " + ContentUris.parseId(item), null);
            return item;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // Opens the entry's cache file in the caller's mode string, so resolvers read and
            // write the same file that file(uri) returns.
            return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Removes nothing and reports zero rows.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Changes nothing and reports zero rows.
            return 0;
        }
    }
}
