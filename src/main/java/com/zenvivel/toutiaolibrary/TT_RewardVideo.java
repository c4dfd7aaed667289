/*
 * Loads a rewarded video ad through the ad SDK and plays it on the given Activity as soon as it
 * loads. The first call initializes the SDK and keeps the loader; each call builds a slot with the
 * reward name, amount and user id, and the load callback stores the ad, reports onLoaded, attaches
 * the interaction and download listeners and then shows it. Video errors and reward verification
 * are forwarded to the same caller listener as load results.
 */
package com.zenvivel.toutiaolibrary;

import android.app.Activity;
import android.util.Log;

import api.ttreward.Reward_API_TT;

import com.bykv.vk.openvk.TTAppDownloadListener;
import com.bykv.vk.openvk.TTRdVideoObject;
import com.bykv.vk.openvk.TTVfNative;
import com.bykv.vk.openvk.VfSlot;

public class TT_RewardVideo extends Reward_API_TT {
    private TTVfNative mTTAdNative;
    /**
     * Set true on the first download progress event and reset by onIdle; only the download
     * callbacks touch it.
     */
    private boolean mHasShowDownloadActive = false;
    private TTRdVideoObject mttRewardVideoAd;
    @Override
    public void LoadTTReward(final Activity act, String appId, String blockId, String uid, String name, int amount, int type, int installAPP, boolean debug, int orientation, boolean isExpress, final TTRewardListener listener) {
        // A blank app id returns without calling the listener.
        if (appId == null || appId.trim().equals("")) {
            return;
        }
        // Initialization runs only while no loader exists and receives the Activity itself, while
        // the loader gets the application context.
        if (mTTAdNative == null) {
            //step1:初始化sdk
            TTManagerHolder.doInit(act, appId, debug);
            // get() is null until the SDK has started (see TTManagerHolder.get)
            if (TTManagerHolder.get() == null) {
                listener.onError(-1, "TTAdSdk is not ready");
                return;
            }
            //step2:创建TTAdNative对象,用于调用广告请求接口
            mTTAdNative = TTManagerHolder.get().createVfNative(act.getApplicationContext());
        }

        //创建激励视频广告请求参数AdSlot,具体参数含义参考文档
        VfSlot adSlot;
        // Template ads add a fixed 500 by 500 expected view size; otherwise the two slots are the
        // same.
        if (isExpress) {
            //模板广告设置期望的大小,单位dp
            adSlot = new VfSlot.Builder()
                    .setCodeId(blockId)
                    .setSupportDeepLink(true)
                    .setRewardName(name) //奖励的名称
                    .setRewardAmount(amount)  //奖励的数量
                    .setUserID(uid)//用户id
                    .setExpressViewAcceptedSize(500, 500)
                    .setOrientation(orientation) //设置期望视频播放的方向
                    .build();
        } else {
            adSlot = new VfSlot.Builder()
                    .setCodeId(blockId)
                    .setSupportDeepLink(true)
                    .setRewardName(name) //奖励的名称
                    .setRewardAmount(amount)  //奖励的数量
                    .setUserID(uid)//用户id
                    .setOrientation(orientation) //设置期望视频播放的方向
                    .build();
        }
        if (installAPP == 1) {
            adSlot.setDownloadType(1);
        }

        //step4:请求广告，调用激励视频广告异步请求接口
        mTTAdNative.loadRdVideoVr(adSlot, new TTVfNative.RdVideoVfListener() {
            @Override
            public void onError(int code, String message) {
                listener.onError(code, message);
            }

            @Override
            public void onRdVideoVrLoad(TTRdVideoObject rewardVideoAd) {
                mttRewardVideoAd = rewardVideoAd;
                // onLoaded fires before the listeners are attached and before showing, so the
                // caller hears of the load first.
                listener.onLoaded();
                // Both listeners are attached before showRdVideoVr at the end of this callback, so
                // show, reward and close events reach the caller; playback does not wait for a
                // cached callback.
                mttRewardVideoAd.setRdVrInteractionListener(new TTRdVideoObject.RdVrInteractionListener() {
                    @Override
                    public void onShow() {
                        listener.onShow();
                    }

                    @Override
                    public void onVideoBarClick() {
                        listener.onVideoBarClick();
                    }

                    @Override
                    public void onVideoComplete() {
                        listener.onVideoComplete();
                    }

                    @Override
                    public void onVideoError() {
                        // A playback error reuses the load error callback with code 400, so the
                        // caller cannot tell it from a failed request by method alone.
                        listener.onError(400, "onVideoError");
                    }

                    @Override
                    public void onRdVerify(boolean verify, int amount, String name, int errorCode, String errorMsg) {
                        // The SDK's error code and message for verification are dropped; only the
                        // result, amount and name are passed on.
                        listener.onRewardVerify(verify, amount, name);
                    }

                    @Override
                    public void onSkippedVideo() {
                        listener.onSkippedVideo();
                    }

                    @Override
                    public void onClose() {
                        listener.onClose();


                    }
                });
                mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        mHasShowDownloadActive = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        // Only the first progress event after idle flips the flag; later ones find
                        // it already set.
                        if (!mHasShowDownloadActive) {
                            mHasShowDownloadActive = true;

                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                    }
                });
                //step5:在获得广告后展示广告，仅需调用如下代码
                mttRewardVideoAd.showRdVideoVr(act);
            }

            @Override
            public void onRdVideoCached() {
                // The cached callbacks only log or do nothing, since display already started in
                // the load callback.
                Log.e("Reward", "rewardVideoAd video cached");
            }

            @Override
            public void onRdVideoCached(TTRdVideoObject ad) {
            }
        });
    }
}
