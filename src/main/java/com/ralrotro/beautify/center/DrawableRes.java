package com.ralrotro.beautify.center;

import com.zenvivel.clock.R;

/** The theme centre's drawable resources. */
public final class DrawableRes {
    public static final int img_dialog_default_ralrotro = R.drawable.img_dialog_default_ralrotro;
}
