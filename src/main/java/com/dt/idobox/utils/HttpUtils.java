/*
 * execute() blocks until the reply arrives, so commonGet must not run on the main thread. The url
 * is rewritten by LocalServer.url before the request goes out.
 */
package com.dt.idobox.utils;

import android.content.Context;

import java.io.IOException;

import localserver.LocalServer;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Plain HTTP for the box module, on the caller's (background) thread.
 */
public class HttpUtils {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /** The body of a GET, to the host the "server.<host>" setting names; IOException on a failed request. */
    public static String commonGet(Context context, String url) throws IOException {
        try (Response response = CLIENT.newCall(new Request.Builder().url(LocalServer.url(url)).build()).execute()) {
            if (!response.isSuccessful()) {
                // Any non-2xx status, such as 404, becomes IOException("HTTP 404"), and
                // try-with-resources still closes the response.
                throw new IOException("HTTP " + response.code());
            }
            return response.body().string();
        }
    }
}
