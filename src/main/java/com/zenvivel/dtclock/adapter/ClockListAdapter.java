/*
 * Feeds a list of city clocks, one row per SortModel, where each row shows a name, an
 * hour-difference text, a day-difference text and a twelve-hour dial with the local time in that
 * row's zone. The first row always shows the "now" label instead of its model's name and can never
 * be selected. A long press on any other row stores its position in selectedPosition and redraws,
 * so that row shows the check icon in place of its actions. Tapping the check reports onDelete,
 * while tapping any row first cancels a pending selection and otherwise reports onSelect.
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

import com.zenvivel.dtclock.R;
import com.zenvivel.dtclock.bean.SortModel;
import com.zenvivel.dtclock.fragment.TimeTextHelper;
import com.zenvivel.dtclock.utils.LiTimeUtils;
import com.zenvivel.dtclock.utils.TimeFormatUtils;
import com.zenvivel.dtclock.utils.TimeUtils;
import com.zenvivel.dtclock.view.CircularSeekBar;

import java.util.List;
import java.util.TimeZone;

public class ClockListAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    private Context context;
    private List<SortModel> models;
    private TimeTextHelper formatter;
    private OnItemActionListener listener;
    /**
     * -1 means no row is selected; hasSelection and the click handlers test for values of 0 or
     * more.
     */
    private int selectedPosition  = -1;

    public ClockListAdapter(Context context, TimeTextHelper formatter) {
        this.context = context;
        this.formatter = formatter;
        this.inflater = LayoutInflater.from(context);
    }

    public void setModels(List<SortModel> models) {
        this.models = models;
        notifyDataSetChanged();
    }

    public void setListener(OnItemActionListener listener) {
        if (listener == this.listener) {
            return;
        }
        this.listener = listener;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public boolean hasSelection() {
        return selectedPosition >= 0;
    }

    @Override
    public int getCount() {
        // With no models the list asks for no rows, so getView, which reads models without a null
        // check, is never reached.
        return models == null ? 0 : models.size();
    }

    @Override
    public Object getItem(int position) {
        return models == null ? null : models.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they do not follow a model that moves in the list.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The bean is read before the view is reused so the listeners below can capture it for
        // this row.
        final SortModel bean = models.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.adapter_item_clock_list, null);
            holder.itemLayout = convertView.findViewById(R.id.layout_item);

            holder.nameText = convertView.findViewById(R.id.tv_name);
            holder.durationText = convertView.findViewById(R.id.tv_duration);
            holder.timeText = convertView.findViewById(R.id.tv_time);
            holder.progressBar = convertView.findViewById(R.id.progressbar);

            // 720 steps match the minutes % 720 value that bindTimeViews passes to setProgress.
            holder.progressBar.setMaxProgress(720);
            holder.progressBar.initDisplayMode();

            holder.actionsLayout = convertView.findViewById(R.id.layout_actions);
            holder.checkIcon = convertView.findViewById(R.id.iv_check);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A recycled view may still show the state of another row, so both branches set both
        // views.
        if (selectedPosition == position) {
            holder.actionsLayout.setVisibility(View.GONE);
            holder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            holder.actionsLayout.setVisibility(View.VISIBLE);
            holder.checkIcon.setVisibility(View.GONE);
        }

        if (position == 0) {
            holder.nameText.setText(context.getString(R.string.label_now));
        } else {
            holder.nameText.setText(bean.name);
        }

        bindTimeViews(holder.progressBar, holder.nameText, holder.durationText, holder.timeText, bean);

        // Listeners are set again on every bind because a recycled view would otherwise act on the
        // position and bean of the row it showed before.
        holder.checkIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position passed to onDelete is the one captured at bind time.
                selectedPosition = -1;
                if (listener != null) {
                    listener.onDelete(position);
                }
            }
        });

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While any row is selected, a tap only clears the selection and does not report
                // onSelect.
                if (selectedPosition >= 0) {
                    selectedPosition = -1;
                } else if (listener != null) {
                    listener.onSelect(bean);
                }
                notifyDataSetChanged();
            }
        });

        if (position != 0) {
            holder.itemLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ClockListAdapter.this.selectedPosition = position;
                    notifyDataSetChanged();
                    return true;
                }
            });
        } else {
            // Clearing the listener stops a recycled view from keeping a long-press handler from
            // an earlier row, which would make the first row selectable.
            holder.itemLayout.setOnLongClickListener(null);
        }

        return convertView;
    }

    private void bindTimeViews(CircularSeekBar progress, TextView nameText, TextView durationText, TextView timeText, SortModel sortModel) {
        // Both offsets are whole hours and feed only the hour-difference text, while the dial uses
        // the millisecond shift below.
        int offset = TimeUtils.getZoneOffsetHours(sortModel.zongTime);
        int nowOffset = TimeUtils.getZoneOffsetHours(TimeZone.getDefault());

        long currentTime = System.currentTimeMillis();
        // Shifts the current time by the gap between zones. For example, an offset of 9 against a
        // local 8 gives now + 3,600,000 ms.
        long time = currentTime + LiTimeUtils.getZoneShift(sortModel.zongTime);

        String hourDifference = formatter.describeHourDifference(offset, nowOffset);
        timeText.setText(hourDifference);

        // Compares the device's current time with the shifted time, so a zone already past local
        // midnight can give a different day text.
        String duration = formatter.describeDayDifference(currentTime, time);
        durationText.setText(duration);

        // The shifted time is formatted to hour and minute and then parsed back into minutes since
        // midnight.
        int minutes = TimeUtils.parseTimeToMinutes(TimeFormatUtils.formatHourMinute(time));

        if (progress != null) {
            // the dial spans 720 steps, i.e. twelve hours
            progress.setProgress(minutes % 720);
            // The modulo folds afternoon values onto the dial, so 870 becomes 150, and
            // getAmPmIndex supplies the half of the day that the fold drops.
            progress.setCenterText(TimeUtils.getFormattedTime(context, TimeFormatUtils.getAmPmIndex(time), (minutes % 720)));
        }
    }

    /**
     * Holds the row's views on the view's tag so that reused rows skip findViewById.
     */
    private class ViewHolder {
        public RelativeLayout itemLayout;
        public TextView nameText;
        public TextView durationText;
        public TextView timeText;
        public CircularSeekBar progressBar;
        public LinearLayout actionsLayout;
        public ImageView checkIcon;
    }

    /**
     * onSelect receives the tapped row's model, and onDelete receives the position that was
     * selected.
     */
    public interface OnItemActionListener {
        void onSelect(SortModel city);
        void onDelete(int position);
    }
}
