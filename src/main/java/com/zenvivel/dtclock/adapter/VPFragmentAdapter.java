/*
 * Serves a fixed array of fragments to a ViewPager, one page per array slot, in array order.
 */
package com.zenvivel.dtclock.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class VPFragmentAdapter extends FragmentPagerAdapter {

    /** fragments */
    private Fragment[] fragments;

    public VPFragmentAdapter(FragmentManager fm, Fragment[] fragments) {
        super(fm);
        // The array is held, not copied; the page count and order come from it.
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }
}
