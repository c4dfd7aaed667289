package com.pelverix.body;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the about screen from the given activity (the H5 toolbox's settings button).
 */
public class ovAZPF4sZT {
    private final Activity activity;

    private ovAZPF4sZT(Activity activity) {
        this.activity = activity;
    }

    public static ovAZPF4sZT ovAZPF4sZT(Activity activity) {
        return new ovAZPF4sZT(activity);
    }

    public void ovAZPF4sZT() {
        activity.startActivity(new Intent(activity, AboutActivity.class));
    }
}
