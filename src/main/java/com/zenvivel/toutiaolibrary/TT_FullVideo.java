/*
 * Loads a full-screen video ad through the ad SDK and shows it on the given Activity once its
 * video is cached. The first call initializes the SDK with debug off and keeps the loader; the
 * load callback stores the ad and forwards its show, bar-click, complete, skip and close events to
 * the caller's listener, and the cached callback starts playback. onDestroy only drops the stored
 * reference.
 */
package com.zenvivel.toutiaolibrary;

import android.app.Activity;

import api.ttfullvideo.FullVideo_API_TT;

import com.bykv.vk.openvk.TTAdLoadType;
import com.bykv.vk.openvk.TTFullVideoObject;
import com.bykv.vk.openvk.TTVfNative;
import com.bykv.vk.openvk.VfSlot;

public class TT_FullVideo extends FullVideo_API_TT {
    private TTVfNative mTTAdNative;
    private TTFullVideoObject mTTFullScreenVideoOb;

    @Override
    public void LoadTTFullVideo(final Activity act, String appId, String blockId, int style, int installAPP, boolean debug, int orientation, final TTFullVideoListener listener) {
        // A blank app id returns without calling the listener.
        if (appId == null || appId.trim().equals("")) {
            return;
        }
        if (mTTAdNative == null) {
            //step1:初始化sdk
            TTManagerHolder.doInit(act.getApplicationContext(), appId,false);
            // get() is null until the SDK has started (see TTManagerHolder.get)
            if (TTManagerHolder.get() == null) {
                listener.onError(-1, "TTAdSdk is not ready");
                return;
            }
            //step2:创建TTAdNative对象,用于调用广告请求接口
            mTTAdNative = TTManagerHolder.get().createVfNative(act.getApplicationContext());
        }

        //step3:创建全屏广告请求参数AdSlot,具体参数含义参考文档
        VfSlot adSlot = new VfSlot.Builder()
                .setCodeId(blockId) //广告位id
                .setSupportDeepLink(true)
                .setAdLoadType(TTAdLoadType.LOAD)
                .setOrientation(orientation)
                .build();

        if (installAPP == 1) {
            adSlot.setDownloadType(1);
        }
        //step4:请求广告，调用全屏视频广告异步请求接口
        mTTAdNative.loadFullVideoVs(adSlot, new TTVfNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                listener.onError(code, message);
            }

            @Override
            public void onFullVideoVsLoad(TTFullVideoObject fullVideoVs) {
                mTTFullScreenVideoOb = fullVideoVs;
                // Each interaction event maps one-to-one to a caller callback; no state is kept
                // here.
                fullVideoVs.setFullScreenVideoAdInteractionListener(new TTFullVideoObject.FullVideoVsInteractionListener() {
                    @Override
                    public void onShow() {
                        listener.onObShow();

                    }

                    @Override
                    public void onVideoBarClick() {
                        listener.onObVideoBarClick();

                    }

                    @Override
                    public void onVideoComplete() {
                        listener.onVideoComplete();

                    }

                    @Override
                    public void onSkippedVideo() {
                        listener.onSkippedVideo();

                    }

                    @Override
                    public void onClose() {
                        listener.onObClose();
                    }
                });
            }

            // Showing happens in the cached callback that carries the ad, so playback starts only
            // after the video is cached, with no separate show step for the caller.
            @Override
            public void onFullVideoCached(TTFullVideoObject fullVideoVs) {
                //展示
                fullVideoVs.showFullVideoVs(act);
            }

            // The no-argument cached callback does nothing; only the overload with the ad object
            // triggers display.
            @Override
            public void onFullVideoCached() {

            }
        });
    }

    @Override
    public void onDestroy() {
        // Clearing the field is all this does; no SDK release call is made.
        mTTFullScreenVideoOb=null;
    }
}
