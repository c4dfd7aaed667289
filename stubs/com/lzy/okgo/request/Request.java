/* Stand-in for OkGo's request builder (not served by any registry): sends the request over okhttp3 (to the host the
 * "server.<host>" setting names, see LocalServer) and reports on the main thread. */
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import localserver.LocalServer;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

public class Request<T> {
    private static final OkHttpClient DEFAULT_CLIENT = new OkHttpClient();
    private final String method;
    private final String url;
    private OkHttpClient client = DEFAULT_CLIENT;

    public Request(String method, String url) {
        this.method = method;
        this.url = url;
    }

    /** There is no response cache here: every request goes to the network, as NO_CACHE asks (DEFAULT too). */
    public Request<T> cacheMode(CacheMode mode) {
        return this;
    }

    /**
     * The time is ignored, where OkGo keeps a cached reply this many milliseconds.
     */
    public Request<T> cacheTime(long millis) {
        return this;
    }

    public Request<T> client(OkHttpClient client) {
        this.client = client;
        return this;
    }

    public void execute(final AbsCallback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        final Runnable error = new Runnable() {
            @Override
            public void run() {
                // The HTTP code and the exception are lost; onError sees only a null body.
                callback.onError(new Response<T>(null));
            }
        };
        okhttp3.Request request;
        try {
            okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(LocalServer.url(url));
            if ("POST".equals(method)) {
                // No parameters or body can be set here, so a POST always sends an empty body.
                builder.post(RequestBody.create(null, new byte[0]));
            }
            request = builder.build();
        } catch (IllegalArgumentException e) {
            main.post(error);
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(error);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    final T body = callback.convertResponse(response);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(new Response<>(body));
                        }
                    });
                } catch (Exception e) {
                    main.post(error);
                } finally {
                    response.close();
                }
            }
        });
    }
}
