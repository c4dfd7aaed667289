/* Stand-in for OkGo's Response (not served by any registry): the converted body of a reply, null on failure. */
package com.lzy.okgo.model;

/**
 * Only the body is kept, without OkGo's HTTP code, headers or exception.
 */
public class Response<T> {
    private final T body;

    public Response(T body) {
        this.body = body;
    }

    public T body() {
        return body;
    }
}
