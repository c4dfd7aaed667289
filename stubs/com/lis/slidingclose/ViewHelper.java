/* Stand-in for com.lis.slidingclose's ViewHelper (not served by any registry): sets a view's alpha. */
package com.lis.slidingclose;

import android.view.View;

public class ViewHelper {
    public static void setAlpha(View view, float alpha) {
        view.setAlpha(alpha);
    }
}
