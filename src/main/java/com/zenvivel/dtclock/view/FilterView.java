/*
 * A LinearLayout that runs every touch through a GestureDetector before its children see it. It
 * takes over the gesture once a scroll is accepted. ScrollControlCallback decides whether
 * scrolling is allowed, and HorizontalScrollListener receives the accepted scroll deltas and an
 * end notice. dispatchTouchEvent sets the scrolling flag before super dispatch calls
 * onInterceptTouchEvent, which returns that flag.
 */
package com.zenvivel.dtclock.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class FilterView extends LinearLayout {

    private HorizontalScrollListener scrollListener;
    private GestureDetector gestureDetector;
    private boolean scrolling = false;
    private ScrollControlCallback scrollControlCallback;

    public FilterView(Context context) {
        this(context, null);
    }

    public FilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(new ScrollGestureListener());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The detector's verdict on this same event becomes the intercept decision. onDown returns
        // false, so a down is never intercepted and children still receive it.
        scrolling = gestureDetector.onTouchEvent(event);
        if (MotionEvent.ACTION_UP == event.getAction()) {
            if (scrollListener != null) {
                // This fires on every up event, even when no scroll was ever accepted.
                scrollListener.onScrollEnd();
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Once this returns true, ViewGroup takes the gesture away from the child, which then
        // receives a cancel.
        return scrolling;
    }

    public void setOnHorizontalScrollListener(HorizontalScrollListener listener) {
        if (listener == null) {
            this.scrollListener = null;
        } else if (!listener.equals(scrollListener)) {
            scrollListener = listener;
        }
    }

    public void setScrollControlCallback(ScrollControlCallback scrollControlCallback) {
        if (scrollControlCallback == null) {
            this.scrollControlCallback = null;
        } else if (!scrollControlCallback.equals(this.scrollControlCallback)) {
            this.scrollControlCallback = scrollControlCallback;
        }
    }

    public interface HorizontalScrollListener {

        void onScroll2(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

        void onScrollEnd();
    }

    public interface ScrollControlCallback {
        boolean canScroll();

        boolean canScrollBack();
    }

    private class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

            // With no callback set, scrolling is never accepted.
            if (scrollControlCallback == null) {
                return false;
            } else if (scrollControlCallback.canScroll()
                    && (scrollControlCallback.canScrollBack()
                            || distanceX < 0)) {
                if (scrollListener != null) {
                    scrollListener.onScroll2(e1, e2, distanceX, distanceY);
                }
                // Returning true makes the detector report the event as handled, which sets the
                // scrolling flag.
                return true;
            } else {
                return false;
            }
        }
        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }
    }
}
