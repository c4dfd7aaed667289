/*
 * An immutable holder for one reply body of any type, set once in the constructor.
 */
package com.network.http.model;

/**
 * A server's reply as the app's callbacks get it: the body, or null when the request failed.
 */
public class HttpResult<T> {
    private final T body;

    public HttpResult(T body) {
        this.body = body;
    }

    public T body() {
        return body;
    }
}
