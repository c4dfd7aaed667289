/*
 * Callbacks for a short or long click on the list item at a position.
 */
package com.ralrotro.beautify.center.adapter;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(View v, int position);

    void onItemLongClick(View v, int position);
}
