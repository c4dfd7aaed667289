/*
 * Lets the user set a first wake-up alarm, either on a 12-hour circular dial or on a 24-hour
 * wheel, pick repeat weekdays, and then save the alarm or skip. onCreate builds the views, creates
 * a default 07:00 clock and shows it on the dial. The chosen time lives in two places:
 * currentMinutes holds the dial position within a half-day, and clockBean.AMorPm holds which half.
 * The dial's circle callback flips AMorPm, and confirming the wheel rewrites both values. Add
 * converts them to a trigger time, schedules the alarm and puts it first in the stored JSON list;
 * later and back skip this, with finish results 0 for skip and 1 for add.
 */
package com.zenvivel.dtclock.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.cache.SharedPref;

import com.zenvivel.dtclock.R;
import com.zenvivel.dtclock.alarm_dialog.AlarmScheduler;
import com.zenvivel.dtclock.bean.ClockBean;
import com.zenvivel.dtclock.constant.ClockPrefs;
import com.zenvivel.dtclock.utils.TimeUtils;
import com.zenvivel.dtclock.utils.DensityUtils;
import com.zenvivel.dtclock.utils.ClockJsonStore;
import com.zenvivel.dtclock.view.CircularSeekBar;
import com.zenvivel.dtclock.view.AutoStartGuideDialog;
import com.zenvivel.privacy.PrivacyHelper;
import com.zenvivel.umlibrary.UMPostUtils;
import com.google.gson.reflect.TypeToken;
import com.lis.wheelview.WheelView;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class GetupClockActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rootLayout;
    private CircularSeekBar circularSeekBar;
    private CheckBox dayBox0;
    private CheckBox dayBox1;
    private CheckBox dayBox2;
    private CheckBox dayBox3;
    private CheckBox dayBox4;
    private CheckBox dayBox5;
    private CheckBox dayBox6;
    private CheckBox[] dayBoxes;
    private ClockBean clockBean;
    private Button laterButton;
    private Button addButton;
    /* Wheel panel for picking the alarm time */
    private LinearLayout wheelPanel;
    private View maskView;
    /**
     * Minutes into the half-day chosen by clockBean.AMorPm, taken from the dial; the dial maximum
     * is 60 * 12 = 720, so this stays inside one half.
     */
    private int currentMinutes;
    private com.lis.wheelview.TimeWheelPicker timePicker;
    private LinearLayout wheelCancelButton;
    private LinearLayout wheelConfirmButton;
    // Time bubble shown while dragging the seek bar
    private PopupWindow popupWindow;
    private TextView popupText;

    @Override
    protected Activity getActivity() {
        return this;
    }

    CircularSeekBar.CenterClickListener centerClickListener = new CircularSeekBar.CenterClickListener() {

        @Override
        public void onCenterClick() {
            // The mask is shown with the panel so that a tap outside the wheel reaches onClick and
            // closes it.
            wheelPanel.setVisibility(View.VISIBLE);
            maskView.setVisibility(View.VISIBLE);
            // The value from to24Hour is treated as minutes since midnight: /60 gives the wheel
            // hour and %60 gives the wheel minute.
            timePicker.setHour(TimeUtils.to24Hour(clockBean.AMorPm, currentMinutes) / 60);
            timePicker.setMinute(TimeUtils.to24Hour(clockBean.AMorPm, currentMinutes) % 60);
        }
    };

    CircularSeekBar.OnProgressChangeListener seekBarListener = new CircularSeekBar.OnProgressChangeListener() {

        @Override
        public void onProgressChanged(CircularSeekBar seekBar, float progress) {
            // The float progress is cut down to whole minutes.
            currentMinutes = (int) progress;
            updateCenterText();
        }
    };
    CircularSeekBar.OnCircleChangeListener circleChangeListener = new CircularSeekBar.OnCircleChangeListener() {

        @Override
        public void onCircleChange(int circleCount) {
            // Toggles between 0 and 1: (0+1)%2 = 1 and (1+1)%2 = 0. circleCount is ignored, so
            // each callback flips the half once, whatever the direction.
            clockBean.AMorPm = (clockBean.AMorPm + 1) % 2;
        }
    };
    CircularSeekBar.OnShowBarListener showBarListener = new CircularSeekBar.OnShowBarListener() {
        @Override
        public void onShowBar(boolean isProgress) {
            if (isProgress) {
                showPopup();
                // The bubble text is set here because updateCenterText only refreshes it while the
                // bubble is already showing.
                popupText.setText(circularSeekBar.getCenterText());
            } else {
                dismissPopup();
            }
        }
    };

    /**
     * Does nothing; the wheel's values are read only when the user confirms.
     */
    WheelView.OnWheelChangeListener wheelListener = new WheelView.OnWheelChangeListener() {

        @Override
        public void onWheelChanged() {
        }
    };

    private void onWheelConfirm() {
        clockBean.AMorPm = TimeUtils.getAmPmIndex(timePicker.getHour());
        // Folds the 24-hour wheel time back into dial minutes, e.g. 19:30 gives 19 % 12 * 60 + 30
        // = 450, with the half held separately in AMorPm.
        currentMinutes = timePicker.getHour() % 12 * 60 + timePicker.getMinute();
        circularSeekBar.setProgress(currentMinutes);
        wheelPanel.setVisibility(View.GONE);
        maskView.setVisibility(View.GONE);
    }

    private void initView() {
        // The "first" flag defaults to false, so the guide dialog and privacy helper run only
        // until the flag is written below.
        if (!SharedPref.getInstance(this).getBoolean("first", false)) {
            new PrivacyHelper(this);
            Dialog dialog = new AutoStartGuideDialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.show();
            SharedPref.getInstance(this).putBoolean("first", true);
        }
        // This event is logged on every call, not only when the dialog above was shown.
        UMPostUtils.INSTANCE.onEvent(this, "self_start_popwindow_show");
        rootLayout = (RelativeLayout) findViewById(R.id.rl_root_view);
        circularSeekBar = (CircularSeekBar) findViewById(R.id.csb_progress);

        // Index i matches clockBean.period[i]; saveClock and showClock loop over period.length, so
        // period can't be longer than these 7 boxes.
        dayBoxes = new CheckBox[7];
        // Weekday selection checkboxes
        dayBox0 = (CheckBox) findViewById(R.id.cb_guid_repeat0);
        dayBoxes[0] = dayBox0;
        dayBox1 = (CheckBox) findViewById(R.id.cb_guid_repeat1);
        dayBoxes[1] = dayBox1;
        dayBox2 = (CheckBox) findViewById(R.id.cb_guid_repeat2);
        dayBoxes[2] = dayBox2;
        dayBox3 = (CheckBox) findViewById(R.id.cb_guid_repeat3);
        dayBoxes[3] = dayBox3;
        dayBox4 = (CheckBox) findViewById(R.id.cb_guid_repeat4);
        dayBoxes[4] = dayBox4;
        dayBox5 = (CheckBox) findViewById(R.id.cb_guid_repeat5);
        dayBoxes[5] = dayBox5;
        dayBox6 = (CheckBox) findViewById(R.id.cb_guid_repeat6);
        dayBoxes[6] = dayBox6;

        laterButton = (Button) findViewById(R.id.btn_guide_later);
        addButton = (Button) findViewById(R.id.btn_guide_add);
        // Later button
        laterButton.setOnClickListener(this);

        // Add button
        addButton.setOnClickListener(this);
        maskView = findViewById(R.id.view_mask_bg);
        maskView.setOnClickListener(this);

        circularSeekBar.setTouchAble(true);
        circularSeekBar.init();
        circularSeekBar.setLabelText1(getString(R.string.dthh_time_label));
        circularSeekBar.setLabelText2(getString(R.string.dthh_time_label1));
        // 12 hours in minutes
        circularSeekBar.setMaxProgress(60 * 12);
        circularSeekBar.setProgress(0.0f);
        circularSeekBar.setOnViewClickListener(centerClickListener);
        // Seek listener
        circularSeekBar.setSeekBarChangeListener(seekBarListener);
        // Circle change listener
        circularSeekBar.setCircleChangeListener(circleChangeListener);
        circularSeekBar.setOnShowBarListener(showBarListener);
        circularSeekBar.setMoveRadio(2.5f);

        timePicker = new com.lis.wheelview.TimeWheelPicker(this, R.layout.view_time_wheel);
        // The wheel is built with 23 for the hour argument and 59 for the minute argument, each
        // shown as two digits with its label.
        wheelPanel = timePicker.createTimeView(23, "%02d", getString(R.string.dthh_time_label), 59, "%02d", getString(R.string.dthh_time_label1), wheelListener);
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        rl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The panel is pinned to the bottom of the root layout and stays hidden until the dial
        // centre is tapped.
        rl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rootLayout.addView(wheelPanel, rl);

        wheelCancelButton = (LinearLayout) wheelPanel.findViewById(R.id.btn_time_cancel);
        wheelCancelButton.setOnClickListener(this);
        wheelConfirmButton = (LinearLayout) wheelPanel.findViewById(R.id.btn_time_ok);
        wheelConfirmButton.setOnClickListener(this);

        wheelPanel.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Only OK writes the wheel time back; cancel and a tap on the mask both close the
            // panel and drop the wheel edits.
            case R.id.btn_time_ok:
                onWheelConfirm();
                break;
            case R.id.btn_time_cancel:
            case R.id.view_mask_bg:
                hideWheelPanel();
                break;
            case R.id.btn_guide_later:
                UMPostUtils.INSTANCE.onEvent(this, "Guidepage_click_later");
                ClockPrefs.setUsedApp(this, true);
                finishWithResult(0);
                break;
            case R.id.btn_guide_add:
                UMPostUtils.INSTANCE.onEvent(this, "Guidepage_click_add");
                ClockPrefs.setUsedApp(this, true);
                // The clock is saved before finishing, so the stored list is already written when
                // the caller gets result 1.
                saveClock();
                finishWithResult(1);
                break;
            default:
                break;
        }
    }

    private void hideWheelPanel() {
        wheelPanel.setVisibility(View.GONE);
        maskView.setVisibility(View.GONE);
    }

    private void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_getup_clock);
        initView();
        clockBean = createDefaultClock();
        showClock(clockBean);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Close the time wheel first if it is showing
            if (wheelPanel != null && wheelPanel.getVisibility() == View.VISIBLE) {
                hideWheelPanel();
                // The method returns without calling super, so the default back action doesn't run
                // and the activity stays open with the wheel hidden.
                return false;
            }
            UMPostUtils.INSTANCE.onEvent(this, "Guidepage_click_back");
            ClockPrefs.setUsedApp(this, true);
            finishWithResult(0);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * desc：update clock center text
     */
    private void updateCenterText() {
        String formattedTime = TimeUtils.getFormattedTime(this, clockBean.AMorPm, currentMinutes);
        circularSeekBar.setCenterText(formattedTime);
        // The bubble follows the centre text only while it is on screen; showPopup seeds it when
        // it appears.
        if (popupWindow != null && popupWindow.isShowing() && popupText != null) {
            popupText.setText(formattedTime);
        }
    }

    private PopupWindow createPopup() {
        View popView = LayoutInflater.from(this).inflate(R.layout.item_popup_alarm_dial, null);
        popupText = (TextView) popView.findViewById(R.id.tv_selected_time);

        // Not focusable, so it doesn't take key focus from the activity while the user drags the
        // dial.
        PopupWindow window = new PopupWindow(popView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, false);
        window.setFocusable(false);
        return window;
    }

    private void showPopup() {
        // Created once on the first drag and reused for each later drag.
        if (popupWindow == null) {
            popupWindow = createPopup();
        }
        if (!popupWindow.isShowing()) {
            // Shown at x 0 and 50dp down, with no gravity, in the window that holds the seek bar.
            popupWindow.showAtLocation(circularSeekBar, Gravity.NO_GRAVITY, 0, DensityUtils.dpToPx(this, 50));
        }
    }


    /**
     * @desc：保存闹钟
     */
    private void saveClock() {
        // setTime holds the trigger in millis from the half and the dial minutes, and clockId
        // holds the 24-hour value of the same time.
        clockBean.setTime = TimeUtils.getMillisForAmPm(clockBean.AMorPm, currentMinutes);
        clockBean.clockId = TimeUtils.to24Hour(clockBean.AMorPm, currentMinutes);
        for (int i = 0; i < clockBean.period.length; i++) {
            // The checkbox states are copied into period by index before scheduling, so the
            // schedule uses the days the user picked.
            clockBean.period[i] = dayBoxes[i].isChecked();
        }
        // Register and schedule alarm
        new com.zenvivel.dtclock.fragment.AlarmScheduler(this).scheduleAlarm(clockBean);
        // Compute next trigger time
        clockBean.mNextRingTime = AlarmScheduler.computeNextTrigger(clockBean, false);
        // Save clock settings
        ArrayList<ClockBean> clockList = (ArrayList<ClockBean>) ClockJsonStore.loadClockList(this, new TypeToken<List<ClockBean>>() {
        }.getType());
        // A null result means no list was stored yet, so a fresh list is started.
        if (clockList == null) {
            clockList = new ArrayList<>();
        }
        // The new clock goes at index 0, so the newest alarm comes first; existing entries are
        // kept as they are.
        clockList.add(0, clockBean);
        ClockJsonStore.saveClockList(this, clockList);
    }

    /**
     * @return desc：default clock
     */
    private ClockBean createDefaultClock() {
        ClockBean bean = new ClockBean();
        // A random UUID gives each new clock its own id.
        bean.id = UUID.randomUUID().toString();
        // Half 0 with 7 * 60 = 420 minutes; the same pair is used for setTime below.
        bean.clockId = TimeUtils.to24Hour(0, 7 * 60);
        bean.curWarmCount = 0;
        // Default work days
        bean.period = new boolean[]{true, true, true, true, true, false, false};
        bean.interval = 10;
        bean.isClose = false;
        bean.isVibrate = true;
        // showClock puts the dial at setTime, so it holds today's 07:00 too.
        bean.setTime = TimeUtils.getMillisForAmPm(0, 7 * 60);
        bean.voice = 50;
        bean.warmCount = 2;
        bean.nameID = 0;
        bean.clockName = getString(R.string.alarm_info_get_up);
        bean.isEnhance = true;
        bean.ringUri = "android.resource://" + getPackageName() + "/" + R.raw.minions;

        return bean;
    }

    /**
     * @param bean set alarm UI
     */
    private void showClock(ClockBean bean) {
        // The dial gets minutes within the half-day, e.g. hour 7, minute 0 gives 7 % 12 * 60 + 0 =
        // 420, and 19:00 gives the same; the half comes from bean.AMorPm, which isn't set here.
        circularSeekBar.setProgress(bean.getSetHour() % 12 * 60 + bean.getSetMin());
        for (int i = 0; i < bean.period.length; i++) {
            dayBoxes[i].setChecked(bean.period[i]);
        }
    }

    private void finishWithResult(int resultCode) {
        // The caller gets 0 from later and back and 1 from add.
        setResult(resultCode);
        finish();
    }
}
