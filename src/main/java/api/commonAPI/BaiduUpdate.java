/*
 * Implements update by handing the whole check-and-prompt flow to the Baidu auto-update SDK's UI
 * action.
 */
package api.commonAPI;

import android.content.Context;

import com.baidu.autoupdatesdk.BDAutoUpdateSDK;
import com.baidu.autoupdatesdk.UICheckUpdateCallback;

public class BaiduUpdate extends  BDUpdateAPI {
    private boolean isCheckUpdata;

    @Override
    public void update(Context context) {
            // The empty onCheckComplete means callers get no signal when the check finishes.
            BDAutoUpdateSDK.uiUpdateAction(context, new UICheckUpdateCallback() {
                @Override
                public void onCheckComplete() {

                }

            });

    }


}
