/* Stand-in for OkGo (not served by any registry), the cache-mode type its callers name To1cIEZwxL. */
package com.lzy.okgo.cache;

public enum To1cIEZwxL {
    DEFAULT
}
