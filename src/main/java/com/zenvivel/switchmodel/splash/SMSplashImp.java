/*
 * Builds the splash on the host's view group and works through the configured ad sources until one
 * fills. createSplashView stores the builder and lays a logo over the group. showSplashView,
 * called afterwards, starts loadAd at index 0, and each "no ad", error or empty result calls
 * loadAd again with the next index. A filled ad goes to shown, which calls onShow at once and
 * onSuccess after the countdown through a main-thread Handler. Running past the last index hands
 * the group to SplashBuilder and forwards its outcome, which is the only path to onFailed.
 */
package com.zenvivel.switchmodel.splash;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import api.bean.API_TX_NativeBean;
import api.bean.GDT_NativeBean;

import com.bumptech.glide.Glide;
import com.bykv.vk.openvk.TTVfNative;
import com.bykv.vk.openvk.TTVfObject;
import com.bykv.vk.openvk.VfSlot;
import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.vallelia.news.splashlibrary.callback.SplashCallback;
import com.vallelia.news.splashlibrary.view.SplashBuilder;
import com.zenvivel.dtclock.GDT.GdtManager;
import com.zenvivel.switchmodel.SMADVTypeEnum;
import com.zenvivel.toutiaolibrary.TTManagerHolder;

import java.util.List;

/**
 * The splash: the app logo in the builder's view group, then the ads in the switch's order, each
 * asked of its network in turn (TT and TT_MORE: a Pangle native ad; TX: a GDT native ad, at most
 * GdtManager's daily count). An ad that loads is shown for the countdown and the splash succeeds;
 * when every source answers "no ad", the self-run splash (SplashView) gets the screen and its
 * outcome is the splash's. With no order (or logo-only mode) the logo stays for the countdown.
 */
public class SMSplashImp {
    private static final String TAG = "SMSplash";

