package com.ralrotro.beautify.center;

import com.zenvivel.clock.R;

/** The theme centre's string resources. */
public final class StringResources {
    public static final int string_downloading = R.string.string_downloading;
}
