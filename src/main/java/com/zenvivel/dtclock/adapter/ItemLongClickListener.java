/*
 * Removes the item at the position captured when the listener was built, then redraws the adapter.
 */
package com.zenvivel.dtclock.adapter;

import android.view.View;

final class ItemLongClickListener implements View.OnLongClickListener {
    final SortAdapter holder;
    final int position;

    ItemLongClickListener(SortAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View v) {
        holder.removeItem(position);
        holder.notifyDataSetChanged();
        // Returning true consumes the long press, so no ordinary click follows.
        return true;
    }
}
