/*
 * Runs a stopwatch with lap times, showing elapsed tenths of a second up to a 60-minute cap.
 * Button clicks post numeric codes to one Handler, and its handleMessage carries out start, reset,
 * pause, resume, lap and the periodic tick, updating state, the timing fields and the views. While
 * running, the tick re-posts itself every 100 ms and recomputes elapsed time from startTime, and
 * the state field tells onClick what each button means. Laps go into the meters list, newest
 * first, which MeterAdapter displays.
 */
package com.zenvivel.dtclock.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.zenvivel.dtclock.DTapps;
import com.zenvivel.dtclock.R;
import com.zenvivel.dtclock.adapter.MeterAdapter;
import com.zenvivel.dtclock.bean.MeterBean;
import com.zenvivel.dtclock.constant.AppConstants;
import com.zenvivel.dtclock.utils.TimeUtils;
import com.zenvivel.dtclock.view.AutofitTextView;
import com.zenvivel.umlibrary.UMPostUtils;

import java.util.ArrayList;

public class StopwatchFragment extends Fragment implements View.OnClickListener {

    //View
    private Button startButton;
    private Button stopButton;
    private Button lapButton;
    private AutofitTextView timeText;
    private ListView lapListView;
    private View lapHeader;
    private LinearLayout actionLayout;

    private Context appContext;
    private Activity activity;
    private LayoutInflater layoutInflater;
    /**
     * 0 after creation or reset, 1 when paused, 2 while running; it is also set to 1 when the
     * 60-minute cap stops the tick.
     */
    private int state = 0;
    /**
     * Lap list, newest at index 0; reset clears it.
     */
    private ArrayList<MeterBean> meters;
    private MeterAdapter meterAdapter;
    /**
     * Holds the start timestamp in millis while running, and the elapsed millis while paused.
     * Example: started at 10000 and paused at 13000 stores 3000; resuming at 20000 stores 17000,
     * and the next tick shows 30 tenths again.
     */
    private long startTime = 0;
    /**
     * Elapsed tenths as last computed by the tick; laps record this stored value rather than
     * reading the clock.
     */
    private int duration = 0;

    /**
     * onClick posts codes 1 to 5; code 6 is posted only by start, resume and the tick itself.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case 1:
                    //开始计时
                    resumeClock();
                    state = 2;
                    // A fresh start ignores any earlier value and stamps the current time.
                    startTime = System.currentTimeMillis();
                    handler.sendEmptyMessageDelayed(6, 100);
                    //更新按钮
                    stopButton.setBackgroundResource(R.drawable.btn_bg_myfonts_red);
                    // Reset leaves the labels that pause set, so start restores the lap and stop
                    // labels here.
                    lapButton.setText(appContext.getString(R.string.clock_chart));
                    stopButton.setText(appContext.getString(R.string.clock_stop));
                    //隐藏或展示
                    actionLayout.setVisibility(View.VISIBLE);
                    startButton.setVisibility(View.GONE);
                    break;
                case 2:
                    //复位 reset
                    startTime = 0;
                    // Dropping queued ticks ends the 100 ms loop; without this a pending tick
                    // would re-post itself and overwrite the zeroed display.
                    handler.removeMessages(6);
                    actionLayout.setVisibility(View.GONE);
                    lapHeader.setVisibility(View.GONE);
                    startButton.setVisibility(View.VISIBLE);
                    state = 0;
                    duration = 0;
                    timeText.setText(TimeUtils.formatDuration(duration));
                    meters.clear();
                    meterAdapter.setMeters(meters);
                    onStopped();
                    break;
                case 3:
                    //暂停 pause
                    startTime = System.currentTimeMillis() - startTime;
                    state = 1;
                    // With the queued tick removed, the display stays frozen at the last value
                    // shown.
                    handler.removeMessages(6);
                    onStopped();
                    break;
                case 4:
                    //resume
                    startTime = System.currentTimeMillis() - startTime;
                    resumeClock();
                    state = 2;
                    handler.sendEmptyMessageDelayed(6, 100);
                    break;
                case 5:
                    //插入分段时间
                    if (lapHeader.getVisibility() == View.GONE) {
                        lapHeader.setVisibility(View.VISIBLE);
                    }
                    // Inserting at index 0 keeps the newest lap first. createLap runs before the
                    // insert, so inside it meters.size() and meters.get(0) still describe the laps
                    // recorded so far.
                    meters.add(0, createLap(duration));
                    meterAdapter.setMeters(meters);
                    break;
                case 6:
                    //计时代码
                    duration = (int) ((System.currentTimeMillis() - startTime) / 100);
                    // 60 * 10 * 60 = 36000 tenths, i.e. 60 minutes. Ticking stops here, the
                    // display is pinned at 60:00.0 and the buttons act as when paused.
                    if (duration >= 60 * 10 * 60) {
                        //达到60分钟，停止计时
                        handler.removeMessages(6);
                        timeText.setText("60:00.0");
                        stopButton.setBackgroundResource(R.drawable.btn_bg_myfonts_red);
                        stopButton.setText(appContext.getString(R.string.resume));
                        lapButton.setText(appContext.getString(R.string.reset));
                        state = 1;
                        onStopped();
                        return;
                    }
                    // Re-posting keeps the loop alive. Each tick recomputes from the clock, so
                    // late messages do not add up to drift.
                    handler.sendEmptyMessageDelayed(6, 100);
                    timeText.setText(TimeUtils.formatDuration(duration));//刷新时间
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The left button records a lap while running and resets while paused; the right button pauses
     * or resumes. In state 0 neither does anything, and only the start button acts.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_btn:
                switch (state) {
                    case 2:
                        //分段时间
                        UMPostUtils.INSTANCE.onEvent(getContext(), "lap");
                        handler.sendEmptyMessage(5);
                        break;
                    case 1:
                        handler.sendEmptyMessage(2);
                        break;
                    default:
                        break;

                }
                break;
            case R.id.start_btn:
                UMPostUtils.INSTANCE.onEvent(getContext(),"Stopwatch_click_start");
                handler.sendEmptyMessage(1);
                break;
            case R.id.right_btn:
                switch (state) {
                    case 2:
                        //暂停
                        handler.sendEmptyMessage(3);
                        // The right-button labels change here at once, while the posted message
                        // runs later; the 60-minute cap sets the same labels itself.
                        stopButton.setText(appContext.getString(R.string.resume));
                        lapButton.setText(appContext.getString(R.string.reset));
                        break;
                    case 1:
                        //继续
                        handler.sendEmptyMessage(4);
                        stopButton.setText(appContext.getString(R.string.clock_stop));
                        lapButton.setText(appContext.getString(R.string.clock_chart));
                        break;
                    default:
                        break;
                }
                break;
        }
    }

    /**
     * Falls back to DTapps.getAppContext() whenever getActivity() returns null, and refreshes the
     * activity field on every call.
     */
    @Override
    public Context getContext() {
        activity = getActivity();
        return  activity == null ? DTapps.getAppContext(): activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured once. The inflater built from it is used in place of the one passed to
        // onCreateView, and the labels and the adapter also use it.
        appContext = getContext();
        layoutInflater = LayoutInflater.from(appContext);
        meters = new ArrayList<>();
    }

