/* Stand-in for xUtils 2's ResponseInfo (not served by any registry): handed to onSuccess; its callers read nothing from it. */
package com.lidroid.xutils.http;

public final class ResponseInfo<T> {
    ResponseInfo() {
    }
}
