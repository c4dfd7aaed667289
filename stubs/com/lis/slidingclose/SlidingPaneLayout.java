/*
 * Stand-in for com.lis.slidingclose's SlidingPaneLayout (not served by any registry): the last
 * child is a panel that a rightward swipe slides off the screen, uncovering the children below;
 * released past half way (or flung) it opens fully, else it slides back. The covered children are
 * tinted with the covered fade colour, fading out as the panel opens.
 */
package com.lis.slidingclose;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SlidingPaneLayout extends FrameLayout {
    private PanelSlideListener panelSlideListener;
    private int coveredFadeColor;
    private final int touchSlop;
    private VelocityTracker velocityTracker;
    private ValueAnimator animator;
    private float downX;
    private float downY;
    private boolean dragging;

    public SlidingPaneLayout(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setPanelSlideListener(PanelSlideListener listener) {
        panelSlideListener = listener;
    }

    public void setCoveredFadeColor(int color) {
        coveredFadeColor = color;
        dimCovered();
    }

    private View panel() {
        return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (panel() != null && dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    downX = ev.getX();
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View panel = panel();
        if (panel == null) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (!dragging && dx > touchSlop) {
                    dragging = true;
                    downX = ev.getX();
                    dx = 0;
                }
                if (dragging) {
                    moveTo(Math.max(0, Math.min(getWidth(), dx)));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                float vx = velocityTracker.getXVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (dragging) {
                    dragging = false;
                    float fling = 400 * getResources().getDisplayMetrics().density;
                    settle(vx > fling || (vx > -fling && panel.getTranslationX() > getWidth() / 2f));
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void moveTo(float x) {
        View panel = panel();
        panel.setTranslationX(x);
        dimCovered();
        if (panelSlideListener != null) {
            panelSlideListener.onPanelSlide(panel, getWidth() > 0 ? x / getWidth() : 0);
        }
    }

    private void settle(final boolean open) {
        if (animator != null) {
            animator.cancel();
        }
        final View panel = panel();
        animator = ValueAnimator.ofFloat(panel.getTranslationX(), open ? getWidth() : 0).setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                moveTo((Float) a.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator a) {
                animator = null;
                if (panelSlideListener == null) {
                    return;
                }
                if (open) {
                    panelSlideListener.onPanelOpened(panel);
                } else {
                    panelSlideListener.onPanelClosed(panel);
                }
            }
        });
        animator.start();
    }

    /** Tints the covered children with the fade colour, scaled by how much of them is still covered. */
    private void dimCovered() {
        View panel = panel();
        if (panel == null) {
            return;
        }
        float covered = getWidth() > 0 ? 1 - panel.getTranslationX() / getWidth() : 1;
        int alpha = (int) (((coveredFadeColor >>> 24) & 0xff) * covered);
        for (int i = 0; i < getChildCount() - 1; i++) {
            View child = getChildAt(i);
            if (alpha > 0) {
                Paint paint = new Paint();
                paint.setColorFilter(new PorterDuffColorFilter((alpha << 24) | (coveredFadeColor & 0xffffff), PorterDuff.Mode.SRC_ATOP));
                child.setLayerType(LAYER_TYPE_HARDWARE, paint);
            } else {
                child.setLayerType(LAYER_TYPE_NONE, null);
            }
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        dimCovered();
    }

    public interface PanelSlideListener {
        void onPanelSlide(View panel, float slideOffset);

        void onPanelOpened(View panel);

        void onPanelClosed(View panel);
    }
}