    @Override
    public void onDestroy() {
        // A running stopwatch re-queues its tick every 100 ms; it ends with the fragment.
        handler.removeMessages(6);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflateView(inflater, container, savedInstanceState);
    }

    private View inflateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates with no parent, so the root view's XML layout params are not resolved against
        // container.
        View view = layoutInflater.inflate(R.layout.fragment_stopwatch, null);
        startButton = (Button) view.findViewById(R.id.start_btn);
        stopButton = (Button) view.findViewById(R.id.right_btn);
        lapButton = (Button) view.findViewById(R.id.left_btn);
        // Set at inflation, so the left button shows the lap label before any click.
        lapButton.setText(appContext.getString(R.string.clock_chart));
        actionLayout = (LinearLayout) view.findViewById(R.id.operate_layout);
        lapListView = (ListView) view.findViewById(R.id.lap_list);
        timeText = (AutofitTextView) view.findViewById(R.id.stopwatch_time);
        lapHeader = view.findViewById(R.id.lap_header_layout);
        // Uses the shared typeface when one has been set, otherwise serif.
        Typeface typeface = AppConstants.typeface;
        if (typeface != null) {
            timeText.setTypeface(typeface);
        } else {
            timeText.setTypeface(Typeface.SERIF);
        }
        meterAdapter = new MeterAdapter(appContext);
        lapListView.setAdapter(meterAdapter);
        startButton.setOnClickListener(this);
        stopButton.setOnClickListener(this);
        lapButton.setOnClickListener(this);
        return view;
    }

    /**
     * Builds a lap from elapsed tenths, reading meters before the new lap is inserted, so id is
     * the current count plus one and meters.get(0) is the previous lap. Example: a previous lap at
     * 150 and now 420 gives timeStr for 420 and intervalStr for 270. The first lap's interval is
     * its own time.
     */
    public MeterBean createLap(int duration) {
        MeterBean meter = new MeterBean();
        meter.id = meters.size() + 1;
        meter.timeStr = TimeUtils.formatDuration(duration);
        meter.time = duration;
        if (meter.id == 1) {
            meter.intervalStr = meter.timeStr;
        } else {
            meter.intervalStr = TimeUtils.formatDuration(duration - meters.get(0).time);
        }
        return meter;
    }

    private void resumeClock() {
    }

    private void onStopped() {

    }
}
