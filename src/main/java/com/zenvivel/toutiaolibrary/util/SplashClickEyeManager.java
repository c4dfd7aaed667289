/*
 * Keeps one splash ad and its view across screens in a lazily created singleton and animates that
 * view from full size into a small corner window. setSplashInfo must run first: it stores the ad,
 * view and context, margins, corner, duration and screen size, and computes the small window's
 * size. startSplashClickEyeAnimationInTwoActivity then reads that state. The animation moves the
 * view into the root container, then scales and moves it. At the end it re-parents the view inside
 * a new FrameLayout of the small size, placed in the target container at the same spot.
 * clearSplashStaticData drops only the ad and view; the support flag stays until it is set again.
 */
package com.zenvivel.toutiaolibrary.util;

import android.animation.Animator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;

import com.bykv.vk.openvk.TTSphObject;

/**
 * 获取广告Manager
 */

public class SplashClickEyeManager {
    private TTSphObject mSplashAd;

    private View mSplashShowView;
    private final static int LEFT = 0;
    private final static int RIGHT = 1;

    private Context context;
    /**
     * volatile together with the double-checked lock in getInstance makes every thread see a fully
     * built instance.
     */
    private volatile static SplashClickEyeManager mInstance;

    private int mClickEyeViewMargin;
    private int mClickEyeViewMarginBottom;
    private int mClickEyeViewWidth;
    private int mClickEyeViewHeight;
    private int mClickEyeViewPos;
    private int mClickEyeViewAnimationTime;
    /**
     * Screen position of the stored view, taken in setSplashInfo.
     */
    private int[] mOriginSplashPos = new int[2];
    /**
     * Fallback sizes used when the root container has not been laid out yet and reports 0.
     */
    private int mDecorViewWidth;
    private int mDecorViewHeight;
    //是否支持厂商SDK的点睛开屏
    private boolean mIsSupportSplashClickEye = false;

    private SplashClickEyeManager() {
    }

