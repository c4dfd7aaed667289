/*
 * Starts the app's third-party SDKs from one static call, in a fixed order on the caller's thread:
 * analytics first, then the two ad SDKs, the hot-splash switch model, and last the X5 web core. On
 * the "qq" channel the SDK that takes the TT key gets a five-argument init, and every other
 * channel gets the three-argument one.
 */
package com.zenvivel.dtclock.utils;

import android.content.Context;

import com.zenvivel.toutiaolibrary.TTManagerHolder;
import com.zenvivel.umlibrary.UMPostUtils;
import com.zenvivel.utils.AppInfoUtils;
import com.zenvivel.utils.ChannelUtils;
import com.zenvivel.switchmodel.SMHolder;
import com.qq.e.comm.managers.GDTAdSdk;
import com.tencent.smtt.sdk.QbSdk;

import java.util.HashMap;

public class AdSdkInitializer {
  public static void initSdks(Context context) {
        UMPostUtils.INSTANCE.init(context);
        GDTAdSdk.init(context, "YOUR_GDT_APP_ID");
        if (ChannelUtils.getChannel(context).equals("qq")) {
            TTManagerHolder.doInit(context, "YOUR_TT_APP_ID", false, false, false);

        } else {
            TTManagerHolder.doInit(context, "YOUR_TT_APP_ID", false);
        }
        UMPostUtils.INSTANCE.setDebugLog(false);


        //x5内核初始化接口
        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        // The X5 settings map is handed over before initX5Environment is called below.
        QbSdk.initTbsSettings(map);
        SMHolder.getInstance().getHotSplash()
                .init(context, context.getPackageName(), AppInfoUtils.getVersionName(context) + "",
                        AppInfoUtils.getVersionCode(context) + "", "HOT_AD");
        // Both callbacks are empty, so nothing here waits on or reacts to the X5 result.
        QbSdk.initX5Environment(context, new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean b) {

            }

            @Override
            public void onCoreInitFinished() {

            }
        });
    }
}
