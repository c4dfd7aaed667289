/*
 * Stand-in for SlidingMenu (not served by any registry): the menu lies behind the content on the
 * left; the content slides right to show it (drag from the left edge, or toggle/showContent) and
 * back; a tap on the shown content closes the menu.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class SlidingMenu extends ViewGroup {
    public static final int SLIDING_CONTENT = 1;

    private View menu;
    private View content;
    private OnOpenedListener onOpenedListener;
    private boolean slidingEnabled = true;
    private boolean menuShowing;
    private final float density = getResources().getDisplayMetrics().density;
    private final int touchSlop;
    private ValueAnimator animator;
    private VelocityTracker velocityTracker;
    private float downX;
    private float downY;
    private float startOffset;
    private boolean tracking;
    private boolean dragging;

    public SlidingMenu(Activity activity) {
        super(activity);
        touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
    }

    /** SLIDING_CONTENT: the activity's content view moves into this menu, which takes its place. */
    public void attachToActivity(Activity activity, int slideStyle) {
        // Only SLIDING_CONTENT is taken in this stub, unlike the library, which also accepts
        // SLIDING_WINDOW, so passing that throws here.
        if (slideStyle != SLIDING_CONTENT) {
            throw new IllegalArgumentException("slideStyle must be SLIDING_CONTENT");
        }
        ViewGroup contentParent = activity.findViewById(android.R.id.content);
        View view = contentParent.getChildAt(0);
        contentParent.removeView(view);
        contentParent.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        content = view;
        addView(view);
    }

    public void setMenu(View view) {
        if (menu != null) {
            removeView(menu);
        }
        menu = view;
        addView(view, 0);
    }

    public void setOnOpenedListener(OnOpenedListener listener) {
        onOpenedListener = listener;
    }

    public void setSlidingEnabled(boolean enabled) {
        slidingEnabled = enabled;
    }

    public boolean isMenuShowing() {
        return menuShowing;
    }

    public void toggle() {
        if (menuShowing) {
            showContent();
        } else {
            slideTo(true, 0);
        }
    }

    public void showContent() {
        slideTo(false, 0);
    }

    /**
     * The menu width is fixed here at the view width less 64 dp, whereas the library takes it from
     * setBehindOffset or setBehindWidth.
     */
    private int menuWidth() {
        return Math.max(0, getWidth() - (int) (64 * density));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(w, h);
        int hSpec = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
        if (content != null) {
            content.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), hSpec);
        }
        if (menu != null) {
            menu.measure(MeasureSpec.makeMeasureSpec(Math.max(0, w - (int) (64 * density)), MeasureSpec.EXACTLY), hSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (menu != null) {
            menu.layout(0, 0, menu.getMeasuredWidth(), b - t);
        }
        if (content != null) {
            content.layout(0, 0, r - l, b - t);
            if (animator == null && !dragging) {
                content.setTranslationX(menuShowing ? menuWidth() : 0);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!slidingEnabled || content == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                startOffset = content.getTranslationX();
                dragging = false;
                tracking = menuShowing ? downX >= startOffset : downX <= 24 * density;
                return menuShowing && tracking;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (tracking && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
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
        if (!tracking) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (!dragging && Math.abs(dx) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    if (animator != null) {
                        animator.cancel();
                    }
                    content.setTranslationX(Math.max(0, Math.min(menuWidth(), startOffset + dx)));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                float vx = velocityTracker.getXVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                tracking = false;
                if (dragging) {
                    dragging = false;
                    float fling = 400 * density;
                    slideTo(vx > fling || (vx > -fling && content.getTranslationX() > menuWidth() / 2f), vx);
                } else if (menuShowing && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    showContent();
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void slideTo(final boolean open, float velocity) {
        if (content == null) {
            return;
        }
        final boolean wasShowing = menuShowing;
        menuShowing = open;
        if (animator != null) {
            animator.cancel();
        }
        float from = content.getTranslationX();
        float to = open ? menuWidth() : 0;
        long duration = (long) Math.min(300, Math.max(120, Math.abs(to - from) / Math.max(1f, Math.abs(velocity) / 1000f)));
        final ValueAnimator anim = ValueAnimator.ofFloat(from, to).setDuration(duration);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                content.setTranslationX((Float) a.getAnimatedValue());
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
                if (animator == anim) {
                    animator = null;
                }
                if (!cancelled && open && !wasShowing && onOpenedListener != null) {
                    onOpenedListener.onOpened();
                }
            }
        });
        animator = anim;
        anim.start();
    }

    public interface OnOpenedListener {
        void onOpened();
    }
}
