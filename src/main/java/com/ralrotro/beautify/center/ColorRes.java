package com.ralrotro.beautify.center;

import com.zenvivel.clock.R;

/** The theme centre's color resources. */
public final class ColorRes {
    public static final int color_main_title_default_tv_color = R.color.color_main_title_default_tv_color;
    public static final int color_white = R.color.color_white;
}
