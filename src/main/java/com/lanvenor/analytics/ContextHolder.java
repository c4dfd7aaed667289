/*
 * One shared holder. getContext asks DTapps on every call instead of keeping the context, so it
 * returns whatever DTapps holds at that moment.
 */
package com.lanvenor.analytics;

import android.content.Context;

import com.zenvivel.dtclock.DTapps;

/** The application context for the log policy, which logback creates without one. */
public class ContextHolder {
    private static final ContextHolder INSTANCE = new ContextHolder();

    public static ContextHolder getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return DTapps.getAppContext();
    }
}
