/*
 * Routes a tap on a sort item: while a selection is active it toggles selection on the adapter,
 * otherwise it reports the tapped model to the listener if one is set.
 */
package com.zenvivel.dtclock.adapter;

import android.view.View;

import com.zenvivel.dtclock.bean.SortModel;

final class ItemClickListener implements View.OnClickListener {
    final SortAdapter holder;
    final SortModel model;

    ItemClickListener(SortAdapter holder, SortModel model) {
        this.holder = holder;
        this.model = model;
    }

    @Override
    public final void onClick(View v) {
        if (holder.selectedPosition >= 0) {
            SortAdapter.toggleSelected(holder);
        } else {
            if (holder.listener != null) {
                holder.listener.onSortSelected(model);
            }
        }
        // Redraws in every case, including when no listener is set.
        holder.notifyDataSetChanged();
    }
}