    public static SplashClickEyeManager getInstance() {
        if (mInstance == null) {
            synchronized (SplashClickEyeManager.class) {
                if (mInstance == null) {
                    mInstance = new SplashClickEyeManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Needs context, so it runs last in setSplashInfo. Example with no size from the ad on a
     * 1080x1920 screen: min is 1080, width round(216.0)=216, height
     * round(216*16/9f)=round(384.0)=384. Otherwise the ad's dp sizes, index 0 as width and 1 as
     * height, are converted to px.
     */
    private void initClickEyeViewData() {
        //点睛view默认呈现为宽高比 9:16，小窗口宽度为屏幕最小宽/高的20%
        int screenWidth = Math.min(UIUtils.getScreenHeightInPx(context), UIUtils.getScreenWidthInPx(context));
        if (mSplashAd == null || mSplashAd.getSplashClickEyeSizeToDp() == null) {
            mClickEyeViewWidth = Math.round(screenWidth * 0.2f);
            mClickEyeViewHeight = Math.round(mClickEyeViewWidth * 16 / 9f);
        } else {
            mClickEyeViewWidth = UIUtils.dp2px(context, mSplashAd.getSplashClickEyeSizeToDp()[0]);
            mClickEyeViewHeight = UIUtils.dp2px(context, mSplashAd.getSplashClickEyeSizeToDp()[1]);
        }
    }

    /**
     * Sizes, margins and the support flag are left unchanged.
     */
    public void clearSplashStaticData() {
        this.mSplashAd = null;
        this.mSplashShowView = null;
    }

    public TTSphObject getSplashAd() {
        return mSplashAd;
    }

    public boolean isSupportSplashClickEye() {
        return mIsSupportSplashClickEye;
    }

    public void setSplashInfo(Context context, TTSphObject splashAd, View splashShowView) {
        /**
         * SDK在加载广告后调用*
         * */
        this.context = context;
        this.mClickEyeViewMargin = UIUtils.dp2px(context, 16f);
        this.mClickEyeViewMarginBottom = UIUtils.dp2px(context, 80f);
        //此处可以配置点睛view的默认位置与动画时间
        this.mClickEyeViewPos = RIGHT;
        this.mClickEyeViewAnimationTime = 1000;

        this.mSplashAd = splashAd;
        this.mSplashShowView = splashShowView;
        this.mSplashShowView.getLocationOnScreen(mOriginSplashPos);

        mDecorViewWidth = UIUtils.getRealWidth(context);
        mDecorViewHeight = UIUtils.getRealHeight(context);

        initClickEyeViewData();

    }

    public void setSupportSplashClickEye(boolean isSupportSplashClickEye) {
        this.mIsSupportSplashClickEye = isSupportSplashClickEye;
    }

    /**
     * Returns the new FrameLayout at once, before the animation ends; it only receives the view
     * and joins the container in onAnimationEnd. It returns null when the view or target container
     * is null.
     */
    public ViewGroup startSplashClickEyeAnimation(final View splashShowView, final ViewGroup splashRootContainer, final ViewGroup splashShowViewContainer, final AnimationCallBack animationCallBack) {
        if (splashShowView == null || splashShowViewContainer == null) {
            return null;
        }
        // Captured before the view is moved, because the end step needs its original on-screen
        // offset.
        final int[] originSplashPos = new int[2];
        splashShowView.getLocationOnScreen(originSplashPos);

        Context context = splashShowViewContainer.getContext();
        int decorViewWidth;
        int decorViewHeight;
        final int originalWidth = splashShowView.getWidth();
        final int originalHeight = splashShowView.getHeight();
        // A width or height of 0 means the container is not laid out yet, so the screen size
        // stored by setSplashInfo is used.
        decorViewWidth = splashRootContainer.getWidth() == 0 ? mDecorViewWidth : splashRootContainer.getWidth();
        decorViewHeight = splashRootContainer.getHeight() == 0 ? mDecorViewHeight : splashRootContainer.getHeight();

        // Example: a 1080x1920 view shrinking to 216x384 gives scale 0.2 on both axes. With a 48
        // px side margin, x on the right is 1080-48-216=816. With a 240 px bottom margin, y is
        // 1920-240-384=1296.
        final float scaleX = ((float) mClickEyeViewWidth) / originalWidth;
        final float scaleY = ((float) mClickEyeViewHeight) / originalHeight;
        final float layoutTranslationX = mClickEyeViewPos == LEFT ? mClickEyeViewMargin : decorViewWidth - mClickEyeViewMargin - mClickEyeViewWidth;
        final float layoutTranslationY = decorViewHeight - mClickEyeViewMarginBottom - mClickEyeViewHeight;

        // Re-parented into the root container at its original size so it can travel anywhere
        // across the root while animating.
        UIUtils.removeFromParent(splashShowView);
        splashRootContainer.addView(splashShowView, new FrameLayout.LayoutParams(originalWidth, originalHeight));
        final FrameLayout splashViewLayout = new FrameLayout(context);

        // Pivot at the top-left corner makes the shrink keep that corner fixed, so the x/y targets
        // mark where the small window's corner lands.
        splashShowView.setPivotX(0);
        splashShowView.setPivotY(0);
        splashShowView.animate().scaleX(scaleX).scaleY(scaleY)
                .x(layoutTranslationX).y(layoutTranslationY)
                .setInterpolator(new OvershootInterpolator(0f)).setDuration(mClickEyeViewAnimationTime)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        if (animationCallBack != null) {
                            // Reports the duration that setSplashInfo configured.
                            animationCallBack.animationStart(mClickEyeViewAnimationTime);
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        //动画执行完成后重新移动 splashView到开机屏中(因为刚开始从不同的布局结构中移动到DecorView中，后续无法在同一层级中同步动画（所有View都要重新绘制）)
                        UIUtils.removeFromParent(splashShowView);
                        // Scale and position are reset so the view fills the small FrameLayout at
                        // normal size instead of staying shrunk inside it.
                        splashShowView.setScaleX(1);
                        splashShowView.setScaleY(1);
                        splashShowView.setX(0);
                        splashShowView.setY(0);
                        int[] containerPos = new int[2];
                        splashShowViewContainer.getLocationOnScreen(containerPos);
                        // Target position minus the container's screen origin plus the view's
                        // original screen origin. With both origins at (0,0), the result equals
                        // the target, for example (816,1296).
                        float translationX = layoutTranslationX - containerPos[0] + originSplashPos[0];
                        float translationY = layoutTranslationY - containerPos[1] + originSplashPos[1];
                        splashViewLayout.addView(splashShowView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(mClickEyeViewWidth, mClickEyeViewHeight);
                        splashShowViewContainer.addView(splashViewLayout, layoutParams);

                        splashViewLayout.setTranslationX(translationX);
                        splashViewLayout.setTranslationY(translationY);
                        if (animationCallBack != null) {
                            animationCallBack.animationEnd();
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });

        return splashViewLayout;
    }

    public ViewGroup startSplashClickEyeAnimationInTwoActivity(ViewGroup splashRootContainer, ViewGroup splashContainer, final AnimationCallBack animationCallBack) {
        // Needs the ad and view stored by setSplashInfo, so after clearSplashStaticData this
        // returns null without animating.
        if (splashRootContainer == null || splashContainer == null || mSplashAd == null || mSplashShowView == null) {
            return null;
        }
        return startSplashClickEyeAnimation(mSplashShowView, splashRootContainer, splashContainer, animationCallBack);
    }

    public interface AnimationCallBack {
        void animationStart(int animationTime);

        void animationEnd();
    }
}
