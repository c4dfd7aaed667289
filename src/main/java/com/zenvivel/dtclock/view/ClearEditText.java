/*
 * Adds a tap-to-clear button to an editable field by keeping the icon in a field and swapping it
 * in and out of the right-hand compound drawable slot. Focus changes and text edits use the same
 * rule to decide visibility: the field must have focus and at least one character. Releasing a
 * touch on the icon empties the text, which fires the text listener and hides the icon again.
 */
package com.zenvivel.dtclock.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Edit box with a clear icon at its end. The icon shows while the box has focus and text; a tap
 * on it empties the box. The icon is the end drawable from the layout, else the platform's.
 */
public class ClearEditText extends AppCompatEditText {
    private Drawable clearIcon;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null) {
            clearIcon = context.getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel, context.getTheme());
        }
        // setCompoundDrawables draws nothing without bounds, so the icon is sized here; a 40 px
        // text size gives a 48 px square.
        int size = (int) (getTextSize() * 1.2f);
        clearIcon.setBounds(0, 0, size, size);
        // Hides the icon at start even when the layout set one, while the drawable stays in
        // clearIcon for later.
        showClearIcon(false);
        setOnFocusChangeListener((v, hasFocus) -> showClearIcon(hasFocus && length() > 0));
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                showClearIcon(hasFocus() && s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void showClearIcon(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], visible ? clearIcon : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The hit area runs from where the right drawable's padding begins to the inner edge of
        // the plain right padding, and only an up event counts while the icon is shown; returning
        // true keeps the base class from handling that release.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getTotalPaddingRight() && event.getX() <= getWidth() - getPaddingRight()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
