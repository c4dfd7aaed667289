/* Stand-in for the aboomy banner's IndicatorView (not served by any registry): one dot per page, the current one in the selected colour. */
package com.to.aboomy.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class IndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private int color = 0x88ffffff;
    private int selectedColor = 0xffffffff;
    private int count;
    private int current;

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 3.5f * getResources().getDisplayMetrics().density;
    }

    public void setIndicatorColor(int color) {
        this.color = color;
        invalidate();
    }

    public void setIndicatorSelectorColor(int color) {
        selectedColor = color;
        invalidate();
    }

    void setPages(int count, int current) {
        this.count = count;
        this.current = current;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = (int) (count * radius * 4) + getPaddingLeft() + getPaddingRight();
        int h = (int) (radius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float step = radius * 4;
        float x = (getWidth() - count * step) / 2 + step / 2;
        for (int i = 0; i < count; i++, x += step) {
            paint.setColor(i == current ? selectedColor : color);
            canvas.drawCircle(x, getHeight() / 2f, radius, paint);
        }
    }
}
