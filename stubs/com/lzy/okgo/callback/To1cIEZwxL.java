/* Stand-in for OkGo (not served by any registry), the image callback its callers name To1cIEZwxL. */
package com.lzy.okgo.callback;

import android.graphics.Bitmap;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.model.VXMUYsnxT;

public abstract class To1cIEZwxL extends BitmapCallback {
    @Override
    public final void onSuccess(Response<Bitmap> response) {
        onSuccess(new VXMUYsnxT<>(response.body()));
    }

    public abstract void onSuccess(VXMUYsnxT<Bitmap> response);
}
