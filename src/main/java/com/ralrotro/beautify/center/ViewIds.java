package com.ralrotro.beautify.center;

import com.zenvivel.clock.R;

/** The theme centre's id resources. */
public final class ViewIds {
    public static final int theme_root = R.id.theme_root;
    public static final int web_load_progress = R.id.web_load_progress;
}
