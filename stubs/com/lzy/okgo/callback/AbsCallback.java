/* Stand-in for OkGo's AbsCallback (not served by any registry): converts a reply on the worker thread; told of the result on the main thread. */
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

/**
 * Only convertResponse, onSuccess and onError exist; OkGo also calls onStart, onFinish and
 * progress hooks.
 */
public abstract class AbsCallback<T> {

    public abstract T convertResponse(okhttp3.Response response) throws Exception;

    public abstract void onSuccess(Response<T> response);

    public void onError(Response<T> response) {
    }
}
