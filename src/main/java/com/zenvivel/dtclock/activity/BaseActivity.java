/*
 * Pairs each resume with an analytics page start and each pause with a page end, so every visible
 * stretch of a screen is reported once under getName.
 */
package com.zenvivel.dtclock.activity;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.zenvivel.umlibrary.UMPostUtils;

/**
 * Base of the clock's own screens: reports each screen's session and page to analytics. A subclass
 * names itself through getActivity or getInstance, and its page through getName.
 */
public class BaseActivity extends FragmentActivity {

    protected Activity getInstance() {
        return this;
    }

    /**
     * getActivity defers to getInstance, so a subclass overriding either one changes which
     * activity the analytics calls receive.
     */
    protected Activity getActivity() {
        return getInstance();
    }

    protected String getName() {
        return getClass().getSimpleName();
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMPostUtils.INSTANCE.onPageStart(getName());
        UMPostUtils.INSTANCE.onActivityResume(getActivity());
    }

    @Override
    protected void onPause() {
        // The page end goes out before super.onPause, mirroring onResume where the reports follow
        // super, so the reported page closes while the activity is still resumed.
        UMPostUtils.INSTANCE.onPageEnd(getName());
        UMPostUtils.INSTANCE.onActivityPause(getActivity());
        super.onPause();
    }
}
