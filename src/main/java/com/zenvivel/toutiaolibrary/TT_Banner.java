/*
 * Loads a banner ad through the ad SDK and shows it in a caller's container. The first load
 * initializes the SDK and keeps one loader for later calls; each request builds a slot, and the
 * load callback keeps the first returned ad in ttOb, attaches interaction and dislike callbacks
 * and starts rendering. Only a successful render puts the ad view into the container, and
 * expressDestroy releases whichever ad was loaded last.
 */
package com.zenvivel.toutiaolibrary;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import api.ttbanner.Banner_API_TT;

import com.bykv.vk.openvk.TTNtExpressObject;
import com.bykv.vk.openvk.TTVfDislike;
import com.bykv.vk.openvk.TTVfNative;
import com.bykv.vk.openvk.VfSlot;

import java.util.List;

public class TT_Banner extends Banner_API_TT {
    private TTVfNative mTTVfNative;
    private TTNtExpressObject ttOb;

    @Override
    public void loadTTBanner(final Context context, String appKey, String blockId, int width, int height, int installAPP, boolean debug, final ViewGroup container, int count, final TTBannerListener listener) {
        // A blank app key ends the call without any listener callback.
        if (appKey == null || appKey.trim().equals("")) {
            return;
        }
        // Init and loader creation run only while no loader exists; if the SDK is not ready the
        // field stays null, so the next call tries again.
        if (mTTVfNative == null) {
            //step1:初始化sdk
            TTManagerHolder.doInit(context, appKey, debug);
            // get() is null until the SDK has started (see TTManagerHolder.get)
            if (TTManagerHolder.get() == null) {
                listener.onError(-1, "TTAdSdk is not ready");
                return;
            }
            //step2:创建TTAdNative对象,用于调用广告请求接口
            mTTVfNative = TTManagerHolder.get().createVfNative(context.getApplicationContext());
        }

        //step3:创建banner广告请求参数AdSlot,具体参数含义参考文档
        VfSlot adSlot = new VfSlot.Builder()
                .setCodeId(blockId) //广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 320)
                .setExpressViewAcceptedSize(width, height)
                .setAdCount(count)
                .build();
        // Only the value 1 changes the download type; any other value keeps the slot's default.
        if (installAPP == 1) {
            adSlot.setDownloadType(1);
        }
        //step4:请求广告，调用load广告接口加载广告
        mTTVfNative.loadBnExpressVb(adSlot, new TTVfNative.NtExpressVfListener() {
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
                // The count of all returned ads is reported, but only the first is kept and shown;
                // each load replaces ttOb.
                listener.onLoad(ads.size());
                ttOb = ads.get(0);
                //绑定ad listener
                bindObListener(context, ttOb, container, listener);
            }
        });
    }

    private void bindObListener(Context context, TTNtExpressObject ad, final ViewGroup container, final TTBannerListener listener) {
        // The listener is attached before render() is called so the render result has somewhere to
        // go.
        ad.setExpressInteractionListener(new TTNtExpressObject.ExpressNtInteractionListener() {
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
                // Clearing first leaves the ad view as the container's only child, replacing any
                // earlier ad.
                container.removeAllViews();
                container.addView(view);
            }
        });

        //调用render开始渲染广告
        ad.render();
        // The context must be a FragmentActivity here, otherwise this cast throws
        // ClassCastException.
        bindDislike((FragmentActivity) context, container);
    }

    @Override
    public void bindDislike(final FragmentActivity activity, final ViewGroup container) {
        // Works on ttOb rather than a passed ad, so before any successful load this does nothing.
        if (ttOb == null) {
            return;
        }
        ttOb.setDislikeCallback(activity, new TTVfDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                // Dislike only empties the container and leaves its visibility as it was.
                container.removeAllViews();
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
    public void expressDestroy() {
        if (ttOb != null) {
            ttOb.destroy();
        }
    }
}
