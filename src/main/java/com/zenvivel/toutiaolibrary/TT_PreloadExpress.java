/*
 * Splits a feed ad into a load step and a later show step. LoadTTExpress asks the SDK for one ad
 * and keeps it in ttOb; showExpress then attaches interaction callbacks, renders it and puts the
 * view into a container on success, and bindDislike sets a dislike callback on the same ad. Both
 * later steps need a finished load, and expressDestroy releases the held ad.
 */
package com.zenvivel.toutiaolibrary;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import api.ttfeed.PreloadExpress_API_TT;

import com.bykv.vk.openvk.TTNtExpressObject;
import com.bykv.vk.openvk.TTVfDislike;
import com.bykv.vk.openvk.TTVfNative;
import com.bykv.vk.openvk.VfSlot;

import java.util.List;

public class TT_PreloadExpress extends PreloadExpress_API_TT {
    private TTVfNative mTTAdNative;
    private TTNtExpressObject ttOb;

    @Override
    public void LoadTTExpress(Context context, String appId, String blockID, int widthDp, int heightDp, int count, int installAPP, boolean debug, final TTExpressLoadListener listener) {
        // A blank app id returns without calling the listener.
        if (appId == null || appId.trim().equals("")) {
            return;
        }
        // There is no doInit call here, and every call creates a new loader instead of reusing
        // one.
        // get() is null until the SDK has started (see TTManagerHolder.get)
        if (TTManagerHolder.get() == null) {
            listener.onError(-1, "TTAdSdk is not ready");
            return;
        }
        // Any loader from an earlier call is replaced by this one.
        mTTAdNative = TTManagerHolder.get().createVfNative(context.getApplicationContext());
        //step4:创建加载信息流广告请求参数AdSlot,具体参数含义参考文档
        VfSlot adSlot = new VfSlot.Builder()
                .setCodeId(blockID) //广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 320)
                .setExpressViewAcceptedSize(widthDp, heightDp) //期望模板广告view的size,单位dp
                .setAdCount(1)
                .build();
        if (installAPP == 1) {
            adSlot.setDownloadType(1);
        }
        //step5:调用loadNtExpressVn加载模板信息流广告，结果回调在NtExpressVfListener
        mTTAdNative.loadNtExpressVn(adSlot, new TTVfNative.NtExpressVfListener() {
            @Override
            public void onError(int code, String msg) {
                listener.onError(code,msg);
            }

            @Override
            public void onNtExpressVnLoad(List<TTNtExpressObject> ads) {
                // A load with no fill gives no ad: reported as error code 0, as TT_Feed does.
                if (ads == null || ads.isEmpty()) {
                    listener.onError(0, "没有广告");
                    return;
                }
                // The ad is stored before onLoad is called, so a caller that calls showExpress
                // from inside onLoad finds it.
                ttOb = ads.get(0);
                listener.onLoad(ads.size());
            }
        });
    }

    @Override
    public void showExpress(ViewGroup container, final TTExpressInteractionListener listener){
        // Before any successful load this reports error code 666 instead of rendering.
        if(ttOb!=null){
            //绑定ad listener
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
                    // Render failure goes to onError with code first and message second, reversing
                    // the order the SDK gives them.
                    listener.onError(code,msg);
                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    listener.onRenderSuccess();
                    // Clearing first leaves the ad view as the container's only child.
                    container.removeAllViews();
                    container.addView(view);
                }
            });
            //调用render开始渲染广告
            ttOb.render();
        }else{
            listener.onError(666,"TTNativeExpressOb is null");
        }

    }

    @Override
    public void bindDislike(FragmentActivity act, final ViewGroup container){
        // Without a loaded ad this returns silently, so it must be called after the load succeeds.
        if(ttOb==null){
            return;
        }
        ttOb.setDislikeCallback(act, new TTVfDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                // Dislike empties the container but leaves its visibility unchanged.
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
        // Only the most recently loaded ad is released, as each load overwrites ttOb.
        if(ttOb!=null){
            ttOb.destroy();
        }

    }
}
