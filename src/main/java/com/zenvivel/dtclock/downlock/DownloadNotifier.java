/*
 * Shows and updates a foreground notification with a download progress bar and a cancel button
 * that sends the "cancel_download_action" broadcast. showNotification must run first: it stores
 * the notification manager and builds the notification that updateProgress and cancelNotification
 * use, and both fail on null fields without it.
 */
package com.zenvivel.dtclock.downlock;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.zenvivel.clock.R;

public final class DownloadNotifier {
    static final String CHANNEL_ID = "download";
    private Notification notification;
    private NotificationManager notificationManager;

    public final void showNotification(Service service) {
        // "notification" is the value of Context.NOTIFICATION_SERVICE.
        this.notificationManager = (NotificationManager)service.getSystemService("notification");
        this.notification = new NotificationCompat.Builder(service, CHANNEL_ID).setSmallIcon(R.drawable.lockscreen_icon).build();
        this.notification.icon = R.drawable.lockscreen_icon;
        // The custom layout replaces the builder's default content, so progress and cancel live in
        // these RemoteViews.
        this.notification.contentView = new RemoteViews(service.getPackageName(), R.layout.notification_download_layout);
        Intent intent = new Intent("cancel_download_action");
        // FLAG_UPDATE_CURRENT: an existing pending intent with request code 1 is updated, not
        // duplicated.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(service, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        this.notification.contentView.setOnClickPendingIntent(R.id.download_cancel, pendingIntent);
        // updateProgress uses the same id, so each update replaces this foreground
        // notification.
        service.startForeground(DownloadNotificationMgr.DOWNLOAD_LOCKSCREEN_NOTIFICATION, this.notification);
    }

    /**
     * progress is expected in 0 to 100; for 42 the text reads "42%" and the bar is filled 42 of
     * 100.
     */
    public final void updateProgress(int progress) {
        this.notification.contentView.setTextViewText(R.id.download_progress_txt, progress + "%");
        // false makes the bar determinate, so it shows the given value.
        this.notification.contentView.setProgressBar(R.id.download_progressbar, 100, progress, false);
        // Re-posting the same notification object pushes the changed RemoteViews to the status
        // bar.
        this.notificationManager.notify(DownloadNotificationMgr.DOWNLOAD_LOCKSCREEN_NOTIFICATION, this.notification);
    }

    public final void cancelNotification() {
        this.notificationManager.cancel(DownloadNotificationMgr.DOWNLOAD_LOCKSCREEN_NOTIFICATION);
    }
}
