/*
 * Finishes a successful download on the main thread: it installs lockscreen themes from the
 * downloaded file, tells the page the element is done, and sends a theme-changed broadcast.
 */
package com.ralrotro.beautify.center.manager;

import android.content.Intent;

import com.zenvivel.app.AppContext;
import com.zenvivel.theme.ThemeInstaller;

import java.io.File;

class ThemeCopyRunnable implements Runnable {

    final DownloadSuccessRunnable successRunnable;

    public ThemeCopyRunnable(DownloadSuccessRunnable successRunnable) {
        this.successRunnable = successRunnable;
    }

    @Override
    public void run() {
        try {
            if ("ralrotro_lockscreenTheme".equals(successRunnable.callBack.type)) {
                ThemeInstaller.themeCenterDownLoadCopy(new File(successRunnable.callBack.mApkPath),
                        successRunnable.callBack.elementId.replace("_", "."), "");
            }
            successRunnable.callBack.mCenterWebView.loadUrl("javascript:WebInterface.setDownloadStatus('"
                    + successRunnable.callBack.type + "','"
                    + successRunnable.callBack.elementId + "',"
                    + true
                    + ")");
            Intent intent = new Intent();
            // Same action as BTCWebViewFragment.ACTION_THEME_CHANGE, which that fragment's
            // receiver listens for.
            intent.setAction("com.zenvivel.theme.changed");
            AppContext.getContext().sendBroadcast(intent);
        } catch (Exception ex) {

            ex.printStackTrace();
        }
    }


}
