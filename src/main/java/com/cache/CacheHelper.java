package com.cache;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** Fills image views from URLs through Glide's cache: view(v).image(url).clicked(listener). */
public class CacheHelper {
    private final Context context;
    private ImageView view;

    public CacheHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public CacheHelper view(ImageView view) {
        this.view = view;
        return this;
    }

    public CacheHelper image(String url) {
        Glide.with(context).load(url).into(view);
        return this;
    }

    public CacheHelper clicked(View.OnClickListener listener) {
        view.setOnClickListener(listener);
        return this;
    }
}
