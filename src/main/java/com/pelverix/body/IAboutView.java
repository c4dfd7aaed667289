/*
 * A plain mutable holder with no locking. AboutActivity sets the views in onCreate and the config
 * callback fills aboutApi later, so readers must expect aboutApi to be null at first.
 */
package com.pelverix.body;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The about screen's views and state, shared by its listeners and its config callback.
 */
class IAboutView {
    AboutApi aboutApi;
    Context context;
    TextView adText;
    View adView;
    TextView contentText;
    ClipboardManager clipboardManager;
    ImageView switchImage;
}
