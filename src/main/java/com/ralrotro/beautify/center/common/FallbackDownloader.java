/*
 * Enqueues a URL with the system DownloadManager, which shows a notification while running and
 * after it completes.
 */
package com.ralrotro.beautify.center.common;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

import com.zenvivel.app.AppContext;

/** Without shared storage: the system download manager fetches the file into its own space. */
public class FallbackDownloader {

    public static void download(String url) {
        DownloadManager manager = (DownloadManager) AppContext.getContext().getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The returned download id is dropped, so this code cannot later query or cancel the
        // download.
        manager.enqueue(request);
    }
}
