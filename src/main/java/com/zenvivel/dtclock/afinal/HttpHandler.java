/*
 * Wraps an OkHttp Call with a stop flag; FileHelper checks the flag before running each posted
 * callback.
 */
package com.zenvivel.dtclock.afinal;

import okhttp3.Call;

/**
 * A running download whose result is a T. stop() cancels the request; after it no callback of
 * the download runs.
 */
public class HttpHandler<T> {
    private final Call call;
    /**
     * volatile so a stop from any thread is seen by the flag check on the main thread.
     */
    private volatile boolean stopped;

    public HttpHandler(Call call) {
        this.call = call;
    }

    public void stop() {
        stopped = true;
        call.cancel();
    }

    public boolean isStopped() {
        return stopped;
    }
}
