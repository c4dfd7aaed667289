/* Stand-in for OkGo (not served by any registry), the response type its callers name VXMUYsnxT. */
package com.lzy.okgo.model;

public class VXMUYsnxT<T> extends Response<T> {
    public VXMUYsnxT(T body) {
        super(body);
    }
}
