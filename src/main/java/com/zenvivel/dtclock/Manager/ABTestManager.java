/*
 * Fetches remote configuration through AGConnect, reads the A/B test channel stored under
 * abTestChannelKey, keeps it in a static field and in preferences, and then tags the analytics
 * user with it. All state is static and shared: config is set by setConfigDefault or
 * getRemoteCongfig, and the channel field is filled either by attachPlan after a successful fetch
 * or by getABTestChannelByPreferences from a saved value. getUmChannel and umReport read that
 * channel and fall back to ChannelMgr while none is set, so reports made before either path runs
 * use the fallback.
 */
package com.zenvivel.dtclock.Manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zenvivel.dtclock.DTapps;
import com.zenvivel.dtclock.utils.PreferencesUtil;
import com.zenvivel.umlibrary.UMPostUtils;
import com.zenvivel.utils.ChannelMgr;
import com.huawei.agconnect.remoteconfig.AGConnectConfig;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.aaid.entity.AAIDResult;
import com.huawei.hms.analytics.HiAnalytics;
import com.huawei.hms.analytics.HiAnalyticsInstance;
import com.huawei.hms.analytics.HiAnalyticsTools;

import java.util.Map;

/**
 * @describe AB测试
 */
public class ABTestManager {

    public static String abTestChannelKey = "umchannel_330";//330
    public static int abTestCode = 330;
    private static String abTestUmChannel = "";
    public static final String TAG = "abtest";
    //默认值设置
    public static Map<String, Object> defaulvalue = null;

    /**
     * Holds the last AGConnectConfig instance obtained; attachPlan does nothing while it is null.
     */
    public static AGConnectConfig config;

    public static boolean isDebug = true;

    public static AGConnectConfig getRemoteConfig(){
        return config;
    }

    /**
     * 初始化配置
     */
    public static void initHwABTest(String key, int code, RemoteConfigCallBack remoteConfigCallBack){
        // Must be set before the fetch, because attachPlan reads the value under whatever key is
        // current at that time.
        abTestChannelKey = key;
        abTestCode = code;
        HiAnalyticsTools.enableLog();
        getRemoteCongfig(remoteConfigCallBack);
    }

    public static HiAnalyticsInstance getHiAnalyticsInstance() {
        return HiAnalytics.getInstance(DTapps.Companion.getInstance());
    }

    public static void setConfigDefault(Map<String,Object> value){
        // A null map is ignored and leaves config and the defaults as they were.
        if (value != null){
            defaulvalue = value;
            config = AGConnectConfig.getInstance();
            config.applyDefault(defaulvalue);
        }
    }

    public static void getRemoteCongfig(RemoteConfigCallBack callBack) {
        try {
            config = AGConnectConfig.getInstance();
            if (config != null) {
                // Fetched values only take effect after apply, so attachPlan must come after it to
                // read the new channel; the callback then receives the same shared config.
                config.fetch(10).addOnSuccessListener(configValues -> {
                    // Apply the fetched data.
                    config.apply(configValues);
                    attachPlan();
                    if (callBack != null){
                        callBack.onSuccess(config);
                    }
                }).addOnFailureListener(e -> {
                    if (callBack != null){
                        callBack.onFailure(e.getMessage());
                    }
                });
            } else {
                if (callBack != null){
                    callBack.onFailure("config is null");
                }
            }
        } catch (Exception e) {
            // An exception caught here is only printed, and the callback is not called from this
            // catch.
            e.printStackTrace();
        }
    }


    public static void attachPlan() {
        if (config == null) return;
        String abumChannel = config.getValueAsString(abTestChannelKey);
        setABTestUmChannel(abumChannel);
        Log.e(TAG, "pull end time:" + System.currentTimeMillis());
        // The profile is set even when the value is empty, whereas the channel field and the saved
        // preference are left unchanged in that case.
        setUserProfile("user_umchannel", abumChannel);
    }


    public static void setABTestUmChannel(String abUmChannel) {
        // Empty values are dropped, so a missing remote value never clears a channel set earlier.
        if (TextUtils.isEmpty(abUmChannel)) return;
        abTestUmChannel = abUmChannel;
        // Saved under the test key itself, which getABTestChannelByPreferences reads back on a
        // later start.
        PreferencesUtil.INSTANCE.saveValue(abTestChannelKey,abUmChannel);
        Log.e(TAG, "友盟渠道被设置为:" + abUmChannel );
    }

    public static String getABTestChannelByPreferences(){
        String channel = PreferencesUtil.INSTANCE.getString(abTestChannelKey,"");
        if (!TextUtils.isEmpty(channel)){
            // Saves the same value again and copies it into the static field, so getUmChannel
            // returns it from then on.
            setABTestUmChannel(channel);
            Log.e(TAG, "ABTestManager getUmChannel:" + channel);
            return channel;
        } else {
            return "";
        }
    }

    public static String getUmChannel(Context context){
        // Empty means that neither a fetch nor a restore from preferences has set a channel yet.
        if (TextUtils.isEmpty(abTestUmChannel)){
            return ChannelMgr.getUmengChannel(context);
        }
        return  abTestUmChannel;
    }

    public interface RemoteConfigCallBack {
        void onFailure(String value);

        void onSuccess(AGConnectConfig config);
    }

    public static void setUserProfile(String key, String value){
        getHiAnalyticsInstance().setUserProfile(key, value);
        Log.e(TAG, "用户属性KV:" + key + "：" + value);
    }

    public static void getAAID(Context context){
        //getAaid
        HmsInstanceId inst = HmsInstanceId.getInstance(context);
        // The id is only logged, whether the call succeeds or fails; nothing is returned or
        // stored.
        Task<AAIDResult> idResult = inst.getAAID();
        idResult.addOnSuccessListener(new OnSuccessListener<AAIDResult>() {
            @Override
            public void onSuccess(AAIDResult aaidResult) {
                // Obtain the anonymous ID.
                String id = aaidResult.getId();
                Log.d(TAG, "getAAID successfully, aaid is " + id);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.d(TAG, "getAAID failed, catch exceptio : " + e);
            }
        });
    }

    public static void umReport(Context context, String... key){
        // Uses key[0] for the channel huawei and key[1] for huawei_c, and reports nothing for any
        // other channel; callers on huawei_c must pass at least two keys.
        if (getUmChannel(context).equals("huawei")){
            UMPostUtils.INSTANCE.onEvent(context, key[0]);
        } else if (getUmChannel(context).equals("huawei_c")){
            UMPostUtils.INSTANCE.onEvent(context, key[1]);
        }

    }

    public static void printABTestLog(String msg){
        // isDebug starts as true and is public and static, so this keeps logging until a caller
        // sets it to false.
        if (isDebug){
            Log.e(TAG, msg);
        }
    }

}
