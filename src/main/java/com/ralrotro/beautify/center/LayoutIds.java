package com.ralrotro.beautify.center;

import com.zenvivel.clock.R;

/** The theme centre's layout resources. */
public final class LayoutIds {
    public static final int btc_activity_main = R.layout.btc_activity_main;
    public static final int activity_advertisement_dialog = R.layout.activity_advertisement_dialog;
    public static final int activity_dialog_download = R.layout.activity_dialog_download;
    public static final int fragment_local = R.layout.fragment_local;
    public static final int fragment_recycle = R.layout.fragment_recycle;
}
