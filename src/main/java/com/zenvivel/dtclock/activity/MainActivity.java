/*
 * Builds the main screen in onCreate: four tab fragments in a ViewPager whose page changes and tab
 * clicks keep each other in step, the side menu wrapped around the content by SlidingMenu, and
 * listeners tying the fragments to the nav mask, the menu and the back key. The menu opens through
 * toggleMenu, which first snapshots and blurs the content on the pool thread; BackgroundRunnable
 * then applies the picture and calls onBackgroundApplied. Back presses close the menu first, then
 * let the current tab consume them.
 */
package com.zenvivel.dtclock.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.zenvivel.clock.R;
import com.zenvivel.clock.databinding.SildeMenuBinding;
import com.zenvivel.dtclock.adapter.VPFragmentAdapter;
import com.zenvivel.dtclock.alarm_dialog.HeadphoneModeDialog;
import com.zenvivel.dtclock.constant.ClockPrefs;
import com.zenvivel.dtclock.fragment.ClockFragment;
import com.zenvivel.dtclock.fragment.StopwatchFragment;
import com.zenvivel.dtclock.fragment.TimeFragment;
import com.zenvivel.dtclock.fragment.TimePieceFragment;
import com.zenvivel.dtclock.helper.AdLoader;
import com.zenvivel.dtclock.subject.SubjectActivity;
import com.zenvivel.dtclock.thread.ThreadPool;
import com.zenvivel.dtclock.utils.AppStoreUtils;
import com.zenvivel.dtclock.utils.PraisePrefs;
import com.zenvivel.dtclock.utils.rom.MiuiUtils;
import com.zenvivel.dtclock.utils.rom.RomFeatureChecker;
import com.zenvivel.dtclock.view.BlurUtils;

import api.commonAPI.BaiduUpdate;
import api.feedback.FeedbackApi;

