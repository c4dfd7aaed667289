/*
 * Shows the ringtones as rows, each with an icon and a name. The icon is found from the NoteBean's
 * src as a raw resource of this package. A built-in ringtone has defultId of 0 or more, which
 * indexes the ringtones_names string array. Any other ringtone uses its own name. setNotes swaps
 * in the list and redraws the rows.
 */
package com.zenvivel.dtclock.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvivel.dtclock.R;
import com.zenvivel.dtclock.bean.NoteBean;

import java.util.ArrayList;

/**
 * 功能：铃声列表适配器
 */
public class NoteAdapter extends BaseAdapter {

    private ArrayList<NoteBean> notes;
    private Context context;

    public NoteAdapter() {
    }

    public NoteAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return notes == null ? 0 : notes.size();
    }

    @Override
    public Object getItem(int position) {
        return notes == null ? null : notes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        NoteBean noteBean = notes.get(position);
        NoteHolder noteHolder;
        if (convertView == null) {
            noteHolder = new NoteHolder();
            // View.inflate uses the context given to the constructor, so getView needs the
            // one-argument constructor.
            convertView = View.inflate(context, R.layout.note_item, null);
            noteHolder.iconView = (ImageView) convertView.findViewById(R.id.note_icon);
            noteHolder.nameText = (TextView) convertView.findViewById(R.id.note_title);
            convertView.setTag(noteHolder);
        } else noteHolder = (NoteHolder) convertView.getTag();

        // The id is looked up at bind time on every call, so a src with no matching raw resource
        // gives id 0.
        noteHolder.iconView.setImageResource(getRawResourceId(noteBean.src));

        // 内置铃声从名称数组取名字，其余使用自身的名称
        if (noteBean.defultId >= 0) {
            noteHolder.nameText.setText(context.getResources().getStringArray(R.array.ringtones_names)[noteBean.defultId]);
        } else {
            noteHolder.nameText.setText(noteBean.name);
        }
        return convertView;
    }

    public void setNotes(ArrayList<NoteBean> list) {
        // The early return only happens when both the new and the current lists are null; a null
        // list otherwise replaces the current one, and getCount then reports 0.
        if (list == null && list == notes)
            return;
        notes = list;
        notifyDataSetChanged();
    }


    private class NoteHolder {

        /** 用来显示铃声图标 */
        private ImageView iconView;
        /** 铃声名称 */
        private TextView nameText;
    }

    private int getRawResourceId(String src) {
        // Builds a name such as "package:raw/src" for getIdentifier, which returns 0 when no
        // resource matches.
        return context.getResources().getIdentifier(context.getPackageName() + ":raw/" + src, null, null);
    }
}
