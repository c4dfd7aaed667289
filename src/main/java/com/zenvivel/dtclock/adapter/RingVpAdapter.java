/*
 * Pages a fixed list of ready-made Views in a ViewPager. instantiateItem adds the view for a
 * position to the container and returns that same view as the page key, destroyItem removes it
 * again, and isViewFromObject matches keys by identity.
 */
package com.zenvivel.dtclock.adapter;

import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

public class RingVpAdapter extends PagerAdapter {
	
	private List<View> views;

	/**
	 * Leaves views null, which getCount reports as zero pages.
	 */
	public RingVpAdapter() {
		
	}
	
	public RingVpAdapter(List<View> views) {
		this.views = views;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(views.get(position));
	}

	@Override
	public int getCount() {
		if (views != null) {
			return views.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(views.get(position), 0);
		return views.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
