/*
 * Loads a list of feed ads through the ad SDK, wraps each returned TTVfObject in a TT_FeedBean and
 * passes the list to the caller. The first call initializes the SDK and keeps the loader; nothing
 * is rendered or shown here.
 */
package com.zenvivel.toutiaolibrary;

import android.content.Context;

import api.bean.API_TT_FeedBean;
import api.ttfeed.Feed_API_TT;

import com.bykv.vk.openvk.TTVfNative;
import com.bykv.vk.openvk.TTVfObject;
import com.bykv.vk.openvk.VfSlot;
import com.zenvivel.toutiaolibrary.bean.TT_FeedBean;

import java.util.ArrayList;
import java.util.List;

public class TT_Feed extends Feed_API_TT {

    /**
     * One list instance is reused for every load, so a list passed to onFeedLoad earlier is
     * cleared and refilled by the next successful load.
     */
    private ArrayList<API_TT_FeedBean> tt_feedBeans = new ArrayList<>();
    private TTVfNative mTTAdNative;

    @Override
    public void LoadTTFeed(Context context, String appKey, String blockId, int count, int installAPP, boolean debug, final TTFeedListener listener) {
        // A blank app key returns without any listener callback.
        if (appKey == null || appKey.trim().equals("")) {
            return;
        }
        // The loader is created once; unlike the other loaders it gets the context as passed
        // rather than its application context.
        if (mTTAdNative == null) {
            //step1:初始化sdk
            TTManagerHolder.doInit(context, appKey, debug);
            // get() is null until the SDK has started (see TTManagerHolder.get)
            if (TTManagerHolder.get() == null) {
                listener.onError(-1, "TTAdSdk is not ready");
                return;
            }
            //step2:创建TTAdNative对象,用于调用广告请求接口
            mTTAdNative = TTManagerHolder.get().createVfNative(context);
        }

        //step3:创建信息流广告请求参数AdSlot,具体参数含义参考文档
        VfSlot adSlot = new VfSlot.Builder()
                .setCodeId(blockId) //广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 320)
                .setAdCount(count)
                .build();
        if (installAPP == 1) {
            adSlot.setDownloadType(1);
        }
        //step4:请求广告，对请求回调的广告作渲染处理
        mTTAdNative.loadVfList(adSlot, new TTVfNative.VfListListener() {
            @Override
            public void onError(int code, String msg) {
                listener.onError(code, msg);
            }

            @Override
            public void onVfListLoad(List<TTVfObject> ads) {
                // No fill is reported as error code 0 and leaves the previous list contents
                // untouched, since the return comes before clear().
                if (ads == null || ads.isEmpty()) {
                    listener.onError(0, "没有广告");
                    return;
                }
                tt_feedBeans.clear();
                for (int i = 0; i < ads.size(); i++) {
                    tt_feedBeans.add(new TT_FeedBean(ads.get(i)));
                }
                listener.onFeedLoad(tt_feedBeans);
            }
        });
    }

}
