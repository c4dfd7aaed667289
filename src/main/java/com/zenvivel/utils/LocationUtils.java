/*
 * Checks for a connected active network and opens URLs in another app; isNetworkConnected and
 * openBrowser are other names for the same calls.
 */
package com.zenvivel.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

/**
 * Network state and opening links outside the app.
 */
public class LocationUtils {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No ConnectivityManager and no active network both count as offline, and a network that
        // is still connecting gives false.
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    /** Hands url to whichever app views it (the browser); nothing happens when none does. */
    public static void openUrl(Context context, String url) {
        try {
            // NEW_TASK lets a context that is not an Activity start the viewer.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException ignored) {
        }
    }

    public static void openBrowser(Context context, String url) {
        openUrl(context, url);
    }
}
