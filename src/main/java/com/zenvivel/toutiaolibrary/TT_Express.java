/*
 * Loads a feed ad through the ad SDK and renders it into a caller's container. The first call
 * initializes the SDK and keeps one loader for reuse; each load keeps only the first returned ad
 * in ttOb, sets its interaction listener, calls render() and, when the context is an Activity,
 * sets a dislike callback. A successful render swaps the container's content for the ad view, a
 * dislike clears and hides the container, and expressDestroy releases the last loaded ad.
 */
package com.zenvivel.toutiaolibrary;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import api.ttfeed.Express_API_TT;

import com.bykv.vk.openvk.TTNtExpressObject;
import com.bykv.vk.openvk.TTVfDislike;
import com.bykv.vk.openvk.TTVfNative;
import com.bykv.vk.openvk.VfSlot;

import java.util.List;

public class TT_Express extends Express_API_TT {
    private TTVfNative mTTAdNative;
    private TTNtExpressObject ttOb;
    @Override
    public void LoadTTExpress(final Context context, String appId_TT, String blockid_TT, int widthDp, int heightDp, int count, int installAPP, boolean debug, final ViewGroup container, final TTExpressListener listener) {
        // A blank app id returns without calling the listener.
        if (appId_TT == null || appId_TT.trim().equals("")) {
            return;
        }
        // The SDK is initialized and the loader created only on a call that finds no loader; a
        // failed readiness check leaves it null so a later call retries.
        if (mTTAdNative == null) {
            //step1:初始化sdk
            TTManagerHolder.doInit(context, appId_TT,debug);
            // get() is null until the SDK has started (see TTManagerHolder.get)
            if (TTManagerHolder.get() == null) {
                listener.onError(-1, "TTAdSdk is not ready");
                return;
            }
            //step2:创建TTAdNative对象,用于调用广告请求接口
            mTTAdNative = TTManagerHolder.get().createVfNative(context.getApplicationContext());
        }
        //step3:创建信息流广告请求参数AdSlot,具体参数含义参考文档
        VfSlot adSlot = new VfSlot.Builder()
                .setCodeId(blockid_TT) //广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 320)
                .setExpressViewAcceptedSize(widthDp, heightDp) //期望模板广告view的size,单位dp
                .setAdCount(count)
                .build();

        // Any installAPP other than 1 keeps the slot's default download type.
        if (installAPP == 1) {
            adSlot.setDownloadType(1);
        }
        //step4:请求广告，对请求回调的广告作渲染处理
        mTTAdNative.loadNtExpressVn(adSlot, new TTVfNative.NtExpressVfListener() {
            @Override
            public void onError(int code, String message) {
                listener.onError(code, message);
            }

            @Override
            public void onNtExpressVnLoad(List<TTNtExpressObject> ads) {
                // A load with no fill gives no ad: reported as error code 0, as TT_Feed does.
                if (ads == null || ads.isEmpty()) {
                    listener.onError(0, "没有广告");
                    return;
                }
                // Reports how many ads came back, though only the first is kept.
                listener.onLoad(ads.size());
                ttOb = ads.get(0);
                //绑定ad listener
                bindObListener(context, ttOb, container, listener);
            }
        });
    }

    /**
     * The ttOb parameter hides the field of the same name; the load callback passes that same
     * object.
     */
    private void bindObListener(final Context context, final TTNtExpressObject ttOb, final ViewGroup container, final TTExpressListener listener) {
        ttOb.setExpressInteractionListener(new TTNtExpressObject.ExpressNtInteractionListener() {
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
                listener.onRenderFail(msg,code);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                listener.onRenderSuccess();
                // Removing existing children first keeps only one ad view in the container.
                container.removeAllViews();
                container.addView(view);
            }
        });

        //调用render开始渲染广告
        ttOb.render();
        bindDislike(context,ttOb,container);
    }

    private void bindDislike(Context context, TTNtExpressObject ad, final ViewGroup container) {

        // For a Context that is not an Activity no dislike callback is set at all.
        if (context instanceof Activity) {
            //使用默认模板中默认dislike弹出样式
            ad.setDislikeCallback((Activity) context, new TTVfDislike.DislikeInteractionCallback() {
                @Override
                public void onSelected(int position, String value, boolean enforce) {
                    container.removeAllViews();
                    // Nothing in this class makes the container visible again, so a later ad
                    // rendered into it stays hidden until the caller restores visibility.
                    container.setVisibility(View.GONE);
                }

                @Override
                public void onCancel() {


                }

                @Override
                public void onShow() {

                }
            });
        }
    }

    @Override
    public void expressDestroy() {
        if (ttOb != null) {
            ttOb.destroy();
        }
    }
}
