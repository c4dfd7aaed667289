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
import com.zenvivel.dtclock.fragment.ClockFragment;
import com.zenvivel.dtclock.fragment.StopwatchFragment;
import com.zenvivel.dtclock.fragment.TimeFragment;
import com.zenvivel.dtclock.fragment.TimePieceFragment;

/**
 * The main screen: the alarm, world-clock, stopwatch and countdown tabs in a pager, with the side
 * menu sliding in from the left.
 */
public class MainActivity extends FragmentActivity {

    /** Shows or hides the tab bar (the countdown hides it while it is being set). */
    public interface NavListener {
        void setNavVisible(boolean visible);
    }

    /** Told when a panel opens over a tab; the side menu does not slide meanwhile. */
    public interface PanelListener {
        void setPanelVisible(boolean visible);
    }

    private final ClockFragment clockFragment = new ClockFragment();
    private final TimeFragment timeFragment = new TimeFragment();
    private final StopwatchFragment stopwatchFragment = new StopwatchFragment();
    private final TimePieceFragment timePieceFragment = new TimePieceFragment();
    private TextView[] tabs;
    private View nav;
    private ViewPager pager;
    SlidingMenu slidingMenu;
    SildeMenuBinding menuBinding;
    boolean menuOpened;
    View backgroundView;
    Bitmap backgroundBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        nav = findViewById(R.id.main_nav);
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
            }
        });
        for (int i = 0; i < tabs.length; i++) {
            final int page = i;
            tabs[i].setOnClickListener(v -> pager.setCurrentItem(page));
        }
        selectTab(0);
        timePieceFragment.setNavListener(visible -> nav.setVisibility(visible ? View.VISIBLE : View.GONE));
        timePieceFragment.setPanelListener(visible -> slidingMenu.setSlidingEnabled(!visible));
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
