/*
 * Asks the user to confirm downloading a lock-screen package whose URL comes from a stored JSON
 * setting chosen by the current locale key. onCreate reads that setting and resolves the URL once.
 * On confirm, onClick enqueues the file with the system DownloadManager and records the request id
 * in the static downloadId, unless LocaleUtils reports that direct download is not allowed, in
 * which case the URL goes to DownloadLauncher. Both buttons close the screen.
 */
package com.ralrotro.beautify.center.activity;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.zenvivel.config.EventTracker;
import com.zenvivel.utils.ToastUtil;
import com.ralrotro.beautify.center.BTCApplication;
import com.zenvivel.clock.R;
import com.ralrotro.beautify.center.utils.DownloadLauncher;
import com.ralrotro.beautify.center.common.LocaleUtils;

import java.io.File;

import org.json.JSONObject;

/**
 * DialogActivity
 */
public class BTCDialogDownloadActivity extends BTCBaseActivity {

    private Button confirmButton;
    private Button cancelButton;
    /**
     * Null when the setting is missing, empty, malformed or lacks an entry for the current locale;
     * confirm then only closes the dialog.
     */
    private String downloadUrl;

    //download ID
    public static long downloadId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_download);
        confirmButton = (Button) findViewById(R.id.btn_comfirm);
        cancelButton = (Button) findViewById(R.id.btn_cancel);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        try {
            String keyDownloadUrl = EventTracker.getString("keyDownloadUrl", null);
            if (!TextUtils.isEmpty(keyDownloadUrl)) {
                // The setting must be an object holding a "lockscreen" object that maps locale
                // keys from LocaleUtils.getLocaleKey to URLs; a missing key or bad JSON throws and
                // is caught below, leaving downloadUrl null.
                downloadUrl = (new JSONObject(keyDownloadUrl)).getJSONObject("lockscreen").getString(LocaleUtils.getLocaleKey());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_comfirm) {
            if (!TextUtils.isEmpty(downloadUrl)) {
                if (LocaleUtils.isDownloadable()) {
                    DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
                    // The flags form a bitmask, so the download may run over either mobile data or
                    // Wi-Fi.
                    request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
                    request.setVisibleInDownloadsUi(true);
                    request.setShowRunningNotification(true);

                    File file = new File("iDoLockscreen");
                    if(!file.exists()){
                        file.mkdirs();
                    }
                    // The file is saved as flashlockscreen.apk in an iDoLockscreen folder inside
                    // the public Downloads directory.
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "iDoLockscreen" + File.separator + "flashlockscreen.apk");
                    //Notification show
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    // The returned id identifies this request to DownloadManager for later
                    // queries.
                    downloadId = downloadManager.enqueue(request);

                    ToastUtil.show(getResources().getString(R.string.string_downloading));

                    BTCApplication.getAnalytics().capture("theme_lockscreen_download");
                } else {
                    // On this path no toast is shown and no download analytics event is captured.
                    DownloadLauncher.launch(downloadUrl);
                }

            }
            // Confirm closes the dialog whether or not a URL was found.
            finish();
        } else if (id == R.id.btn_cancel) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
