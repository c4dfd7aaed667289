/*
 * Lets a view be told to drop its drawing cache.
 */
package com.zenvivel.ui;

/** A view that frees its own drawing cache when its ViewCacheEntry is recycled. */
public interface IDropCache {
    void dropCache();
}
