/*
 * One static Context with three identical getters, all null until set runs. set stores the
 * application context, so holding it does not keep an activity alive.
 */
package com.zenvivel.app;

import android.content.Context;

/**
 * The application context for code that has none at hand; SdkInitializer.init sets it when the
 * application starts.
 */
public class AppContext {
    static Context context;

    public static void set(Context context) {
        AppContext.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static Context get() {
        return context;
    }

    public static Context getInstance() {
        return context;
    }
}
