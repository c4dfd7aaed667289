/* Stand-in for OkGo (not served by any registry), the entry its callers name ovAZPF4sZT: starts a GET request. */
package com.lzy.okgo;

import com.lzy.okgo.request.Request;

public class ovAZPF4sZT {
    public static <T> Request<T> ovAZPF4sZT(String url) {
        return OkGo.get(url);
    }
}
