// Stand-in for the Baidu auto-update SDK (service not rebuilt here): the check finds no update,
// so no dialog is shown and the callback hears that the check is complete.
package com.baidu.autoupdatesdk;

import android.content.Context;

public final class BDAutoUpdateSDK {
    public static void uiUpdateAction(Context context, UICheckUpdateCallback callback) {
        callback.onCheckComplete();
    }
}
