/*
 * Stand-in for com.lis.wheelview's WheelView (not served by any registry): a looping number wheel
 * from 0 to a maximum; dragged or flung, it settles on a whole item and reports the change.
 */
package com.lis.wheelview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.Locale;

public class WheelView extends View {
    private static final int SHOWN = 5;
    private final int count;
    private final String format;
    private final Runnable onChange;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float itemHeight;
    private int value;
    private float offset;
    private float lastY;
    private int valueAtTouch;
    private VelocityTracker velocityTracker;
    private ValueAnimator animator;

    WheelView(Context context, int max, String format, Runnable onChange) {
        super(context);
        this.count = max + 1;
        this.format = format;
        this.onChange = onChange;
        float density = getResources().getDisplayMetrics().density;
        paint.setTextSize(20 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        itemHeight = 40 * density;
    }

    int getValue() {
        return value;
    }

    void setValue(int v) {
        if (animator != null) {
            animator.cancel();
        }
        value = ((v % count) + count) % count;
        offset = 0;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = (int) (paint.measureText(String.format(Locale.US, format, count - 1)) * 2.5f);
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize((int) (itemHeight * SHOWN), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        for (int i = -SHOWN / 2 - 1; i <= SHOWN / 2 + 1; i++) {
            float y = cy + i * itemHeight + offset;
            float distance = Math.min(1f, Math.abs(y - cy) / (itemHeight * (SHOWN / 2 + 1)));
            paint.setColor(distance < 0.2f ? 0xff333333 : 0xff999999);
            paint.setAlpha((int) (255 * (1 - distance)));
            int v = ((value + i) % count + count) % count;
            canvas.drawText(String.format(Locale.US, format, v), cx, y - (paint.ascent() + paint.descent()) / 2, paint);
        }
        paint.setColor(0xffdddddd);
        canvas.drawLine(0, cy - itemHeight / 2, getWidth(), cy - itemHeight / 2, paint);
        canvas.drawLine(0, cy + itemHeight / 2, getWidth(), cy + itemHeight / 2, paint);
    }

    private void scrollBy(float dy) {
        offset += dy;
        while (offset > itemHeight / 2) {
            offset -= itemHeight;
            value = (value - 1 + count) % count;
        }
        while (offset < -itemHeight / 2) {
            offset += itemHeight;
            value = (value + 1) % count;
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (animator != null) {
                    animator.cancel();
                } else {
                    valueAtTouch = value;
                }
                lastY = ev.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                scrollBy(ev.getY() - lastY);
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                float fling = velocityTracker.getYVelocity() * 0.25f;
                velocityTracker.recycle();
                velocityTracker = null;
                settle(Math.round((offset + fling) / itemHeight) * itemHeight - offset);
                break;
            default:
                break;
        }
        return true;
    }

    private void settle(float distance) {
        final ValueAnimator anim = ValueAnimator.ofFloat(0, distance);
        anim.setDuration((long) Math.min(800, 150 + Math.abs(distance) / itemHeight * 60));
        anim.setInterpolator(new DecelerateInterpolator());
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            private float done;

            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                float now = (Float) a.getAnimatedValue();
                scrollBy(now - done);
                done = now;
            }
        });
        anim.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator a) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator a) {
                animator = null;
                if (!cancelled) {
                    offset = 0;
                    invalidate();
                    if (value != valueAtTouch) {
                        onChange.run();
                    }
                }
            }
        });
        animator = anim;
        anim.start();
    }

    public interface OnWheelChangeListener {
        void onWheelChanged();
    }

    public interface OnWheelListener {
    }
}
