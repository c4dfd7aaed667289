/*
 * Lists SortModel rows grouped by their sort letters, showing the letter only on the first row of
 * each group. Only rows with a positive tag get a click handler, which posts a Message with what 1
 * and the row's SortModel as obj to the Handler given to the constructor. SectionIndexer uses the
 * first character of getSortLetters as the section number, and getSections returns null.
 */
package com.zenvivel.dtclock.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.zenvivel.dtclock.R;
import com.zenvivel.dtclock.bean.SortModel;

import java.util.List;

public class SortModelAdapter extends BaseAdapter implements SectionIndexer {
    private List<SortModel> sortModels = null;
    private Handler handler;

    private Context context;

    public SortModelAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public void setSortModels(List<SortModel> sortModels) {
        this.sortModels = sortModels;
        this.notifyDataSetChanged();
    }

    public int getCount() {
        return this.sortModels == null ? 0 : this.sortModels.size();
    }

    public Object getItem(int position) {
        return this.sortModels == null ? null : this.sortModels.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        final SortModel sortModel = sortModels.get(position);
        SortViewHolder sortViewHolder;
        if (convertView == null) {
            sortViewHolder = new SortViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_address, null);
            sortViewHolder.rootView = convertView;
            RelativeLayout bgRlyt = (RelativeLayout) convertView.findViewById(R.id.letter_item_rl);
            sortViewHolder.nameText = (TextView) convertView.findViewById(R.id.title_text);
            sortViewHolder.letterText = (TextView) convertView.findViewById(R.id.catalog_text);
            sortViewHolder.tagText = (TextView) convertView.findViewById(R.id.address_tag);
            convertView.setTag(sortViewHolder);
        } else {
            sortViewHolder = (SortViewHolder) convertView.getTag();
        }

        // A row is a group head when the first row whose upper-cased first letter equals its
        // section is the row itself. For example, with letters A, A, B, row 0 finds itself (65 →
        // 0) and shows A, row 1 gets 0 and shows a blank, and row 2 finds itself and shows B.
        int section = getSectionForPosition(position);
        if (position == getPositionForSection(section)) {
            sortViewHolder.letterText.setText(sortModel.getSortLetters());
        } else {
            // Set on every non-head row because a recycled view may still show another row's
            // letter.
            sortViewHolder.letterText.setText(" ");
        }
        // A tag above zero gives a white name, a hidden tag label and a click handler. Otherwise
        // the row gets a dim name and a visible tag label.
        if (sortModel.getTag() > 0) {
            sortViewHolder.nameText.setTextColor(Color.parseColor("#ffffff"));
            sortViewHolder.nameText.setText(sortModel.getName().trim());
            sortViewHolder.tagText.setVisibility(View.GONE);
            sortViewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Message msg = handler.obtainMessage();
                    msg.obj = sortModel;
                    msg.what = 1;
                    handler.sendMessage(msg);
                }
            });
        } else {
            sortViewHolder.nameText.setTextColor(Color.parseColor("#dddddd"));
            sortViewHolder.nameText.setText(sortModel.getName().trim());
            sortViewHolder.tagText.setVisibility(View.VISIBLE);
            // Clearing the listener is needed because a recycled view may still carry the click
            // handler of an enabled row.
            sortViewHolder.rootView.setOnClickListener(null);
        }
        return convertView;
    }

    static final class SortViewHolder {
        TextView tagText;
        TextView letterText;
        TextView nameText;
        View rootView;
    }

    /**
     * Returns the raw char code of the first sort letter, without upper-casing, so "A" gives 65.
     */
    public int getSectionForPosition(int position) {
        return sortModels.get(position).getSortLetters().charAt(0);
    }

    /**
     * Scans linearly for the first row whose upper-cased first letter equals section, returning -1
     * when none does. Each call therefore costs time proportional to the list length.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String sortStr = sortModels.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }

    public boolean isEnabled(int position) {
        // A negative tag disables the row. A tag of 0 falls through to BaseAdapter, which reports
        // it enabled, even though getView shows it dimmed and without a click handler.
        if (sortModels.get(position).getTag() < 0) {
            return false;
        }
        return super.isEnabled(position);
    }

    public Object[] getSections() {
        return null;
    }
}
