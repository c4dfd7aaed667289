package com.ralrotro.beautify.center;

import com.zenvivel.clock.R;

/** The theme centre's layout resources. */
public final class Layouts {
    public static final int fragment_webview = R.layout.fragment_webview;
}
