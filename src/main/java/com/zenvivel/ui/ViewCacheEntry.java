/*
 * Pools reusable records that link a view to its parent, layout params, an area-based size and a
 * cached bitmap. obtain takes a record from a shared, synchronized list or creates one, then fills
 * it from the view. recycle drops the view's drawing cache, clears every reference and returns the
 * record to the list while it holds fewer than 32. The bitmap is held through a soft reference in
 * low-memory mode or on low-memory devices, and strongly otherwise.
 */
package com.zenvivel.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.zenvivel.utils.DevicesUtils;

import java.lang.ref.SoftReference;
import java.util.LinkedList;

public class ViewCacheEntry {
    private static final boolean LOGV = false;
    private static final int MAX_POOLED_HINT = 32;

    private static LinkedList<ViewCacheEntry> sPool = new LinkedList<ViewCacheEntry>();

    public int seq;
    public boolean inUse;
    public int size;
    View view;
    SoftReference<Bitmap> bitmapRef;
    Bitmap bitmap;
    public ViewGroup parentView;
    public ViewGroup.LayoutParams layout;

    static boolean sConfigLowMemoryMode = false;

    private ViewCacheEntry() {
    }

    public static ViewCacheEntry obtain(View view) {
        ViewCacheEntry e = null;
        synchronized (sPool) {
            if (sPool.size() > 0) {
                e = sPool.get(0);
                sPool.remove(0);
            }
        }
        if (e == null) {
            e = new ViewCacheEntry();
        }
        e.view = view;
        e.parentView = (ViewGroup) view.getParent();
        e.layout = view.getLayoutParams();
        e.bitmapRef = null;
        e.seq = -1;
        e.inUse = true;
        // Area in pixels, e.g. 100 by 200 gives 20000; a view not yet laid out gives 0, raised to
        // 1 so size is never zero or negative.
        e.size = view.getWidth() * view.getHeight();
        if (e.size <= 0)
            e.size = 1;
        return e;
    }

    public void recycle() {
        inUse = false;
        if (view != null) {
            if (view instanceof IDropCache) {
                ((IDropCache) view).dropCache();
            } else {
                view.destroyDrawingCache();
            }
        }
        bitmapRef = null;
        bitmap = null;
        view = null;
        parentView = null;
        layout = null;
        seq = -1;
        synchronized (sPool) {
            // Once the pool is full, this record is simply left for garbage collection.
            if (sPool.size() < MAX_POOLED_HINT) {
                sPool.add(this);
            }
        }
    }

    public static void clearPool() {
        synchronized (sPool) {
            sPool.clear();
        }
    }

    public Bitmap getBitmap() {
        // The mode is checked on each call, so if it changes between setBitmap and getBitmap, this
        // reads the other field and may return null.
        if (sConfigLowMemoryMode || DevicesUtils.lowMemoryDevices()) {
            return bitmapRef != null ? bitmapRef.get() : null;
        } else {
            return bitmap;
        }
    }

    public void setBitmap(Bitmap bitmap) {
        if (sConfigLowMemoryMode || DevicesUtils.lowMemoryDevices()) {
            bitmapRef = new SoftReference<Bitmap>(bitmap);
        } else {
            this.bitmap = bitmap;
        }
    }

}
