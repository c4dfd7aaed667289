/*
 * Lock-screen list adapter built on LocalAdapter. Its delete-mode and active flags live in static
 * fields, and it forwards item taps and long presses to the listener given by
 * setOnItemClickListener.
 */
package com.ralrotro.beautify.center.adapter;

import android.app.Activity;
import android.view.View;

import com.ralrotro.beautify.center.bean.BTCLocalBean;

import java.util.ArrayList;

public class LocalLockScreenAdapter extends LocalAdapter {
    /** The delete mode is on (the screen's back key leaves it first). */
    public static boolean isActive;
    /**
     * Static, so every instance shares one value, and outside code can read it without an adapter.
     */
    public static boolean isDeleteMode;
    private ItemClickListener listener;

    public LocalLockScreenAdapter(Activity activity, ArrayList<BTCLocalBean> beans) {
        super(activity, beans);
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    boolean isDeleteMode() {
        return isDeleteMode;
    }

    @Override
    void setDeleteMode(boolean deleteMode) {
        isDeleteMode = deleteMode;
    }

    @Override
    void setActive(boolean active) {
        isActive = active;
    }

    @Override
    void onItemClick(View v, int position) {
        // Needs setOnItemClickListener first; with no listener set, a tap throws
        // NullPointerException.
        listener.onItemClick(v, position);
    }

    @Override
    void onItemLongClick(View v, int position) {
        listener.onItemLongClick(v, position);
    }
}
