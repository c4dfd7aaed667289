/*
 * Binds a list of ClockBean alarms to rows that show a name, a 12-hour dial, repeat days and time
 * until the next ring. A long press puts one row into selection mode: its edit and delete icons
 * show and its enable toggle hides. Edits and deletes go out through ItemModifyCallBack. Enabling
 * or disabling an alarm schedules or cancels it through ClockFragmentMgr. The list is then saved
 * with ClockJsonStore and the rows are redrawn. updataDataChang must supply the list before any
 * row is bound.
 */
package com.zenvivel.dtclock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zenvivel.dtclock.R;
import com.zenvivel.dtclock.bean.ClockBean;
import com.zenvivel.dtclock.fragment.ClockFragmentMgr;
import com.zenvivel.dtclock.utils.ClockJsonStore;
import com.zenvivel.dtclock.utils.RepeatDescUtils;
import com.zenvivel.dtclock.utils.TimeFormatUtils;
import com.zenvivel.dtclock.utils.TimeUtils;
import com.zenvivel.dtclock.view.CircularSeekBar;

import java.util.Calendar;
import java.util.List;

/**
 * 功能：闹钟adapter
 */
public class ClockAdapter extends BaseAdapter {

    /** 闹钟集合 */
    private List<ClockBean> clocks;

    private LayoutInflater inflater;

    private Context context;


    /**
     * 用于判断是哪个Item是选中状态<br>
     * 默认为-1，表示没有任何Item选中
     */
    private int selectedPosition = ListView.INVALID_POSITION;

    /**
     * Receiver of edit and delete requests; null until setItemModifyCallBack is called.
     */
    private ItemModifyCallBack listener;

    private ClockFragmentMgr mgr;

    /**
     *
     * @param context
     *
     * @param mgr
     *            用来启用/禁用闹钟时，去调用mgr中的设置/取消方法
     */
    public ClockAdapter(Context context, ClockFragmentMgr mgr) {
        this.context = context;
        this.mgr = mgr;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The count stays 0 until updataDataChang gives a list, so getView is not asked for rows
        // before then.
        return clocks == null ? 0 : clocks.size();
    }

