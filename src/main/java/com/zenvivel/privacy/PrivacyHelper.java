/*
 * Constructing it reports the stored consent at once. A missing key counts as refused, so until
 * the agreement is saved the SDK is told no.
 */
package com.zenvivel.privacy;

import android.app.Activity;

import cn.droidlover.xdroidmvp.cache.SharedPref;

import com.zenvivel.umlibrary.UMPostUtils;

/**
 * Hands the user's answer to the privacy agreement (stored as "clock_first" by the splash) on to the
 * analytics SDK, which must be told before it collects anything.
 */
public class PrivacyHelper {

    public PrivacyHelper(Activity activity) {
        boolean granted = SharedPref.getInstance(activity).getBoolean("clock_first", false);
        UMPostUtils.INSTANCE.submitPolicyGrant(activity.getApplicationContext(), granted);
    }
}
