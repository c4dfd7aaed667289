/* Stand-in for xUtils 2's HttpUtils (not served by any registry): file downloads over okhttp3 on background threads. */
package com.lidroid.xutils;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class HttpUtils {
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
    private final OkHttpClient client;

    /** timeout: connect and read timeout in ms. */
    public HttpUtils(int timeout) {
        client = new OkHttpClient.Builder()
                .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                .readTimeout(timeout, TimeUnit.MILLISECONDS)
                .build();
    }

    /**
     * Downloads url to target. autoResume: a partial target is continued with a Range request.
     * autoRename (take the server's file name) is not supported; the callers pass false.
     */
    public HttpHandler<File> download(String url, String target, boolean autoResume, boolean autoRename,
                                      RequestCallBack<File> callback) {
        HttpHandler<File> handler = new HttpHandler<>(client, url, new File(target), autoResume, callback);
        EXECUTOR.execute(handler);
        return handler;
    }
}