    /**
     * This handler uses the main looper, so the delayed onSuccess runs on the main thread
     * whichever thread the SDK callback used.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SplashViewBuilder builder;

    public void createSplashView(final SplashViewBuilder builder) {
        // The builder is stored before the group check, so showSplashView goes on even when there
        // is no group.
        this.builder = builder;
        ViewGroup group = builder.viewGroup;
        if (group == null) {
            return;
        }
        Activity activity = builder.activity;
        ApplicationInfo app = activity.getApplicationInfo();
        LinearLayout logo = new LinearLayout(activity);
        logo.setOrientation(LinearLayout.VERTICAL);
        logo.setGravity(Gravity.CENTER);
        ImageView icon = new ImageView(activity);
        icon.setImageDrawable(app.loadIcon(activity.getPackageManager()));
        // 72 dp in pixels, truncated: a density of 2.625 gives 189.
        int size = (int) (72 * activity.getResources().getDisplayMetrics().density);
        logo.addView(icon, new LinearLayout.LayoutParams(size, size));
        TextView name = new TextView(activity);
        name.setText(app.loadLabel(activity.getPackageManager()));
        name.setTextSize(18);
        logo.addView(name);
        if (builder.showVip) {
            TextView vip = new TextView(activity);
            vip.setText("VIP");
            vip.setOnClickListener(v -> {
                if (builder.callBack != null) {
                    builder.callBack.onVipClick();
                }
            });
            logo.addView(vip);
        }
        // The logo fills the group; views added later, such as a TX ad image, are drawn above it.
        group.addView(logo, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void showSplashView() {
        final SplashViewBuilder b = builder;
        // With no callback nothing starts: there is no ad request and no countdown.
        if (b == null || b.callBack == null) {
            return;
        }
        SMADVTypeEnum[] order = b.advOrder;
        if (!b.onlyShowLogo && order != null && order.length > 0) {
            loadAd(b, 0);
        } else {
            // Negative seconds are clamped to 0: a countdown of 5 posts onSuccess after 5000 ms,
            // and one of -3 posts it with no delay.
            handler.postDelayed(b.callBack::onSuccess, Math.max(b.countDownSeconds, 0) * 1000L);
        }
    }

    /** Asks the source at position index of the order; past the last one the self-run splash runs. */
    private void loadAd(final SplashViewBuilder b, final int index) {
        // Every failure calls this method with index + 1. With an order of two sources that both
        // fail, index reaches 2 and the self-run splash takes over.
        if (index >= b.advOrder.length) {
            showSelfSplash(b);
            return;
        }
        final SMADVTypeEnum type = b.advOrder[index];
        final String posId = b.posIdOf(type);
        if (type == SMADVTypeEnum.TX) {
            // When the daily count is used up, no request is made and the next source is tried.
            if (!GdtManager.isShowADSplash(b.activity)) {
                Log.i(TAG, "TX: today's splash count is used up");
                loadAd(b, index + 1);
                return;
            }
            new NativeAD(b.activity, GdtManager.GDTAPPID, posId, new NativeAD.NativeAdListener() {
                @Override
                public void onADLoaded(List<NativeADDataRef> ads) {
                    if (ads == null || ads.isEmpty()) {
                        loadAd(b, index + 1);
                        return;
                    }
                    // Only the first ad is used, since loadAD(1) asks for one.
                    API_TX_NativeBean ad = new GDT_NativeBean(ads.get(0));
                    ImageView image = new ImageView(b.activity);
                    image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    image.setOnClickListener(ad::onClicked);
                    b.viewGroup.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
                    Glide.with(b.activity).load(ad.getImgUrl()).into(image);
                    // Exposure is reported as soon as the view is added, while Glide fills the
                    // image asynchronously.
                    ad.onExposured(image);
                    // The daily count grows only when an ad loads, so skipped or empty TX turns do
                    // not use it up.
                    GdtManager.setSplashCountToday(b.activity);
                    shown(b);
                }

                @Override
                public void onNoAD(int errorCode) {
                    Log.i(TAG, "TX " + posId + ": no ad (" + errorCode + ")");
                    loadAd(b, index + 1);
                }
            }).loadAD(1);
        } else {
            // TT and TT_MORE share this branch and differ only in the position id that posIdOf
            // returns.
            TTVfNative ttNative = TTManagerHolder.get().createVfNative(b.activity);
            VfSlot slot = new VfSlot.Builder().setCodeId(posId).setAdCount(1).build();
            ttNative.loadVfList(slot, new TTVfNative.VfListListener() {
                @Override
                public void onError(int code, String message) {
                    Log.i(TAG, type + " " + posId + ": " + message + " (" + code + ")");
                    loadAd(b, index + 1);
                }

                @Override
                public void onVfListLoad(List<TTVfObject> ads) {
                    if (ads == null || ads.isEmpty()) {
                        loadAd(b, index + 1);
                    } else {
                        // Any non-empty list counts as a fill and starts the countdown.
                        shown(b);
                    }
                }
            });
        }
    }

    private void shown(SplashViewBuilder b) {
        b.callBack.onShow();
        handler.postDelayed(b.callBack::onSuccess, Math.max(b.countDownSeconds, 0) * 1000L);
    }

    private void showSelfSplash(final SplashViewBuilder b) {
        // Clears the logo and any ad view so that SplashBuilder gets an empty container.
        b.viewGroup.removeAllViews();
        SplashBuilder self = new SplashBuilder(b.activity);
        self.setContainer(b.viewGroup);
        self.setCallback(new SplashCallback() {
            @Override
            public void onSuccess() {
                b.callBack.onSuccess();
            }

            // A skip is reported as success, so the host never sees a separate skip event.
            @Override
            public void onSkip() {
                b.callBack.onSuccess();
            }

            @Override
            public void onClick() {
                b.callBack.onClick();
            }

            @Override
            public void onFailed() {
                b.callBack.onFailed();
            }
        });
        self.build().start();
    }
}
