/*
 * Loads one interstitial ad through the ad SDK and shows it on the given Activity as soon as it
 * renders, with no separate show call. The first call initializes the SDK with debug off and keeps
 * the loader; the load callback stores the first ad in ttOb, attaches interaction and dislike
 * callbacks, then renders it. onDestroy releases the ad held in ttOb.
 */
package com.zenvivel.toutiaolibrary;

import android.app.Activity;
import android.view.View;

import api.ttInteraction.Interaction_API_TT;

import com.bykv.vk.openvk.TTNtExpressObject;
import com.bykv.vk.openvk.TTVfDislike;
import com.bykv.vk.openvk.TTVfNative;
import com.bykv.vk.openvk.VfSlot;

import java.util.List;

public class TT_ExpressInteraction extends Interaction_API_TT {
    private TTVfNative mTTAdNative;
    private TTNtExpressObject ttOb;

    @Override
    public void LoadTTInteraction(final Activity act, String appKey, String blockId, int width, int height, int installAPP, final TTInteractionListener listener) {

        // A blank app key returns without calling the listener.
        if (appKey == null || appKey.trim().equals("")) {
            return;
        }
        // Initialization runs only while no loader exists, always passes false for the debug flag
        // and uses the application context.
        if (mTTAdNative == null) {
            //step1:初始化sdk
            TTManagerHolder.doInit(act.getApplicationContext(), appKey,false);
            // get() is null until the SDK has started (see TTManagerHolder.get)
            if (TTManagerHolder.get() == null) {
                listener.onError(-1, "TTAdSdk is not ready");
                return;
            }
            //step2:创建TTAdNative对象,用于调用广告请求接口
            mTTAdNative = TTManagerHolder.get().createVfNative(act.getApplicationContext());
        }

        //step3:创建插屏广告请求参数AdSlot,具体参数含义参考文档
        VfSlot adSlot = new VfSlot.Builder()
                .setCodeId(blockId) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(width, height) //期望模板广告view的size,单位dp
                .build();

        // Only 1 changes the download type.
        if (installAPP == 1) {
            adSlot.setDownloadType(1);
        }

        //step4:请求广告，调用插屏广告异步请求接口
        mTTAdNative.loadItExpressVi(adSlot, new TTVfNative.NtExpressVfListener() {
            @Override
            public void onError(int code, String message) {
                listener.onError(code, message);
            }

            @Override
            public void onNtExpressVnLoad(List<TTNtExpressObject> ads) {
                // An empty or null result returns without any listener call, so the caller gets
                // neither onLoad nor onError.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                listener.onLoad();
                ttOb = ads.get(0);
                // Callbacks are attached before render() so the render result reaches them.
                bindAdListener(act,ttOb,listener);
                ttOb.render();
            }
        });
    }

    private void bindAdListener(Activity act, TTNtExpressObject ad, final TTInteractionListener listener) {
        ad.setExpressInteractionListener(new TTNtExpressObject.NtInteractionListener() {
            @Override
            public void onClicked(View view, int type) {
                listener.onObClicked(type);
            }

            @Override
            public void onShow(View view, int type) {
                listener.onObShow(type);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                listener.onRenderFail(msg, code);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                listener.onRenderSuccess();
                // Rendering success is what triggers display: the ad is shown on the Activity from
                // inside this callback.
                ad.showInteractionExpressAd(act);
            }

            @Override
            public void onDismiss() {

            }
        });
        bindDislike(act,ad);
    }

    private void bindDislike(Activity act, TTNtExpressObject ad) {

        // The dislike callback is registered with all three handlers empty, so choosing a reason
        // changes nothing here.
        ad.setDislikeCallback(act, new TTVfDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onShow() {

            }
        });
    }

    @Override
    public void onDestroy() {
        // Only the ad from the latest load is released, since each load replaces ttOb.
        if(ttOb!=null){
            ttOb.destroy();
        }
    }
}
