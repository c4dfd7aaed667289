/*
 * Each call to from wraps the given activity in a new launcher; launch starts AboutActivity from
 * that activity with an explicit intent.
 */
package com.pelverix.body;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the about screen from the given activity (the H5 toolbox's settings button).
 */
public class AboutLauncher {
    private final Activity activity;

    private AboutLauncher(Activity activity) {
        this.activity = activity;
    }

    public static AboutLauncher from(Activity activity) {
        return new AboutLauncher(activity);
    }

    public void launch() {
        activity.startActivity(new Intent(activity, AboutActivity.class));
    }
}
