/*
 * Converts dp to pixels, reports screen sizes from the display metrics or the real display, and
 * detaches views from their parent.
 */
package com.zenvivel.toutiaolibrary.util;

import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * Screen sizes and view helpers for the splash click-eye window.
 */
public class UIUtils {

    public static int dp2px(Context context, float dp) {
        // Rounds to the nearest pixel: 10 dp at a density of 2.75 is 27.5, which gives 28.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int getScreenWidthInPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeightInPx(Context context) {
        // Display metrics can leave out the system bars, while getRealHeight includes them.
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Full display size, system bars included. */
    public static int getRealWidth(Context context) {
        return getRealSize(context).x;
    }

    public static int getRealHeight(Context context) {
        return getRealSize(context).y;
    }

    private static Point getRealSize(Context context) {
        Point size = new Point();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Measures the window manager's default display, not necessarily the display that the
        // context's window is on.
        wm.getDefaultDisplay().getRealSize(size);
        return size;
    }

    public static void removeFromParent(View view) {
        // A null view, a view without a parent, or one whose parent is not a ViewGroup is left
        // alone.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
