/*
 * All state lives in plain fields set by the init modes and setters. Each setter invalidates, and
 * onDraw renders from those fields using geometry worked out once in onSizeChanged. In
 * onTouchEvent the tip layer takes every event; otherwise a down near the ring starts a drag, and
 * moveTo maps the finger angle to progress. A down well inside the ring becomes a click on up,
 * unless the finger moves past the touch slop. setProgress is the only path that reports progress,
 * from code or from a drag. The halo pulse is one ValueAnimator, which showCircle, hideCircle and
 * stopAnimation replace or cancel.
 */
package com.zenvivel.dtclock.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Round dial: a track, a progress arc from 12 o'clock clockwise and a draggable thumb, with a
 * centre text and two labels under it. Dragging the thumb sets the progress (0..max for one
 * turn); each pass over 12 o'clock reports a circle change. A tap inside the ring is a centre
 * click. The "indicate" layer is a tip over the dial that reports a tap on it, even while touch
 * is off. The "circle" is a pulsing halo around the thumb.
 */
public class CircularSeekBar extends View {

    public interface CenterClickListener { void onCenterClick(); }

    public interface OnViewClickListener { void onViewClick(); }

    public interface OnProgressChangeListener { void onProgressChanged(CircularSeekBar seekBar, float progress); }

    /**
     * Adds nothing to OnProgressChangeListener; either type can be passed to
     * setSeekBarChangeListener.
     */
    public interface OnSeekBarChangeListener extends OnProgressChangeListener { }

    /** Callers name the callback either way; both are called. */
    public interface OnCircleChangeListener {
        /**
         * Both default to doing nothing, so an implementation overrides only the one it uses.
         */
        default void onCircleChanged(int circle) { }

        default void onCircleChange(int circle) { }
    }

    public interface OnShowBarListener { void onShowBar(boolean show); }

    /**
     * AnimFinishListener and OnAnimFinishedListener are kept in separate fields. Both are called
     * when a halo pulse ends without being cancelled.
     */
    public interface AnimFinishListener { void onAnimFinished(); }

    public interface OnAnimFinishedListener { void onAnimFinish(); }

    public interface IndicateListener { void onIndicate(); }

    public interface OnIndicateClickListener { void onIndicateClick(); }

    /**
     * Called at the end of every onDraw, once per frame drawn. An invalidate from inside it would
     * schedule yet another frame.
     */
    public interface OnFinishDrawListener { void onFinishDraw(); }

    private static final int ACCENT = Color.parseColor("#6DACC8");

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    /**
     * How far a finger may move, in pixels, and still count as a tap on the centre.
     */
    private final int touchSlop;

    /**
     * Set in onSizeChanged and all 0 until the first layout; onDraw draws nothing while radius is
     * not positive.
     */
    private float cx, cy, radius, strokeWidth, thumbRadius;
    /**
     * Progress for one full turn. setMaxProgress keeps it at 1 or more, so the sweep division
     * never divides by zero.
     */
    private float maxProgress = 100;
    private float progress;
    /**
     * Net turns dragged across 12 o'clock; it goes negative after turning back and has no bound.
     */
    private int circle;
    /**
     * Angle of the previous drag point in degrees, 0 up to 360, or -1 when a drag has just begun
     * and no crossing can be judged yet.
     */
    private float lastAngle = -1;
    private CharSequence centerText = "";
    private String label1 = "", label2 = "";
    private String indicateTopText = "", indicateBottomText = "";
    private boolean touchAble = true;
    private float moveRadio = 1;
    /**
     * dialMode adds ticks. displayMode halves the stroke and hides the thumb. showIndicate draws
     * the tip and takes every touch. circleVisible draws the halo.
     */
    private boolean dialMode, displayMode, showIndicate, circleVisible;
    /**
     * Per-gesture flags: a gesture is either a drag or a centre press, never both.
     */
    private boolean dragging, centerPressed;
    private float downX, downY;
    /**
     * Halo phase from 0 to 1, written by the animator.
     */
    private float animValue;
    /**
     * At most one pulse runs; the field is null when none does.
     */
    private ValueAnimator animator;

    private CenterClickListener centerClickListener;
    private OnViewClickListener viewClickListener;
    private OnProgressChangeListener progressListener;
    private OnCircleChangeListener circleListener;
    private OnShowBarListener showBarListener;
    private AnimFinishListener animFinishListener;
    private OnAnimFinishedListener animFinishedListener;
    private IndicateListener indicateListener;
    private OnIndicateClickListener indicateClickListener;
    private OnFinishDrawListener finishDrawListener;

    public CircularSeekBar(Context context) {
        this(context, null);
    }

