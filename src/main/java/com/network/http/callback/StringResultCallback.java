/*
 * The final overrides wrap OkGo's response body in an HttpResult and call the overloads.
 * Subclasses must implement onSuccess(HttpResult) and may override onError(HttpResult), which does
 * nothing by default.
 */
package com.network.http.callback;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.network.http.model.HttpResult;

/**
 * A text reply for the app's own servers, handed on as an HttpResult.
 */
public abstract class StringResultCallback extends StringCallback {

    @Override
    public final void onSuccess(Response<String> response) {
        onSuccess(new HttpResult<>(response.body()));
    }

    @Override
    public final void onError(Response<String> response) {
        onError(new HttpResult<>(response.body()));
    }

    public abstract void onSuccess(HttpResult<String> response);

    public void onError(HttpResult<String> response) {
    }
}
