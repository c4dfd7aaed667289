/*
 * Turns a full-screen layout into a panel the user drags upward. onInterceptTouchEvent watches
 * touches so child views still get taps, and once the finger travels up more than the touch slop,
 * it takes over the stream and hands it to onTouchEvent. On release, the distance and speed decide
 * between sliding the panel fully off and animating it back. After the slide-off the listener is
 * called once, and the opened flag makes the view ignore all later touches.
 */
package com.zenvivel.dtclock.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/**
 * A "door" that covers the ring screen. Pulling it up past a third of its height (or flicking it
 * up) slides it away and reports a dismiss; a shorter pull lets it fall back.
 */
public class PullDoorView extends RelativeLayout {

    public interface OnDismissListener {
        void onDismiss();
    }

    private final int touchSlop;
    private final int flingVelocity;
    private OnDismissListener dismissListener;
    private float downY;
    private long downTime;
    private boolean pulling;
    private boolean opened;

    public PullDoorView(Context context) {
        this(context, null);
    }

    public PullDoorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
        // Four times the platform's minimum fling speed, in pixels per second, so only a
        // deliberate flick opens the door.
        flingVelocity = config.getScaledMinimumFlingVelocity() * 4;
    }

    public void setOnDismissListener(OnDismissListener listener) {
        dismissListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Uses raw screen coordinates because the view itself moves while dragging, so a
            // view-relative Y would shift with it.
            downY = event.getRawY();
            downTime = event.getEventTime();
            pulling = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && downY - event.getRawY() > touchSlop) {
            pulling = true;
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (opened) {
            return false;
        }
        float dy = downY - event.getRawY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getRawY();
                downTime = event.getEventTime();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Dragging down gives a negative dy, which is clamped to zero so the door never
                // moves below its resting place.
                setTranslationY(-Math.max(0, dy));
                return true;
            case MotionEvent.ACTION_UP:
                // The time is at least 1 ms, so the speed division cannot divide by zero. Example:
                // a 900 px tall door opens on a 301 px pull, or on a 100 px pull in 40 ms (2500
                // px/s) when that is above flingVelocity.
                long time = Math.max(1, event.getEventTime() - downTime);
                if (dy > getHeight() / 3f || dy * 1000 / time > flingVelocity) {
                    open();
                } else {
                    animate().translationY(0).setDuration(200).start();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                animate().translationY(0).setDuration(200).start();
                return true;
        }
        return false;
    }

    private void open() {
        opened = true;
        animate().translationY(-getHeight()).setDuration(250).withEndAction(new Runnable() {
            @Override
            public void run() {
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            }
        }).start();
    }
}
