/*
 * Hosts the local-content screen: a two-tab ViewPager of wallpaper and lock-screen fragments, with
 * a radio-button title row kept in step with it. onCreateView must bind the views first, then
 * attach the listeners, then check the wallpaper tab and install the adapter, because each step
 * reads fields the one before it set. A tab tap moves the pager through onCheckedChanged, and a
 * page swipe checks the matching button through onPageSelected. Each direction only moves the
 * other to the same index, so the pair settles once both agree.
 */
package com.ralrotro.beautify.center.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zenvivel.clock.R;

import java.util.ArrayList;

/**
 * 主题本地界面
 */
public class BTCLocalFragment extends BTCBaseFragment implements RadioGroup.OnCheckedChangeListener {
    /**
     * Pages in tab order. Index 0 must stay the wallpaper page and index 1 the lock-screen page,
     * because both listeners map radio buttons to these fixed positions.
     */
    public ArrayList<BTCBaseFragment> fragmentList = new ArrayList<BTCBaseFragment>();
    private ViewPager mViewPager;
    private RadioGroup radio_group_title;
    RadioButton radio_wallpaper;
    RadioButton radio_lockscreen;
    RadioButton radio_widget;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_local, container, false);
        initView(mView);
        initEvent();
        initData();

        return mView;
    }

    private void initData() {
        // Checking the button here already fires onCheckedChanged, since initEvent has attached
        // the listener before initData runs.
        radio_wallpaper.setChecked(true);

        // The list is filled only on the first view creation, so a rebuilt view reuses the same
        // two child fragments instead of appending duplicates.
        if (fragmentList.isEmpty()) {
            fragmentList.add(new BTCLocalWallPaperFragment());
            fragmentList.add(new BTCLocalLockScreenFragment());
        }

        setAdapter();
    }

    private void setAdapter() {
        // The child fragment manager makes the pages belong to this fragment, and getItem hands
        // back the stored instances rather than creating new ones.
        mViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {

                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        });
    }

    private void initEvent() {
        radio_group_title.setOnCheckedChangeListener(this);
        addOnPageChangeListener();
    }

    private void initView(View mView) {
        mViewPager = (ViewPager) mView.findViewById(R.id.id_local_viewpager);
        radio_group_title = (RadioGroup) mView.findViewById(R.id.radio_group_title);
        radio_wallpaper = (RadioButton) mView.findViewById(R.id.radio_wallpaper);
        radio_lockscreen = (RadioButton) mView.findViewById(R.id.radio_lockscreen);
        radio_widget = (RadioButton) mView.findViewById(R.id.radio_widget);

        // The third tab is hidden and no page is added for it, so the pager holds two pages.
        radio_widget.setVisibility(View.GONE);
    }

    /**
     * Maps a tapped title button to its page index; the hidden button has no branch here.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.radio_wallpaper) {
            mViewPager.setCurrentItem(0);

        } else if (checkedId == R.id.radio_lockscreen) {
            mViewPager.setCurrentItem(1);

        }
    }

    private void addOnPageChangeListener() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 2 is never reached while fragmentList holds two pages.
                if (position == 0) {

                    radio_wallpaper.setChecked(true);
                } else if (position == 1) {

                    radio_lockscreen.setChecked(true);
                } else if (position == 2) {
                    radio_widget.setChecked(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

}