    public CircularSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setColor(Color.parseColor("#33999999"));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(ACCENT);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.parseColor("#333333"));
        // Translucent black for the tip mask.
        maskPaint.setColor(Color.argb(153, 0, 0, 0));
    }

    /** Normal mode: thumb drawn, halo hidden, turn count reset. */
    public void initCircle() {
        dialMode = false;
        displayMode = false;
        circleVisible = false;
        // Only the turn count is reset. progress and touchAble keep their values, so a view left
        // in display mode stays untouchable.
        circle = 0;
        invalidate();
    }

    public void init() {
        initCircle();
    }

    /** Dial mode: minute ticks inside the ring. */
    public void initDial() {
        // displayMode is cleared, but touchAble is not restored, so touch stays off if
        // initDisplayMode turned it off.
        dialMode = true;
        displayMode = false;
        invalidate();
    }

    /** Display only: thin ring, no thumb, no touch (list rows). */
    public void initDisplayMode() {
        displayMode = true;
        touchAble = false;
        requestLayout();
        invalidate();
    }

    public void setMaxProgress(int max) {
        // Zero or negative becomes 1. The current progress is kept and is not clamped to the new
        // max.
        maxProgress = max > 0 ? max : 1;
        invalidate();
    }

    /** Sets the progress, clamped to 0..max, and reports it to the change listener. */
    public void setProgress(float value) {
        // Example: max 60, value 75 gives 60 and value -3 gives 0. The listener is called on every
        // set, even when the value is unchanged.
        progress = Math.max(0, Math.min(maxProgress, value));
        invalidate();
        if (progressListener != null) {
            progressListener.onProgressChanged(this, progress);
        }
    }

    /** Empties the arc and the turn count without reporting a change. */
    public void clearProgressArc() {
        progress = 0;
        circle = 0;
        invalidate();
    }

    public void setCenterText(String text) {
        centerText = text == null ? "" : text;
        invalidate();
    }

    public CharSequence getCenterText() {
        return centerText;
    }

    public void setLabelText1(String text) {
        label1 = text == null ? "" : text;
        invalidate();
    }

    public void setLabelText2(String text) {
        label2 = text == null ? "" : text;
        invalidate();
    }

    public void setTouchAble(boolean touchAble) {
        this.touchAble = touchAble;
        // Turning touch off during a drag ends it at once, so the show-bar listener still receives
        // false. Later events of the gesture are refused.
        if (!touchAble && dragging) {
            endDrag();
        }
    }

    /** Half-width of the band around the ring that grabs the thumb, in thumb radii. */
    public void setMoveRadio(float moveRadio) {
        // Values below 1 become 1, so the band is never thinner than the thumb; e.g. 2 with a 10
        // px thumb grabs within 20 px of the ring on either side.
        this.moveRadio = Math.max(1, moveRadio);
    }

    public void setIsShowIndicate(boolean show) {
        showIndicate = show;
        invalidate();
    }

    public void setIndicateTopText(String text) {
        indicateTopText = text == null ? "" : text;
        invalidate();
    }

    public void setIndicateBottomText(String text) {
        indicateBottomText = text == null ? "" : text;
        invalidate();
    }

    /**
     * The two overloads fill separate fields, and both listeners are called on a tap while the tip
     * shows.
     */
    public void setIndicateContorl(IndicateListener listener) {
        indicateListener = listener;
    }

    public void setIndicateContorl(OnIndicateClickListener listener) {
        indicateClickListener = listener;
    }

    /** Removes the tip layer. */
    public void finishIndicate() {
        showIndicate = false;
        invalidate();
    }

    /** Shows the halo and pulses it three times; the anim-finished listeners run at the end. */
    public void showCircle() {
        circleVisible = true;
        // Cancels any running pulse first; the canceled flag stops that pulse's end callbacks.
        stopAnimation();
        animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(700);
        // Two repeats make three runs of 700 ms, 2.1 s in all.
        animator.setRepeatCount(2);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                animValue = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // Flag for this animator only. cancel() is followed by onAnimationEnd, and the flag
            // keeps the finish listeners from running for a cancelled pulse.
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (canceled) {
                    return;
                }
                if (animFinishListener != null) {
                    animFinishListener.onAnimFinished();
                }
                if (animFinishedListener != null) {
                    animFinishedListener.onAnimFinish();
                }
            }
        });
        animator.start();
    }

    public void hideCircle() {
        circleVisible = false;
        stopAnimation();
        invalidate();
    }

    /** Stops a running halo pulse without calling the anim-finished listeners. */
    public void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    public void resetAnimState() {
        // Returns the halo to its start size and opacity without touching the animator; a running
        // pulse overwrites the value on its next frame.
        animValue = 0;
        invalidate();
    }

    /**
     * The two overloads fill separate fields, and performClick calls both listeners when both are
     * set.
     */
    public void setOnViewClickListener(CenterClickListener listener) {
        centerClickListener = listener;
    }

    public void setOnViewClickListener(OnViewClickListener listener) {
        viewClickListener = listener;
    }

    /**
     * One field: a later call replaces the earlier listener, whichever interface it uses.
     */
    public void setSeekBarChangeListener(OnProgressChangeListener listener) {
        progressListener = listener;
    }

    public void setCircleChangeListener(OnCircleChangeListener listener) {
        circleListener = listener;
    }

    public void setOnShowBarListener(OnShowBarListener listener) {
        showBarListener = listener;
    }

    public void setAnimFinshedListener(AnimFinishListener listener) {
        animFinishListener = listener;
    }

    public void setAnimFinshedListener(OnAnimFinishedListener listener) {
        animFinishedListener = listener;
    }

    public void setOnFinishDrawListener(OnFinishDrawListener listener) {
        finishDrawListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Example: a 400x300 view gives size 300, stroke 10.5, thumb 14.7 and radius 150 - 29.4 =
        // 120.6, centred at (200, 150). The tip mask, drawn at radius plus two thumb radii, then
        // just fills the shorter side.
        float size = Math.min(w, h);
        cx = w / 2f;
        cy = h / 2f;
        strokeWidth = size * 0.035f;
        thumbRadius = strokeWidth * 1.4f;
        radius = size / 2f - thumbRadius * 2;
        arcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // No layout yet, or the view is too small for a ring.
        if (radius <= 0) {
            return;
        }
        float stroke = displayMode ? strokeWidth / 2 : strokeWidth;
        trackPaint.setStrokeWidth(stroke);
        arcPaint.setStrokeWidth(stroke);
        canvas.drawCircle(cx, cy, radius, trackPaint);
        if (dialMode) {
            drawTicks(canvas);
        }
        // Example: progress 15 of 60 gives a 90-degree sweep. Drawing starts at -90, which is 12
        // o'clock on the canvas.
        float sweep = 360f * progress / maxProgress;
        if (sweep > 0) {
            canvas.drawArc(arcRect, -90, sweep, false, arcPaint);
        }
        if (!displayMode) {
            // The thumb sits at the end of the arc: a sweep of 90 gives angle 0, so the thumb is
            // at (cx + radius, cy), 3 o'clock.
            double rad = Math.toRadians(sweep - 90);
            float tx = (float) (cx + radius * Math.cos(rad));
            float ty = (float) (cy + radius * Math.sin(rad));
            if (circleVisible) {
                thumbPaint.setStyle(Paint.Style.FILL);
                thumbPaint.setColor(ACCENT);
                // As animValue goes from 0 to 1, the halo grows from 1.5 to 2.5 thumb radii and
                // its alpha falls from 120 to 0.
                thumbPaint.setAlpha((int) (120 * (1 - animValue)));
                canvas.drawCircle(tx, ty, thumbRadius * (1.5f + animValue), thumbPaint);
            }
            // The thumb is a white fill and then an accent outline drawn with the same paint, so
            // style and colour are set each time.
            thumbPaint.setStyle(Paint.Style.FILL);
            thumbPaint.setColor(Color.WHITE);
            canvas.drawCircle(tx, ty, thumbRadius, thumbPaint);
            thumbPaint.setStyle(Paint.Style.STROKE);
            thumbPaint.setStrokeWidth(stroke / 2);
            thumbPaint.setColor(ACCENT);
            canvas.drawCircle(tx, ty, thumbRadius, thumbPaint);
        }
        drawCenter(canvas);
        if (showIndicate) {
            drawIndicate(canvas);
        }
        if (finishDrawListener != null) {
            finishDrawListener.onFinishDraw();
        }
    }

    private void drawTicks(Canvas canvas) {
        // Borrows trackPaint with a thinner stroke; onDraw sets the width back at the start of the
        // next frame, before drawing the track.
        trackPaint.setStrokeWidth(strokeWidth / 4);
        for (int i = 0; i < 60; i++) {
            double rad = Math.toRadians(i * 6);
            float outer = radius - strokeWidth * 1.5f;
            // Every fifth tick (0, 5, 10 and so on) is 1.5 stroke widths long; the others are 0.7.
            float inner = outer - (i % 5 == 0 ? strokeWidth * 1.5f : strokeWidth * 0.7f);
            float sin = (float) Math.sin(rad), cos = (float) Math.cos(rad);
            // sin for x and minus cos for y put tick 0 at 12 o'clock and step clockwise.
            canvas.drawLine(cx + outer * sin, cy - outer * cos, cx + inner * sin, cy - inner * cos, trackPaint);
        }
    }

    private void drawCenter(Canvas canvas) {
        float textSize = radius * (displayMode ? 0.42f : 0.34f);
        // Set on every draw because drawIndicate turns textPaint white.
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextSize(textSize);
        String text = centerText.toString();
        canvas.drawText(text, cx, cy + textSize / 3, textPaint);
        if (displayMode || (label1.isEmpty() && label2.isEmpty())) {
            return;
        }
        // The labels sit a quarter of the centre text's width either side of cx, e.g. text 200 px
        // wide puts them at cx - 50 and cx + 50.
        float half = textPaint.measureText(text) / 4;
        textPaint.setTextSize(textSize * 0.35f);
        float y = cy + textSize;
        canvas.drawText(label1, cx - half, y, textPaint);
        canvas.drawText(label2, cx + half, y, textPaint);
    }

    private void drawIndicate(Canvas canvas) {
        canvas.drawCircle(cx, cy, radius + thumbRadius * 2, maskPaint);
        float textSize = radius * 0.14f;
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(textSize);
        canvas.drawText(indicateTopText, cx, cy - radius * 0.45f, textPaint);
        canvas.drawText(indicateBottomText, cx, cy + radius * 0.45f + textSize, textPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While the tip shows, every event is consumed whatever touchAble says, and a finger lift
        // anywhere in the view counts as a tap.
        if (showIndicate) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (indicateListener != null) {
                    indicateListener.onIndicate();
                }
                if (indicateClickListener != null) {
                    indicateClickListener.onIndicateClick();
                }
            }
            return true;
        }
        // Returning false leaves the gesture to other views.
        if (!touchAble) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        float distance = (float) Math.hypot(x - cx, y - cy);
        float band = thumbRadius * moveRadio;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                // A down within band of the ring line starts a drag; e.g. radius 120 and band 15
                // grab at distances 105 to 135.
                if (Math.abs(distance - radius) <= band) {
                    dragging = true;
                    // No previous angle yet, so the first point cannot count a turn.
                    lastAngle = -1;
                    if (getParent() != null) {
                        // Stops a scrolling parent from taking the gesture in the middle of a
                        // drag.
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    if (showBarListener != null) {
                        showBarListener.onShowBar(true);
                    }
                    // The thumb jumps to the finger at once.
                    moveTo(x, y);
                    return true;
                }
                // Only a down closer than radius - band can become a click. A down between that
                // and the grab band is not consumed, so this view gets no more events of that
                // gesture.
                centerPressed = distance < radius - band;
                return centerPressed;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    moveTo(x, y);
                } else if (centerPressed && Math.hypot(x - downX, y - downY) > touchSlop) {
                    centerPressed = false;
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    endDrag();
                } else if (centerPressed) {
                    centerPressed = false;
                    // Going through performClick means touch clicks and accessibility clicks run
                    // the same listeners.
                    performClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // Cancel drops a pending click and ends a drag as up would, but without a click.
                centerPressed = false;
                if (dragging) {
                    endDrag();
                }
                return true;
        }
        return false;
    }

    @Override
    public boolean performClick() {
        // super.performClick runs an OnClickListener set the standard way. The two extra listeners
        // then run as well, and handled is true if any of them ran.
        boolean handled = super.performClick();
        if (centerClickListener != null) {
            centerClickListener.onCenterClick();
            handled = true;
        }
        if (viewClickListener != null) {
            viewClickListener.onViewClick();
            handled = true;
        }
        return handled;
    }

    private void endDrag() {
        // Pairs with the onShowBar(true) call made when the drag began.
        dragging = false;
        if (showBarListener != null) {
            showBarListener.onShowBar(false);
        }
    }

    /** Angle clockwise from 12 o'clock; crossing 12 o'clock counts a turn either way. */
    private void moveTo(float x, float y) {
        // atan2(dx, -dy) measures clockwise from 12 o'clock because screen y grows downward: right
        // of centre gives 90, below gives 180, and left gives -90, which becomes 270.
        float angle = (float) Math.toDegrees(Math.atan2(x - cx, cy - y));
        if (angle < 0) {
            angle += 360;
        }
        if (lastAngle >= 0) {
            int turn = 0;
            // A jump from above 270 to below 90 is a clockwise pass over 12 o'clock, and the
            // reverse is anticlockwise; e.g. 350 then 10 gives +1. A move that jumps straight from
            // one side to the other without entering those quarters counts nothing.
            if (lastAngle > 270 && angle < 90) {
                turn = 1;
            } else if (lastAngle < 90 && angle > 270) {
                turn = -1;
            }
            if (turn != 0) {
                circle += turn;
                if (circleListener != null) {
                    circleListener.onCircleChanged(circle);
                    circleListener.onCircleChange(circle);
                }
            }
        }
        lastAngle = angle;
        // Example: max 60 and angle 93 gives 15.5, rounded to 16. Near 12 o'clock the value can
        // round up to max (357 gives 59.5, so 60), and that wraps to 0, leaving the arc empty.
        float value = Math.round(angle / 360f * maxProgress);
        setProgress(value >= maxProgress ? 0 : value);
    }
}
