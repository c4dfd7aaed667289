/* Stand-in for OkGo (not served by any registry): starts GET and POST requests that run on okhttp3. */
package com.lzy.okgo;

import android.app.Application;

import com.lzy.okgo.request.Request;

public class OkGo {
    private static final OkGo INSTANCE = new OkGo();

    public static OkGo getInstance() {
        return INSTANCE;
    }

    /** Nothing to set up: requests share one OkHttpClient unless given their own. */
    public OkGo init(Application app) {
        return this;
    }

    /**
     * Both verbs get this one Request class, where OkGo returns a GetRequest or a PostRequest.
     */
    public static <T> Request<T> get(String url) {
        return new Request<>("GET", url);
    }

    public static <T> Request<T> post(String url) {
        return new Request<>("POST", url);
    }
}
