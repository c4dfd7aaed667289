package com.zenvivel.dtclock.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.zenvivel.clock.R;
import com.zenvivel.clock.databinding.SildeMenuBinding;
import com.zenvivel.dtclock.adapter.VPFragmentAdapter;
import com.zenvivel.dtclock.constant.ClockPrefs;
import com.zenvivel.dtclock.fragment.ClockFragment;
import com.zenvivel.dtclock.fragment.StopwatchFragment;
import com.zenvivel.dtclock.fragment.TimeFragment;
import com.zenvivel.dtclock.fragment.TimePieceFragment;

/**
 * The main screen: the alarm, world-clock, stopwatch and countdown tabs in a pager, with the side
 * menu sliding in from the left.
 */
public class MainActivity extends FragmentActivity {

    /** Dims the tab bar while the countdown's first-use tip is up. */
    public interface NavListener {
        void setNavVisible(boolean visible);
    }

    /** Told false while a panel is open over a tab; the side menu does not slide meanwhile. */
    public interface PanelListener {
        void setPanelVisible(boolean visible);
    }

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
    Bitmap backgroundBitmap;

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
        pager.setOffscreenPageLimit(3);
        pager.setAdapter(new VPFragmentAdapter(getSupportFragmentManager(),
                new Fragment[]{clockFragment, timeFragment, stopwatchFragment, timePieceFragment}));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
                if (position == 3 && !ClockPrefs.getFirstTimepiece(MainActivity.this)) {
                    timePieceFragment.showReminder();
                }
            }
        });
        for (int i = 0; i < tabs.length; i++) {
            final int page = i;
            tabs[i].setOnClickListener(v -> pager.setCurrentItem(page));
        }
        selectTab(0);
        timePieceFragment.setNavListener(visible -> navMask.setVisibility(visible ? View.VISIBLE : View.GONE));
        timePieceFragment.setPanelListener(visible -> slidingMenu.setSlidingEnabled(visible));
        clockFragment.setMenuCallback(() -> slidingMenu.toggle());

        menuBinding = SildeMenuBinding.inflate(getLayoutInflater());
        backgroundView = menuBinding.getRoot();
        slidingMenu = new SlidingMenu(this);
        slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
        slidingMenu.setMenu(menuBinding.getRoot());
        slidingMenu.setOnOpenedListener(new MenuOpenedListener(this));
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == position);
        }
    }

    /** Called by BackgroundRunnable once the menu background is set. */
    void onBackgroundApplied() {
        backgroundView.invalidate();
    }

    @Override
    public void onBackPressed() {
        if (slidingMenu.isMenuShowing()) {
            slidingMenu.showContent();
            return;
        }
        int page = pager.getCurrentItem();
        boolean goOn = page == 0 ? clockFragment.onKeyDown()
                : page == 1 ? timeFragment.handleBackPress()
                : page == 3 ? timePieceFragment.handleBackPress() : true;
        if (goOn) {
            super.onBackPressed();
        }
    }
}
