/*
 * Shows recorded stopwatch laps as list rows, each with a lap number, a time string and an
 * interval string taken from its MeterBean. setMeters swaps in the list and redraws; rows are
 * recycled through a holder kept in each view's tag.
 */
package com.zenvivel.dtclock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvivel.dtclock.R;
import com.zenvivel.dtclock.bean.MeterBean;

import java.util.ArrayList;

/**
 * 功能：时光表适配器
 */
public class MeterAdapter extends BaseAdapter {

    private ArrayList<MeterBean> meters;

    private LayoutInflater inflater;

    private Context context;

    public MeterAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return meters == null ? 0 : meters.size();
    }

    @Override
    public Object getItem(int position) {
        return meters == null ? null : meters.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        MeterBean bean = meters.get(position);

        MeterHolder holder;

        if (convertView == null) {
            holder = new MeterHolder();
            convertView = inflater.inflate(R.layout.meter_item, null, false);
            holder.indexText = (TextView) convertView.findViewById(R.id.time_meter_index_text);
            holder.timeText = (TextView) convertView
                    .findViewById(R.id.time_meter_time_text);
            holder.intervalText = (TextView) convertView
                    .findViewById(R.id.time_meter_interval_text);
            convertView.setTag(holder);
        } else
            holder = (MeterHolder) convertView.getTag();

        // The first row gets the highest number, e.g. with 3 laps the rows read 3, 2, 1, so the
        // list is read as newest first.
        holder.indexText.setText(context.getString(R.string.time_meter_index_string)+ String.valueOf(meters.size()-position));

        holder.timeText.setText(bean.timeStr);
        holder.intervalText.setText(bean.intervalStr);

        return convertView;
    }

    /**
     * A null list is ignored and the current laps stay on screen.
     */
    public void setMeters(ArrayList<MeterBean> list) {
        // The list is held as given, so later changes to it appear after the next
        // notifyDataSetChanged.
        if (list == null)
            return;
        meters = list;
        notifyDataSetChanged();
    }

    private class MeterHolder {
        public TextView timeText;

        public TextView intervalText;

        public TextView indexText;
    }
}