    @Override
    public Object getItem(int position) {
        return clocks==null? null : clocks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ClockBean bean = clocks.get(position);
        final ClockHolder holder;

        // A recycled row keeps its ClockHolder in its tag, so findViewById runs only when a row is
        // first inflated.
        if (convertView == null) {
            holder = new ClockHolder();
            convertView = inflater.inflate(R.layout.alarm_item, null);
            holder.nameText = (TextView) convertView.findViewById(R.id.alarm_name);
            holder.repeatText = (TextView) convertView.findViewById(R.id.repeat);
            holder.clockDial = (CircularSeekBar) convertView.findViewById(R.id.hl_clock);
            // 720 is the number of minutes in 12 hours, so one turn of the dial is half a day.
            holder.clockDial.setMaxProgress(720);
            holder.clockDial.initDial();
            holder.selectIcon = (ImageView) convertView
                    .findViewById(R.id.clock_edit);
            holder.deleteIcon = (ImageView) convertView
                    .findViewById(R.id.clock_delete);
            holder.enableSwitch = (ToggleButton) convertView
                    .findViewById(R.id.alarm_enabled);
            holder.toggleArea = (RelativeLayout) convertView
                    .findViewById(R.id.alarm_enabled_area);
            holder.itemLayout = (RelativeLayout) convertView
                    .findViewById(R.id.alarm_layout);
            holder.statusText=(TextView)convertView.findViewById(R.id.status);

            convertView.setTag(holder);
        } else
            holder = (ClockHolder) convertView.getTag();

        // 设置Item选中时的ui
        if (selectedPosition == position) {
            // Only the selected row shows the edit and delete icons, in place of the enable
            // toggle.
            holder.selectIcon.setVisibility(View.VISIBLE);
            holder.deleteIcon.setVisibility(View.VISIBLE);
            holder.toggleArea.setVisibility(View.GONE);
        } else {
            holder.selectIcon.setVisibility(View.GONE);
            holder.deleteIcon.setVisibility(View.GONE);
            holder.toggleArea.setVisibility(View.VISIBLE);
        }

        holder.nameText.setText(bean.clockName);
        // The hour is folded into 12, e.g. 14:30 gives 2*60+30 = 150 on the 0..720 dial.
        holder.clockDial
                .setProgress(bean.getSetHour() % 12 * 60 + bean.getSetMin());

        // 设置重复时间
        if (bean.isClose) {
            holder.repeatText.setText(context.getString(R.string.clock_close));
        } else {
            holder.repeatText.setText(RepeatDescUtils.getRepeatDescription(context,
                    bean.period, new StringBuffer()));
        }
        // The centre label uses the same minute value as the dial plus bean.AMorPm to tell morning
        // from afternoon.
        holder.clockDial.setCenterText(TimeUtils.getFormattedTime(context,bean.AMorPm,bean.getSetHour() % 12 * 60 + bean.getSetMin()));

        // 选中图标点击监听
        holder.selectIcon.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Selection is cleared before the edit callback runs, so the row returns to normal
                // mode.
                selectedPosition = ListView.INVALID_POSITION;
                if (listener != null)
                    listener.modifyItem(position);
            }
        });

        // 删除闹钟
        holder.deleteIcon.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                selectedPosition = ListView.INVALID_POSITION;
                // Unlike the edit handlers, this one calls the listener without a null check and
                // then redraws the list itself.
                listener.deletItem(position);
                notifyDataSetChanged();
            }
        });

        // 设置启用/禁用闹钟
        holder.enableSwitch.setChecked(!bean.isClose);

        // Listeners are set again on every bind because a recycled row must act on the bean and
        // position it shows now.
        holder.toggleArea.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Flips the stored state first; the branch below acts on the new value.
                bean.isClose = !bean.isClose;
                if (bean.isClose) {
                    // Counts clocks with the same clockId that are still open; the flipped bean is
                    // now closed, so it is not counted.
                    int openCount = 0;
                    for (int i = 0; i < clocks.size(); i++) {
                        if (clocks.get(i).clockId==bean.clockId && !clocks.get(i).isClose) {
                            openCount += 1;
                        }
                    }
                    // The system alarm is cancelled only when no other open entry shares this
                    // clockId, e.g. two open entries with id 5, one turned off, leave the alarm
                    // set.
                    if(openCount==0) {
                        mgr.sendCancelClockIntent(bean);
                    }
                }else{
                    // The next trigger is computed before scheduling, so the mgr receives a
                    // bean with mNextRingTime already set.
                    bean.addedTime =System.currentTimeMillis();
                    // The next trigger is set before sendStartClockIntent, so the scheduled bean
                    // has a fresh mNextRingTime.
                    bean.mNextRingTime = com.zenvivel.dtclock.alarm_dialog.AlarmScheduler.computeNextTrigger(bean, false);
                    mgr.sendStartClockIntent(bean);
                }
                // The whole list is saved, not just this bean, and the redraw then shows the new
                // switch and status text.
                ClockJsonStore.saveClockList(context, clocks);
                notifyDataSetChanged();
            }
        });

        holder.itemLayout.setOnLongClickListener(new OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // A long press puts this row into selection mode; returning true keeps a normal
                // click from firing as well.
                selectedPosition = position;
                notifyDataSetChanged();
                return true;
            }
        });

        // Same logic as the toggle area, except addedTime is not reset here.
        holder.enableSwitch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                bean.isClose = !bean.isClose;
                if (bean.isClose) {
                    int openCount = 0;
                    for (int i = 0; i < clocks.size(); i++) {
                        if (clocks.get(i).clockId==bean.clockId && !clocks.get(i).isClose) {
                            openCount += 1;
                        }
                    }
                    if(openCount==0) {
                        mgr.sendCancelClockIntent(bean);
                    }
                }else{
                    bean.mNextRingTime = com.zenvivel.dtclock.alarm_dialog.AlarmScheduler.computeNextTrigger(bean, false);
                    mgr.sendStartClockIntent(bean);
                }
                ClockJsonStore.saveClockList(context, clocks);
                notifyDataSetChanged();
            }
        });

        holder.itemLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // A tap on the selected row only leaves selection mode; a tap on any other row
                // asks to edit it.
                if (selectedPosition == position)
                    setIsDelet(ListView.INVALID_POSITION);
                else {
                    if (listener != null) {
                        try {
                            // A ClassCastException thrown by the callback is caught and ignored.
                            listener.modifyItem(position);
                        } catch (ClassCastException e) {

                        }
                    }
                }
            }
        });

        // The time-left line is shown only for enabled alarms and is computed from bean.setTime.
        if(bean.isClose){
            holder.statusText.setVisibility(View.GONE);
        }else{
            holder.statusText.setVisibility(View.VISIBLE);
            updateRingText(bean,bean.setTime,holder.statusText);
        }

        return convertView;
    }

    public void updataDataChang(List<ClockBean> clocks) {
        // Keeps the caller's list, not a copy, so later changes made through the toggles are
        // visible to the caller.
        this.clocks = clocks;
        notifyDataSetChanged();
    }

    public void setItemModifyCallBack(ItemModifyCallBack listener) {
        // Setting the same listener again is a no-op.
        if (listener == this.listener)
            return;
        this.listener = listener;
    }

    /**
     * 用于判断当前是否有Item处于选中状态
     */
    public boolean isDelet() {
        // INVALID_POSITION is -1, so any real position means a row is in selection mode.
        return selectedPosition != -1;
    }

    /**
     * 设置某个Item为选中状态<br>
     * 传入-1则表示无选中Item
     */
    public void setIsDelet(int position) {
        // Pass ListView.INVALID_POSITION to clear the selection; every row is redrawn either way.
        selectedPosition = position;
        notifyDataSetChanged();
    }


    private class ClockHolder {
        public TextView nameText;

        public TextView repeatText;

        public CircularSeekBar clockDial;

        public ImageView selectIcon;

        public ImageView deleteIcon;

        public ToggleButton enableSwitch;

        public RelativeLayout toggleArea;

        public RelativeLayout itemLayout;

        public TextView statusText;
    }

    /**
     * Positions passed here index into the list given to updataDataChang, which keeps the stored
     * order, so AddClockActivity reads the same clock back from its "clock_key" extra.
     */
    public interface ItemModifyCallBack {

        void modifyItem(int position);

        void chooseItemCallback(ClockBean clockBean);

        void deletItem(int position);
    }


    /**
     * Writes the time left until the given time as days, hours and minutes, using the nearest
     * repeat day in bean.period.
     */
    private void updateRingText(ClockBean bean, long time,TextView textView) {

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        int nowDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);

        // 距离最近的重复日的天数，8表示没有重复日
        int nearDayOfWeek=8 ;
        for (int i = 0; i < bean.period.length;i++) {
            if (bean.period[i]) {
                // Index 0 is Monday: Monday gives (2+5)%7 = 0. If time falls on a Wednesday,
                // (4+5)%7 = 2, so a Monday repeat at i = 0 is (0-2+7)%7 = 5 days ahead.
                int dayOfWeek = (i - (nowDayOfWeek + 5) % 7 + 7) % 7;
                if (nearDayOfWeek > dayOfWeek) {
                    nearDayOfWeek = dayOfWeek;
                }
            }
        }

        calendar.setTimeInMillis(time- System.currentTimeMillis());
        String info;
        // Hours and minute-of-hour are taken by TimeFormatUtils from the gap between time and now;
        // both can be negative once time has passed.
        int mHours  = TimeFormatUtils.toHours((int)(time- System.currentTimeMillis()));
        int mMinutes = TimeFormatUtils.getMinuteOfHour((int)(time- System.currentTimeMillis()));
        // A repeat day 1 to 6 days ahead gives the days form; no repeat day (8) or a repeat today
        // (0) gives the hours or minutes form.
        if(nearDayOfWeek!=8 && nearDayOfWeek!=0){
            if(mMinutes<0){
                // When the time has passed, one day is borrowed: days drop by 1, hours gain 23 and
                // the minutes become 60 less the minutes since then.
                mHours=mHours+23;
                int mDays=nearDayOfWeek-1;
                mMinutes=60-TimeFormatUtils.getMinuteOfHour((int)( System.currentTimeMillis()-time));
                info=  context.getString(R.string.clock_info_days_hours_minute,mDays,mHours,mMinutes);
            }else{
                info=  context.getString(R.string.clock_info_days_hours_minute,nearDayOfWeek,mHours,mMinutes);
            }
        }else{
            // A passed time without a later repeat day shows the fixed already-rung text.
            if(mHours>0){
                if(mMinutes>=0) {
                    info = context.getString(R.string.clock_info_hours_minute, mHours, mMinutes);
                }else{
                    info = "已经响铃";
                }
            }else{
                if(mMinutes>=0) {
                    info = context.getString(R.string.clock_info_minute, mMinutes);
                }else {
                    info = "已经响铃";
                }
            }
        }
        textView.setText(info);
    }

}
