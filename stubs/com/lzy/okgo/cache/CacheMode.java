/* Stand-in for OkGo's CacheMode (not served by any registry): the cache mode a request asks for. */
package com.lzy.okgo.cache;

/**
 * OkGo's other modes, such as REQUEST_FAILED_READ_CACHE and FIRST_CACHE_THEN_REQUEST, are absent.
 */
public enum CacheMode {
    DEFAULT,
    NO_CACHE
}
