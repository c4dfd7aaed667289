/*
 * Loads a splash ad through the ad SDK and forwards each SDK callback to the caller's
 * SplashListener. The first call initialises the SDK through TTManagerHolder and creates a native
 * loader; the request slot is built once too. Both are kept in fields and reused on later calls.
 * When an ad arrives, click-eye and interaction listeners are registered on it. The ad and its
 * view are then handed to the singleton SplashClickEyeManager, so a later screen can shrink that
 * same view into a small window, before the view goes to listener.onLoaded.
 */
package com.zenvivel.toutiaolibrary;

import android.content.Context;
import android.view.View;

import androidx.annotation.MainThread;

import api.txSplash.Splash_API_TT;

import com.bykv.vk.openvk.ISplashClickEyeListener;
import com.bykv.vk.openvk.TTSphObject;
import com.bykv.vk.openvk.TTVfNative;
import com.bykv.vk.openvk.VfSlot;
import com.zenvivel.toutiaolibrary.util.SplashClickEyeManager;

public class TT_Splash extends Splash_API_TT {
    private VfSlot adSlot;

    private TTVfNative mTTAdNative;

    private SplashClickEyeManager mSplashClickEyeManager;
    /**
     * Passed as the last argument of loadSphVs, its timeout setting.
     */
    private final int AD_TIME_OUT = 5000;

    @Override
    public void LoadSplash(final Context context, String AppId, String codeId, int button_type, int download_type, boolean debug, final SplashListener listener) {
        // A null or blank app id returns without calling the listener at all, so the caller gets
        // no callback of any kind.
        if(AppId == null || AppId.trim().equals("")){
            return;
        }
        // The loader is created only once per instance, so later calls skip doInit and a different
        // AppId or debug flag on those calls has no effect.
        if(mTTAdNative == null){
            TTManagerHolder.doInit(context,AppId,debug);
            // get() is null until the SDK has started (see TTManagerHolder.get)
            if (TTManagerHolder.get() == null) {
                listener.onError(-1, "TTAdSdk is not ready");
                return;
            }
            //step2:创建TTAdNative对象,createVfNative方法的参数知context实例，用于创建原生广告需要
            mTTAdNative = TTManagerHolder.get().createVfNative(context);
        }

        // The slot is cached, so the codeId of any later call is ignored and the button and
        // download settings below stay on it once applied.
        if(adSlot == null){
            //step3:创建开屏广告请求参数AdSlot
            adSlot = new VfSlot.Builder()
                    .setCodeId(codeId)
                    .setImageAcceptedSize(1080, 1920)
                    .build();
        }
        //按需设置开屏按钮样式
        if(button_type == 1){
            // Only button_type 1 changes the slot, and nothing resets it for other values, so a
            // setting from an earlier call remains.
            adSlot.setSplashButtonType(2);
        }

        if( download_type == 1) {
            adSlot.setDownloadType(1);
        }
        //step5:请求广告,对请求回调的广告作渲染处理
        mTTAdNative.loadSphVs(adSlot, new TTVfNative.SphVfListener() {
            @MainThread
            @Override
            public void onError(int code, String message) {
                listener.onError(code, message);
            }

            @Override
            public void onSphVsLoad(final TTSphObject ad) {
                // A missing ad is reported as error -1, so the caller still gets an answer.
                if (ad == null) {
                    listener.onError(-1, "TTSplashAd NULL");
                    return;
                }

                //获取SplashView
                View splashView = ad.getSplashView();

                // Whatever isSupported holds, the manager's flag is set to true, which lets
                // SplashClickEyeUtils.initSplashClickEyeData start the small-window animation
                // later; false is returned to the SDK.
                ad.setSplashClickEyeListener(new ISplashClickEyeListener() {
                    @Override
                    public boolean isSupportSplashClickEye(boolean isSupported) {
                        mSplashClickEyeManager.setSupportSplashClickEye(true);
                        return false;
                    }
                    @Override
                    public void onSplashClickEyeAnimationStart() {

                    }
                    @Override
                    public void onSplashClickEyeAnimationFinish() {

                    }
                });

                // Assigned here, before any interaction callback can run, because onClicked uses
                // it.
                mSplashClickEyeManager = SplashClickEyeManager.getInstance();
                ad.setSplashInteractionListener(new TTSphObject.VfInteractionListener() {
                    @Override
                    public void onTimeOver() {
                        listener.onTimeOver();
                    }
                    @Override
                    public void onClicked(View view, int interactionType) {
                        listener.onClicked(view, interactionType);
                        // After a click the flag is turned off and the stored ad and view are
                        // dropped, so initSplashClickEyeData later clears and stops instead of
                        // animating.
                        mSplashClickEyeManager.setSupportSplashClickEye(false);
                        mSplashClickEyeManager.clearSplashStaticData();
                    }

                    @Override
                    public void onSkip() {
                        listener.onSkip();
                    }

                    @Override
                    public void onShow(View view, int interactionType) {
                        listener.onShow(view, interactionType);
                    }
                });

                // Stored in the singleton before onLoaded so another screen can animate this same
                // view; the view's screen position is read at this moment.
                mSplashClickEyeManager.setSplashInfo(context, ad, splashView);
                listener.onLoaded(splashView);
            }

            @MainThread
            @Override
            public void onTimeout() {
                listener.onTimeout();
            }

        },AD_TIME_OUT);
    }
}
