/*
 * Runs one download at a time: onStartCommand sets running, creates the channel, shows the
 * notification, registers the cancel receiver and starts DownLoadLockScreen, which reports back
 * through the DownloadCallback methods. Success and failure both pass through finish, which undoes
 * that setup and stops the service; onDestroy cancels the download only while it is still running.
 */
package com.zenvivel.dtclock.downlock;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Downloads the lock-screen app in the foreground with a progress notification whose cancel
 * button (CancelInstallReceiver) stops it; when the download is complete the installer opens.
 */
public class DownLoadLockScreenService extends Service implements DownLoadLockScreen.DownloadCallback {
    final DownloadNotifier notifier = new DownloadNotifier();
    final CancelInstallReceiver cancelReceiver = new CancelInstallReceiver(this);
    private final DownLoadLockScreen downLoadLockScreen = new DownLoadLockScreen();
    private boolean running;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A second start while downloading is ignored, so the receiver is never registered twice.
        if (!running) {
            running = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                // Needed from API 26 on, where a notification without a channel is not shown; low
                // importance keeps the progress updates silent.
                manager.createNotificationChannel(new NotificationChannel(DownloadNotifier.CHANNEL_ID, "下载", NotificationManager.IMPORTANCE_LOW));
            }
            notifier.showNotification(this);
            // Not exported, so only broadcasts from inside the app reach the cancel receiver.
            ContextCompat.registerReceiver(this, cancelReceiver, new IntentFilter("cancel_download_action"), ContextCompat.RECEIVER_NOT_EXPORTED);
            downLoadLockScreen.download(this);
        }
        // START_NOT_STICKY: if the process is killed, the download is not restarted.
        return START_NOT_STICKY;
    }

    @Override
    public int onLoading(long count, long current) {
        if (count > 0) {
            // Percent of bytes done; e.g. 2,500,000 of 10,000,000 gives 25. The multiply is in
            // long, so large files do not overflow, and an unknown length (count not above 0)
            // skips the update.
            notifier.updateProgress((int) (current * 100 / count));
        }
        return 0;
    }

    @Override
    public int onSuccess() {
        // finish runs first, so the notification is gone and running is false before the installer
        // opens.
        finish();
        File apk = new File(DownLoadLockScreen.SAVE_LOCKSREEN_DIR, DownLoadLockScreen.LOCKSCREEN_NAME);
        // The authority must match a FileProvider declared as the package name plus .fileprovider.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", apk);
        Intent install = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(install);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public int onFailure() {
        finish();
        Toast.makeText(this, "下载失败", Toast.LENGTH_SHORT).show();
        return 0;
    }

    private void finish() {
        running = false;
        unregisterReceiver(cancelReceiver);
        notifier.cancelNotification();
        stopSelf();
    }

    @Override
    public void onDestroy() {
        // running is still true only when the service dies mid-download, so a finished download is
        // not cancelled again.
        if (running) {
            downLoadLockScreen.cancleDownLoad();
        }
        super.onDestroy();
    }
}
