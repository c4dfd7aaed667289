/*
 * Draws a translucent dark overlay over the whole view, with a pill-shaped window cut into it.
 * onMeasure sizes two rounded rectangles from the measure specs, and onDraw uses them. Inside an
 * offscreen layer, the outer pill is blended into the overlay and the inner pill, inset by one
 * pixel, is cleared. The result is a thin ring around a fully transparent hole.
 */
package com.zenvivel.dtclock.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zenvivel.dtclock.utils.DensityUtils;

public class IndicateBgView extends View {

    /**
     * Kept only for the dp-to-pixel conversion in onMeasure.
     */
    private final Context context;
    private PorterDuffXfermode darkenMode;
    private PorterDuffXfermode clearMode;
    private RectF innerRect;
    private RectF outerRect;
    private Paint paint;
    /**
     * Set in onMeasure. Half of it is the corner radius, so the pill ends are semicircles. Integer
     * division means a height of 45 gives a radius of 22.
     */
    private int height;


    public IndicateBgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        darkenMode = new PorterDuffXfermode(PorterDuff.Mode.DARKEN);
        clearMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        innerRect = new RectF();
        outerRect = new RectF();
        paint = new Paint();

        paint.setColor(Color.parseColor("#7Fffffff"));
        paint.setAntiAlias(true);
        paint.setDither(true);

        this.context = context;
    }

    public IndicateBgView(Context context) {
        super(context);
        darkenMode = new PorterDuffXfermode(PorterDuff.Mode.DARKEN);
        clearMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        innerRect = new RectF();
        outerRect = new RectF();
        paint = new Paint();

        paint.setColor(Color.parseColor("#7Fffffff"));
        paint.setAntiAlias(true);
        paint.setDither(true);

        this.context = context;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The offscreen layer makes DARKEN and CLEAR combine with the overlay drawn into this
        // layer, not with whatever lies beneath the view.
        canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG |
                Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
        // An alpha of 153 out of 255 is about 60 percent opaque black.
        canvas.drawColor(Color.argb(153, 0, 0, 0));
        paint.setColor(Color.parseColor("#7Fffffff"));
        // DARKEN blends the half-transparent white into the overlay, so the ring left around the
        // inner pill differs from the rest of the overlay.
        paint.setXfermode(darkenMode);
        canvas.drawRoundRect(outerRect, height / 2, height / 2, paint);
        paint.setColor(Color.parseColor("#00ffffff"));
        // CLEAR zeroes every pixel it covers, making the inner pill fully transparent.
        paint.setXfermode(clearMode);
        canvas.drawRoundRect(innerRect, height / 2, height / 2, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        // This is a 10dp margin on each side. With a width of 1080 and a 30px margin, the outer
        // pill spans 30 to 1050.
        int horizonMargin = DensityUtils.dp2px(context, 10.0F);
        outerRect.left = horizonMargin;
        outerRect.top = 0;
        outerRect.right = width - horizonMargin;
        outerRect.bottom = height;
        // The one-pixel inset on every side leaves a one-pixel ring between the two rectangles.
        innerRect.left = outerRect.left + 1;
        innerRect.top = outerRect.top + 1;
        innerRect.right = outerRect.right - 1;
        innerRect.bottom = outerRect.bottom - 1;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
