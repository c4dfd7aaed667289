// Stand-in for the Baidu auto-update SDK (service not rebuilt here): the check finds no update,
// so the UI action shows no update dialog, only the note that the app is up to date, and the
// callback hears that the check is complete.
package com.baidu.autoupdatesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class BDAutoUpdateSDK {
    public static void uiUpdateAction(Context context, UICheckUpdateCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Toast.makeText(context, "已是最新版本", Toast.LENGTH_SHORT).show();
            callback.onCheckComplete();
        });
    }
}
