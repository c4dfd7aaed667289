/*
 * Subclasses keep the delete mode and react to clicks, while the adapter flips the marks and the
 * mode itself and redraws. Its observer reports the mode through setActive after every full
 * refresh. The bean list is held by reference, and setData swaps it without notifying, so callers
 * must notify afterwards.
 */
package com.ralrotro.beautify.center.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrotro.beautify.center.animation.AnimationManager;
import com.ralrotro.beautify.center.bean.BTCLocalBean;
import com.ralrotro.beautify.center.common.LocaleUtils;
import com.zenvivel.clock.R;

import java.util.ArrayList;

/**
 * The grid of a local list: preview, name, in-use mark. A long click turns the delete mode on or
 * off; in it a click marks or unmarks the entry for deletion.
 */
abstract class LocalAdapter extends RecyclerView.Adapter<LocalAdapter.Holder> {
    final Activity activity;
    ArrayList<BTCLocalBean> beans;

    LocalAdapter(Activity activity, ArrayList<BTCLocalBean> beans) {
        this.activity = activity;
        this.beans = beans;
        // each refresh tells the screen whether the delete mode is on (its back key leaves it)
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // onChanged runs only on notifyDataSetChanged. A long click therefore reports the
                // mode, but a single mark toggled with notifyItemChanged does not.
                setActive(isDeleteMode());
            }
        });
    }

    abstract boolean isDeleteMode();

    abstract void setDeleteMode(boolean deleteMode);

    abstract void setActive(boolean active);

    abstract void onItemClick(View v, int position);

    abstract void onItemLongClick(View v, int position);

    public void setData(ArrayList<BTCLocalBean> beans) {
        this.beans = beans;
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_btc_local, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        BTCLocalBean bean = beans.get(position);
        if (bean.imagePath != null) {
            AnimationManager.getInstance().loader.load(bean.imagePath, holder.image);
        }
        // The Chinese name is used only in a Chinese locale, and only when it is present. A
        // Chinese locale with previewNameZH null shows previewNameEN; if that is null too, the
        // name view is hidden.
        String name = LocaleUtils.isChinese() && bean.previewNameZH != null ? bean.previewNameZH : bean.previewNameEN;
        holder.name.setText(name);
        holder.name.setVisibility(name != null ? View.VISIBLE : View.GONE);
        // isSelected drives the in-use mark, and deleteSelected drives the delete icon's selected
        // state; the two are independent.
        holder.selected.setVisibility(bean.isSelected ? View.VISIBLE : View.GONE);
        holder.delete.setVisibility(isDeleteMode() ? View.VISIBLE : View.GONE);
        holder.delete.setSelected(bean.deleteSelected);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, because the bound position goes stale once
                // items move.
                int at = holder.getAdapterPosition();
                if (isDeleteMode()) {
                    // The mark is flipped before onItemClick, so the subclass sees the new state.
                    beans.get(at).deleteSelected = !beans.get(at).deleteSelected;
                    notifyItemChanged(at);
                }
                onItemClick(v, at);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // onItemLongClick runs before the mode flips, so it sees the old mode. All marks
                // are cleared whether the mode is being entered or left.
                onItemLongClick(v, holder.getAdapterPosition());
                setDeleteMode(!isDeleteMode());
                for (BTCLocalBean b : beans) {
                    b.deleteSelected = false;
                }
                notifyDataSetChanged();
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image, selected, delete;
        final TextView name;

        Holder(View view) {
            super(view);
            image = view.findViewById(R.id.btc_item_image);
            name = view.findViewById(R.id.btc_item_name);
            selected = view.findViewById(R.id.btc_item_selected);
            delete = view.findViewById(R.id.btc_item_delete);
        }
    }
}