/**
 * The main screen: the alarm, world-clock, stopwatch and countdown tabs in a pager, with the side
 * menu sliding in from the left. A new user first gets the get-up guide.
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Request code of the get-up guide; onActivityResult checks it before showing the auto-start
     * tip.
     */
    private static final int REQUEST_GETUP = 100;

    /** Dims the tab bar while the countdown's first-use tip is up. */
    public interface NavListener {
        void setNavVisible(boolean visible);
    }

    /** Told false while a panel is open over a tab; the side menu does not slide meanwhile. */
    public interface PanelListener {
        void setPanelVisible(boolean visible);
    }

    /**
     * The four tab fragments are created eagerly; after a recreation onCreate swaps them for the
     * instances the fragment manager restored.
     */
    private ClockFragment clockFragment = new ClockFragment();
    private TimeFragment timeFragment = new TimeFragment();
    private StopwatchFragment stopwatchFragment = new StopwatchFragment();
    private TimePieceFragment timePieceFragment = new TimePieceFragment();
    private TextView[] tabs;
    private View navMask;
    private ViewPager pager;
    SlidingMenu slidingMenu;
    SildeMenuBinding menuBinding;
    boolean menuOpened;
    View backgroundView;
    /**
     * Written on the pool thread in blurMenuBackground and then handed on to the UI thread through
     * BackgroundRunnable.
     */
    Bitmap backgroundBitmap;
    AdLoader adLoader;
    /**
     * The activity's own layout, the first child of android.R.id.content, taken before
     * attachToActivity runs; blurMenuBackground draws it.
     */
    private View contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Once recreated, the pager shows the fragments the manager restored: the fields follow them.
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (f instanceof ClockFragment) clockFragment = (ClockFragment) f;
            if (f instanceof TimeFragment) timeFragment = (TimeFragment) f;
            if (f instanceof StopwatchFragment) stopwatchFragment = (StopwatchFragment) f;
            if (f instanceof TimePieceFragment) timePieceFragment = (TimePieceFragment) f;
        }
        setContentView(R.layout.activity_main);
        navMask = findViewById(R.id.main_nav_mask);
        pager = findViewById(R.id.main_pager);
        tabs = new TextView[]{findViewById(R.id.tab_clock), findViewById(R.id.tab_world),
                findViewById(R.id.tab_stopwatch), findViewById(R.id.tab_timepiece)};
        // A limit of 3 keeps all four pages alive, so no tab's fragment view is destroyed when
        // another page is shown.
        pager.setOffscreenPageLimit(3);
        pager.setAdapter(new VPFragmentAdapter(getSupportFragmentManager(),
                new Fragment[]{clockFragment, timeFragment, stopwatchFragment, timePieceFragment}));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
                // Position 3 is the countdown tab; its first-use reminder shows only while
                // ClockPrefs.getFirstTimepiece is false.
                if (position == 3 && !ClockPrefs.getFirstTimepiece(MainActivity.this)) {
                    timePieceFragment.showReminder();
                }
            }
        });
        for (int i = 0; i < tabs.length; i++) {
            final int page = i;
            // page is copied to a final local because the lambda cannot capture the changing loop
            // index i.
            tabs[i].setOnClickListener(v -> pager.setCurrentItem(page));
        }
        // The pager starts on page 0 without firing onPageSelected, so the first tab is marked by
        // hand.
        selectTab(0);
        timePieceFragment.setNavListener(visible -> navMask.setVisibility(visible ? View.VISIBLE : View.GONE));
        // slidingMenu is assigned further down; the lambda reads the field only when called, after
        // onCreate has set it.
        timePieceFragment.setPanelListener(visible -> slidingMenu.setSlidingEnabled(visible));
        adLoader = new AdLoader(this);
        MainMenuClickListener menuClickListener = new MainMenuClickListener(this);
        // The clock fragment's menu button goes through MainMenuClickListener, passing the
        // menu_img view as the clicked view.
        clockFragment.setMenuCallback(() -> menuClickListener.onClick(findViewById(R.id.menu_img)));

        menuBinding = SildeMenuBinding.inflate(getLayoutInflater());
        backgroundView = menuBinding.getRoot();
        contentView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        slidingMenu = new SlidingMenu(this);
        slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
        slidingMenu.setMenu(menuBinding.getRoot());
        slidingMenu.setOnOpenedListener(new MenuOpenedListener(this));
        initMenu();
        // A user who has not used the app yet is sent to the get-up guide; its result comes back
        // in onActivityResult under REQUEST_GETUP.
        if (!ClockPrefs.getUsedApp(this)) {
            startActivityForResult(new Intent(this, GetupClockActivity.class), REQUEST_GETUP);
        }
    }

    private void initMenu() {
        // All ten entries share this activity as listener; onClick tells them apart by view id.
        TextView[] items = {menuBinding.subjectTxt, menuBinding.headsetTxt, menuBinding.setCringsTxt,
                menuBinding.userHelpTxt, menuBinding.feedBackTxt, menuBinding.rateUsTxt, menuBinding.updataTxt,
                menuBinding.otherAppBox, menuBinding.privacyTxt, menuBinding.yhxyTxt};
        for (TextView item : items) {
            item.setOnClickListener(this);
        }
        try {
            // NameNotFoundException is checked, so the lookup must be caught; if it fails the
            // version text stays as the layout has it.
            menuBinding.codeTxt.setText(getString(R.string.menu_version,
                    getPackageManager().getPackageInfo(getPackageName(), 0).versionName));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The app holds no one-key login SDK and no same-city service, so these two stay hidden.
        menuBinding.tongyiTxt.setVisibility(View.GONE);
        menuBinding.tongchengTxt.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.subject_txt:
                startActivity(new Intent(this, SubjectActivity.class));
                break;
            case R.id.headset_txt:
                new HeadphoneModeDialog(this).show();
                break;
            case R.id.set_crings_txt:
                WebActivity.launch(this, "https://iring.diyring.cc/friend/YOUR_CHANNEL_ID#login", "设置彩铃");
                break;
            case R.id.user_help_txt:
                startActivity(new Intent(this, UserHelp.class));
                break;
            case R.id.feed_back_txt:
                // Feedback opens only when FeedbackApi returns an instance; otherwise the click
                // does nothing.
                if (FeedbackApi.getInstance(this) != null) {
                    FeedbackApi.getInstance(this).openFeedBackActivity(this);
                }
                break;
            case R.id.rate_us_txt:
                AppStoreUtils.openStore(this, getPackageName());
                // Rated: no later reminder.
                PraisePrefs.setPraise(this, false);
                PraisePrefs.setLastPraiseMillis(this, System.currentTimeMillis());
                break;
            case R.id.updata_txt:
                new BaiduUpdate().update(this);
                break;
            case R.id.other_app_box:
                try {
                    // The app wall activity is named by a class string; when no such activity
                    // exists the exception is caught and the click does nothing.
                    startActivity(new Intent().setClassName(this, "com.bratalia.appwall.AppWallActivity"));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.privacy_txt:
            // Both privacy_txt and yhxy_txt open the same PrivacyActivity.
            case R.id.yhxy_txt:
                startActivity(new Intent(this, PrivacyActivity.class));
                break;
            default:
                break;
        }
    }

    /** Opens or closes the side menu; it opens over a blurred, darkened picture of the main screen. */
    void toggleMenu() {
        // The blur is made only when opening, so closing never waits on a snapshot; toggle runs at
        // once and the blurred picture arrives later.
        if (!slidingMenu.isMenuShowing()) {
            blurMenuBackground();
        }
        slidingMenu.toggle();
    }

    private void blurMenuBackground() {
        // Snapshot at a quarter of the content size: a 1080 x 2340 view gives 270 x 585 pixels,
        // and the canvas scale of 0.25 fits the full drawing into it.
        int w = contentView.getWidth() / 4, h = contentView.getHeight() / 4;
        // Before the first layout the size is 0; then no background is made and the menu opens
        // without one.
        if (w == 0 || h == 0) {
            return;
        }
        Bitmap snapshot = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(snapshot);
        canvas.scale(0.25f, 0.25f);
        contentView.draw(canvas);
        // ANDs the color's alpha byte with 0xCC and keeps its RGB: an opaque color (alpha 0xFF) is
        // drawn at alpha 0xCC, about 80 percent, darkening the snapshot while the content still
        // shows through.
        canvas.drawColor(getResources().getColor(R.color.main_menu_bg) & 0xCCFFFFFF);
        // The radius-12 blur runs off the UI thread; the result is passed back to the UI thread,
        // the only one where views may be touched.
        ThreadPool.runOnPool(() -> {
            backgroundBitmap = BlurUtils.blur(this, snapshot, 12);
            runOnUiThread(new BackgroundRunnable(this));
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The guide added an alarm: once, tell how to let the app start by itself, on the systems
        // the tip knows (MIUI, Huawei).
        if (requestCode == REQUEST_GETUP && resultCode == 1 && !ClockPrefs.getHoneyTip(this)
                && (MiuiUtils.isXiaomi() || RomFeatureChecker.isHuawei())) {
            startActivity(new Intent(this, HoneyRemind.class));
        }
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabs.length; i++) {
            // Exactly the tab at position is selected; an index outside 0..3 leaves none selected.
            tabs[i].setSelected(i == position);
        }
    }

    /** Called by BackgroundRunnable once the menu background is set. */
    void onBackgroundApplied() {
        backgroundView.invalidate();
    }

    @Override
    public void onBackPressed() {
        // An open menu takes the back press first and only closes.
        if (slidingMenu.isMenuShowing()) {
            slidingMenu.showContent();
            return;
        }
        int page = pager.getCurrentItem();
        // Each tab's handler returns true when the activity may go back: page 0 asks
        // clockFragment, 1 timeFragment, 3 timePieceFragment, and page 2, the stopwatch, always
        // lets it go on.
        boolean goOn = page == 0 ? clockFragment.onKeyDown()
                : page == 1 ? timeFragment.handleBackPress()
                : page == 3 ? timePieceFragment.handleBackPress() : true;
        if (goOn) {
            super.onBackPressed();
        }
    }
}
