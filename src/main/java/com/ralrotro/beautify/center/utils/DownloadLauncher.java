/*
 * Opens a URL with ACTION_VIEW from the application context, which needs FLAG_ACTIVITY_NEW_TASK
 * because it has no activity task. With no app to handle the URL, the error is logged and nothing
 * opens.
 */
package com.ralrotro.beautify.center.utils;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.zenvivel.app.AppContext;

/** Hands a download URL to the app that opens it (browser or app store). */
public class DownloadLauncher {

    public static void launch(String url) {
        try {
            AppContext.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
