/*
 * Refreshes a download notification's custom view with a percentage label and a progress bar whose
 * maximum is 100. It then reposts the notification under a fixed id, so each update replaces the
 * previous one.
 */
package com.zenvivel.dtclock.downlock;

import android.app.Notification;
import android.app.NotificationManager;

import com.zenvivel.clock.R;

public class DownloadNotificationMgr {

	private Notification notif;

	public static final int DOWNLOAD_LOCKSCREEN_NOTIFICATION = 100001;

	private NotificationManager notificationManager;

	/**
	 * Progress is expected in 0..100; for example, 45 shows "45%" and fills 45 of 100. Both fields
	 * must be set before this method is called.
	 */
	public void notifyProgress(int progress) {
		notif.contentView.setTextViewText(
				R.id.download_progress_txt, progress +"%");
		notif.contentView.setProgressBar(
				R.id.download_progressbar, 100, progress, false);
		notificationManager.notify(DOWNLOAD_LOCKSCREEN_NOTIFICATION, notif);
	}
}
