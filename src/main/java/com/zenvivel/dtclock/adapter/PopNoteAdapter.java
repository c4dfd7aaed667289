/*
 * Binds a list of NoteBean entries to inflated item views, each showing an image looked up by name
 * among the app's raw resources and a text label. The label comes from the scratchpad string array
 * when the bean has a non-negative defultId, and from the bean's own name otherwise. updataChanged
 * swaps in the list and redraws.
 */
package com.zenvivel.dtclock.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvivel.clock.R;
import com.zenvivel.dtclock.bean.NoteBean;

import java.util.ArrayList;

public class PopNoteAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<NoteBean> mDataList;

    public PopNoteAdapter(Context context) {
        this.mContext = context;
    }

    public PopNoteAdapter() {
    }

    public void updataChanged(ArrayList<NoteBean> list) {
        if (list == null && list == mDataList) return;
        this.mDataList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList == null ? null : mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NoteBean bean = mDataList.get(position);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_pop_gv, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.item_pop_img);
            holder.text = (TextView) convertView.findViewById(R.id.item_pop_txt);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.imageView.setImageResource(getIdFromName(bean.src));

        // A defultId of 0 or more indexes into the scratchpad array, so it must be below that
        // array's length; negative ids fall back to the stored name.
        if (bean.defultId >= 0) {
            String[] allTxt = mContext.getResources().getStringArray(R.array.scratchpad);
            holder.text.setText(allTxt[bean.defultId]);
        } else {
            holder.text.setText(bean.name);
        }
        return convertView;
    }


    /**
     * Builds a qualified name such as "<package>:raw/note" from the bean's src and asks Resources
     * for its id; getIdentifier returns 0 when no such resource exists.
     */
    private int getIdFromName(String resName) {
        return mContext.getResources().getIdentifier(mContext.getPackageName() + ":" + "raw/" + resName, null, null);
    }

    /**
     * Holds the row's image and text views in the view's tag so recycled views skip findViewById.
     */
    private class ViewHolder {

        private ImageView imageView;
        private TextView text;
    }
}
