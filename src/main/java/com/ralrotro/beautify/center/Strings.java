package com.ralrotro.beautify.center;

import com.zenvivel.clock.R;

/** The theme centre's string resources. */
public final class Strings {
    public static final int theme_dl_error = R.string.theme_dl_error;
    public static final int theme_dl_net_error = R.string.theme_dl_net_error;
}
