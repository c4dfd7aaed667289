package com.zenvivel.switchmodel.splash;

import android.content.Context;

import com.vallelia.switchmodel.util.SwitchModelPreferenceSetting;

/**
 * Hot-start splash settings: mode (1 splash, 2 full-screen video, else none) and the seconds the
 * app must have been away, as kept by {@link SwitchModelPreferenceSetting}.
 */
public class SMHotSplashImp {

    /**
     * Would ask the switch server for this app's hot-splash settings; that server is not part of
     * this build, so the stored settings (default: off) stay in force.
     */
    public void init(Context context, String packageName, String versionName, String versionCode, String advType) {
    }

    public int getHotMode(Context context) {
        return SwitchModelPreferenceSetting.INSTANCE.getHotMode(context);
    }

    public int getHotIntervalTime(Context context) {
        return SwitchModelPreferenceSetting.INSTANCE.getHotIntervalTime(context);
    }
}
