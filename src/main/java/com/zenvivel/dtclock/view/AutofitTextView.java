/*
 * Refits whenever the text or the width changes. refit lowers the size from maxTextSize one pixel
 * at a time, measuring with a copy of the view's paint, and applies the result through
 * super.setTextSize.
 */
package com.zenvivel.dtclock.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Single-line text that shrinks its text size, down to a third of the size it was given, until
 * the text fits the width.
 */
public class AutofitTextView extends AppCompatTextView {
    private float maxTextSize;
    private final Paint measurePaint = new Paint();

    public AutofitTextView(Context context) {
        this(context, null);
    }

    public AutofitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The size from XML or the theme becomes the ceiling, and later setTextSize calls do not
        // change it.
        maxTextSize = getTextSize();
        setSingleLine();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // During construction getWidth() is 0 and maxTextSize is still 0, so refit returns before
        // it touches measurePaint.
        refit(getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            refit(w);
        }
    }

    private void refit(int width) {
        int available = width - getPaddingLeft() - getPaddingRight();
        if (available <= 0 || maxTextSize <= 0) {
            return;
        }
        String text = getText().toString();
        measurePaint.set(getPaint());
        float size = maxTextSize;
        float min = maxTextSize / 3;
        measurePaint.setTextSize(size);
        // Example: max 48 px and 40 px available. Sizes 47, 46 and so on are tried until the text
        // fits, but never below 16 px.
        while (size > min && measurePaint.measureText(text) > available) {
            size -= 1;
            measurePaint.setTextSize(size);
        }
        // Skipped when the size is unchanged, since setting it requests a new layout.
        if (size != getTextSize()) {
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }
}
