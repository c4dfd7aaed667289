/*
 * A plain View that hides the soft keyboard on touch while the input method is active. The touch
 * that hides it is swallowed rather than handled.
 */
package com.zenvivel.dtclock.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class HideInputView extends View {

    /**
     * dispatchTouchEvent casts this to Activity, so the view must be created with an Activity
     * context.
     */
    private Context hostContext;

    public HideInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        hostContext = context;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        InputMethodManager inputMethodManager = (InputMethodManager) hostContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if(inputMethodManager.isActive()){
            inputMethodManager.hideSoftInputFromWindow(((Activity)hostContext).getCurrentFocus().getWindowToken(), 0);
            // super is skipped here, so this view's normal touch handling never sees that event.
            return false;
        }
        return super.dispatchTouchEvent(event);
    }

    public HideInputView(Context context) {
        super(context);
        hostContext = context;
    }

    public HideInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        hostContext = context;
    }

}
