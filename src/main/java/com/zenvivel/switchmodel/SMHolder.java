/*
 * Process-wide holder that owns one cold-start and one hot-start splash helper and answers switch
 * queries. Values are read from the preferences on every call instead of being kept in fields, so
 * a newer stored reply takes effect on the next query.
 */
package com.zenvivel.switchmodel;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenvivel.switchmodel.splash.SMHotSplashImp;
import com.zenvivel.switchmodel.splash.SMSplashImp;

import java.util.ArrayList;
import java.util.List;

/**
 * Remote ad switches and the splash. {@link SMHotSplashImp#init} stores the switch server's reply
 * in the "switch_model_config" preferences, where a switch is read: key = ad type (boolean,
 * default off), key + "_order" = comma-separated {@link SMADVTypeEnum} names.
 */
public class SMHolder {

    private static SMHolder instance;

    private final SMSplashImp splash = new SMSplashImp();
    private final SMHotSplashImp hotSplash = new SMHotSplashImp();

    /**
     * synchronized so two threads calling at once cannot each create a holder.
     */
    public static synchronized SMHolder getInstance() {
        if (instance == null) {
            instance = new SMHolder();
        }
        return instance;
    }

    public SMSplashImp getSplash() {
        return splash;
    }

    public SMHotSplashImp getHotSplash() {
        return hotSplash;
    }

    /**
     * An advType with no stored value reads as off.
     */
    public boolean isOpen(Context context, String advType) {
        return prefs(context).getBoolean(advType, false);
    }

    /** The ad order stored for advType, or null when none is stored. */
    public SMADVTypeEnum[] getADVModeOrder(Context context, String advType) {
        String order = prefs(context).getString(advType + "_order", null);
        if (order == null) {
            return null;
        }
        List<SMADVTypeEnum> types = new ArrayList<>();
        // Names are trimmed and case-sensitive: "TT, TX,tt" gives [TT, TX], and a string with no
        // known name gives an empty array rather than null.
        for (String name : order.split(",")) {
            try {
                types.add(SMADVTypeEnum.valueOf(name.trim()));
            } catch (IllegalArgumentException ignored) {
                // a source this build does not know
            }
        }
        return types.toArray(new SMADVTypeEnum[0]);
    }

    private static SharedPreferences prefs(Context context) {
        // MODE_PRIVATE limits the file to this app.
        return context.getSharedPreferences("switch_model_config", Context.MODE_PRIVATE);
    }
}
