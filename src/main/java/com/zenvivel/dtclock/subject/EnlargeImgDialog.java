/*
 * Shows one of two theme pictures in a full-screen dialog built from a single ImageView. Each call
 * replaces the content view and shows the dialog again.
 */
package com.zenvivel.dtclock.subject;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ImageView;

import com.zenvivel.clock.R;

/**
 * Full-screen preview of a theme picture (0: theme 1, 1: theme 2). A tap closes it.
 */
public class EnlargeImgDialog extends Dialog {

    public EnlargeImgDialog(Activity activity) {
        super(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    public void showLargeThem(int themId) {
        ImageView image = new ImageView(getContext());
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Any id other than 1, negatives included, shows the first theme.
        image.setImageResource(themId == 1 ? R.drawable.theme_2 : R.drawable.theme_1);
        image.setOnClickListener(v -> dismiss());
        setContentView(image);
        show();
    }
}
