/*
 * Binds a list of SortModel cities to rows that show a name, the hour and day difference from the
 * device's time zone, and a circular clock face set to the city's current time. Long-pressing any
 * row but the first puts it into delete mode, which a single index tracks; that row then swaps its
 * difference texts for a delete image. Taps and deletes are reported through ItemCallback. Data
 * arrives through updataDataChang, which also refreshes the list.
 */
package com.zenvivel.dtclock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvivel.clock.R;
import com.zenvivel.dtclock.bean.SortModel;
import com.zenvivel.dtclock.fragment.TimeFragmentMgr;
import com.zenvivel.dtclock.utils.ClockTimeUtil;
import com.zenvivel.dtclock.utils.LiTimeUtils;
import com.zenvivel.dtclock.view.CircularSeekBar;

import java.util.List;
import java.util.TimeZone;

public class CitysAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<SortModel> mDateList;

    /**
     * Index of the row currently in delete mode, or -1 when no row is, so at most one row can be
     * in that mode at a time.
     */
    private int mDeletItem = -1;

    private ItemCallback callback;

    private TimeFragmentMgr mMgr;

    public CitysAdapter() {

    }

    public CitysAdapter(Context mContext, TimeFragmentMgr mMgr) {
        this.mContext = mContext;
        this.mMgr = mMgr;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Stores the given list reference and redraws; getCount treats a null list as empty.
     */
    public void updataDataChang(List<SortModel> dataList) {
        this.mDateList = dataList;
        notifyDataSetChanged();
    }

    public void setItemCallBack(ItemCallback call) {
        // Setting the same callback again does nothing; any other value, null included, replaces
        // the current one.
        if (call == callback) return;
        this.callback = call;
    }


    public void setDeletItme(int deletItem) {
        this.mDeletItem = deletItem;
    }

    /**
     * True for any index of 0 or above, meaning some row is in delete mode.
     */
    public boolean isDeletItem() {
        if (mDeletItem >= 0) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int getCount() {
        return mDateList == null ? 0 : mDateList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDateList == null ? null : mDateList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final SortModel data = mDateList.get(position);
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_citys_time, null);
            holder.item_ly = (RelativeLayout) convertView.findViewById(R.id.city_item);
            holder.cityName = (TextView) convertView.findViewById(R.id.city_name);
            holder.dayDiffer = (TextView) convertView.findViewById(R.id.day_differ);
            holder.hourDiffer = (TextView) convertView.findViewById(R.id.hour_differ);
            holder.clock = (CircularSeekBar) convertView.findViewById(R.id.clock_seekbar);
            // The clock runs from 0 to 720, and setClockInfo matches this by taking the progress
            // modulo 720; the thumb is hidden so the face only displays time.
            holder.clock.setMaxProgress(720);
            holder.clock.hideSeekBar();
            holder.differ_Ly = (LinearLayout) convertView.findViewById(R.id.differ_ly);
            holder.delet_img = (ImageView) convertView.findViewById(R.id.delet_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Visibility is set in both branches because a recycled view may still show another row's
        // delete state.
        if (mDeletItem == position) {
            holder.differ_Ly.setVisibility(View.GONE);
            holder.delet_img.setVisibility(View.VISIBLE);
        } else {
            holder.differ_Ly.setVisibility(View.VISIBLE);
            holder.delet_img.setVisibility(View.GONE);
        }
        // The first row always shows the china_time string instead of its model's name.
        if (position == 0) {
            holder.cityName.setText(mContext.getString(R.string.china_time));
        } else {
            holder.cityName.setText(data.name);
        }
        setClockInfo(holder.clock, holder.cityName, holder.dayDiffer, holder.hourDiffer, data);

        // Listeners are attached again on each bind so the captured position and data belong to
        // the row now shown, not to the row the recycled view held before.
        holder.delet_img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Delete mode is cleared before the host is told, so the stored index cannot later
                // mark whichever row moves into the removed position.
                setDeletItme(-1);
                if (null != callback) {
                    callback.deletItem(position);
                }
            }
        });

        holder.item_ly.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // A tap while any row is in delete mode only cancels that mode; the choose
                // callback fires only when no row is in it.
                if (mDeletItem >= 0) {
                    mDeletItem = -1;

                } else {
                    if (callback != null) {
                        callback.chooseItemCallback(data);
                    }
                }

                notifyDataSetChanged();
            }
        });

        // The first row never gets a long-click listener, and its listener is cleared explicitly
        // because a recycled view may carry one from another row.
        if (position != 0) {
            holder.item_ly.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    setDeletItme(position);
                    notifyDataSetChanged();
                    return true;
                }
            });
        } else {
            holder.item_ly.setOnLongClickListener(null);
        }


        return convertView;
    }

    /**
     * Shifts the current time by the difference of the two turnHour2Int values, taken as hours, to
     * get the city's time: for example, 9 for the city and 8 for the device adds 1 × 3,600,000 ms.
     * The hour and day labels come from TimeFragmentMgr, and the clock progress from the 24-hour
     * form of the shifted time.
     */
    private void setClockInfo(CircularSeekBar clock, TextView cityName, TextView dayDiffes, TextView Diffes, SortModel date) {
        int date_diff = ClockTimeUtil.turnHour2Int(date.zongTime);

        int current_diff = ClockTimeUtil.turnHour2Int(TimeZone.getDefault());
        long current_time = System.currentTimeMillis();
        long time = current_time + (date_diff - current_diff) * 60 * 60 * 1000;
        Diffes.setText(mMgr.getHourDiffer(date_diff, current_diff));
        dayDiffes.setText(mMgr.getDayDiffer(current_time, time));
        int progress = ClockTimeUtil.getProgress(LiTimeUtils.formateTo24Hour(time));
        if (clock != null) {

            clock.setProgress(progress % 720);
            clock.setCenterText(ClockTimeUtil.getTimeString(mContext, LiTimeUtils.getAmOrPmInt(time), progress % 720));
        }
    }

    /**
     * Caches a row's child views in the view's tag so recycled rows skip findViewById.
     */
    private class ViewHolder {
        public RelativeLayout item_ly;
        public TextView cityName;
        public CircularSeekBar clock;
        public TextView dayDiffer;
        public TextView hourDiffer;
        public LinearLayout differ_Ly;
        public ImageView delet_img;

    }


    /**
     * Implemented by the host: chooseItemCallback receives the tapped city, and deletItem receives
     * the position whose delete image was tapped.
     */
    public interface ItemCallback {

        public void chooseItemCallback(SortModel bean);

        public void deletItem(int position);
    }


}
