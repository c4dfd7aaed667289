/*
 * Lets the user create or edit one alarm clock. The screen has a 12‑hour circular dial, weekday
 * boxes and slide-in panels for snooze, volume and ringtone. onCreate loads the stored clock list
 * through ClockJsonStore and takes the clock at the index passed as "clock_key", or asks
 * AlarmScheduler for a new one. initView then builds every view and finishes with bindClock, which
 * copies the clock's fields into the widgets. Panels open and close through switchPanel, and the
 * overlay view's visibility marks whether any panel or the wheel picker is open. saveClock copies
 * the widgets back into the clock, reschedules it, sorts the list and stores it before
 * finishWithResult closes the screen.
 */
package com.zenvivel.dtclock.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.droidlover.xdroidmvp.rings.model.SearchRingsResourcesModel;
import cn.droidlover.xdroidmvp.rings.net.SearchRingsResourcsApi;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.zenvivel.dtclock.adapter.RingVpAdapter;
import com.zenvivel.dtclock.adapter.RingsAdapter;
import com.zenvivel.dtclock.bean.ClockBean;
import com.zenvivel.dtclock.bean.RingBean;
import com.zenvivel.dtclock.constant.ClockPrefs;
import com.zenvivel.dtclock.fragment.AlarmScheduler;
import com.zenvivel.dtclock.utils.TimeUtils;
import com.zenvivel.dtclock.utils.VolumeFader;
import com.zenvivel.dtclock.utils.DensityUtils;
import com.zenvivel.dtclock.utils.VibrateUtils;
import com.zenvivel.dtclock.utils.ClockJsonStore;
import com.zenvivel.dtclock.view.BlurUtils;
import com.zenvivel.dtclock.view.CircularSeekBar;
import com.zenvivel.dtclock.worker.LocalAudioLoader;
import com.zenvivel.dtclock.worker.RingPlayer;
import com.zenvivel.dtclock.worker.RingtoneWorker;
import com.zenvivel.umlibrary.UMPostUtils;
import com.dt.idobox.R;
import com.google.gson.reflect.TypeToken;
import com.lis.wheelview.WheelView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * One click listener serves most views through the id switch in onClick. One SeekBar listener
 * serves both the snooze and the volume bars, told apart by bar id.
 */
public class AddClockActivity extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener{
    private RelativeLayout rootLayout;
    private CheckBox dayCheckBox0;
    private CheckBox dayCheckBox1;
    private CheckBox dayCheckBox2;
    private CheckBox dayCheckBox3;
    private CheckBox dayCheckBox4;
    private CheckBox dayCheckBox5;
    private CheckBox dayCheckBox6;
    private TextView cancelText;
    private TextView deleteButton;
    private TextView clockNameText;
    private TextView volumeLabelText;
    private TextView ringNameText;
    private TextView snoozeText;
    private CircularSeekBar circularSeekBar;
    private View overlayView;
    private Button saveButton;
    private ImageView backgroundImage;
    private LinearLayout timePickerPanel;
    private LinearLayout cancelTimeButton;
    private LinearLayout confirmTimeButton;
    private View repeatArea;
    private View bottomLayout;
    private RelativeLayout ringPanel;
    private View dimView;
    private LinearLayout snoozePanel;
    private TextView snoozeValueText;
    private SeekBar snoozeSeekBar;
    private LinearLayout volumePanel;
    private TextView volumePercentText;
    private SeekBar volumeSeekBar;
    private CheckBox vibrateBox;
    private CheckBox crescendoBox;
    private RelativeLayout ringListLayout;
    private ListView ringListView;
    private RelativeLayout onlineRingPage;
    /**
     * Views of the online ring page, inflated in initRingViews. loadOnlineRings toggles between
     * the error layout and the content list depending on the request outcome.
     */
    XRecyclerContentLayout onlineRingContent;
    RelativeLayout errorLayout;
    ImageView ringRefreshButton;
    private ViewPager ringViewPager;
    private LinearLayout systemRingTabButton;
    private LinearLayout localRingTabButton;
    private View onlineRingTab;
    private View localRingsContainer;
    /**
     * Each hide method recycles its own panel bitmap field, while switchPanel stores every new
     * blurred snapshot in panelBackgroundBitmap.
     */
    private Bitmap ringPanelBitmap;
    private Bitmap snoozePanelBitmap;
    private Bitmap volumePanelBitmap;
    private Bitmap panelBackgroundBitmap;
    /**
     * Box i mirrors clock.period[i]. bindClock and saveClock both loop over clock.period.length
     * and index this seven-element array, so period must not be longer than seven.
     */
    private CheckBox[] dayCheckBoxes;
    /**
     * Minutes within the current half day, 0 to 720, the range set on the dial. Together with
     * clock.AMorPm it gives the time of day; 2:30 PM is 150 here with the PM index.
     */
    private int totalMinutes;
    private com.lis.wheelview.WheelTimePicker timePicker;
    private ClockBean clock;
    private AlarmScheduler alarmScheduler;
    /**
     * The whole stored list. When editing, clock is one of its elements and is changed in place; a
     * new clock is appended only in saveClock.
     */
    private ArrayList<ClockBean> clockList;
    /**
     * Set by loadClock. It decides whether the delete button shows, which labels the buttons get,
     * whether saveClock appends, and which analytics event finishWithResult sends.
     */
    private boolean isNewClock;
    private RingPlayer ringPlayer;
    private VolumeFader volumeController;
    /**
     * A single adapter holds either the system or the local list; selectRingTab swaps the list it
     * shows.
     */
    private com.zenvivel.dtclock.adapter.RingListAdapter ringListAdapter;
    private List<RingBean> systemRingList;
    private List<RingBean> localRingList;
    /**
     * Uri picked in the online list. It is read only while usingOnlineRing is true.
     */
    String selectedRingUri;
    private String currentRingName;
    /**
     * The clock's ring uri at the moment the screen opened. It is the fallback when no list
     * adapter exists, and loadRingLists matches it to find the current ring's name.
     */
    private String originalRingUri;
    private View bottomButton;
    /**
     * True after a pick in the online list and false after a pick in the local or system list.
     * saveClock and the volume preview use it to choose the uri source.
     */
    private boolean usingOnlineRing = false;
    /**
     * What 20001 and 20002 do is shown here: 20001 shows the dial circle and 20002 hides it. 20001
     * is sent with a 100 ms delay from onResume and restoreCircleView, and 20002 is sent when the
     * dial's animation ends.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 20001:
                    circularSeekBar.showCircle();
                    break;
                case 20002:
                    circularSeekBar.hideCircle();
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Label clicks toggle their panel: if it is already visible, everything closes through
     * switchPanel(0), otherwise that panel opens. The result codes are 2 for delete, RESULT_OK for
     * cancel and RESULT_FIRST_USER for save.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            // These three views belong to the first-use guide; tapping any of them dismisses it.
            case R.id.first_centen_clock:
            case R.id.rl_circle_tip_content:
            case R.id.btn_add_next:
                restoreCircleView();
                break;
            case R.id.delete_alarm_btn:
                UMPostUtils.INSTANCE.onEvent(this, "delete_alarm");
                // Delete hands the list and the clock to the scheduler and leaves with result code
                // 2, distinct from the codes used by cancel and save.
                alarmScheduler.removeClock(clockList, clock);
                finishWithResult(2, true);
                break;
            case R.id.system_ring_tab:
                selectRingTab(1, false);
                break;
            case R.id.local_ring_tab:
                selectRingTab(2, false);
                break;
            case R.id.btn_cancel:
                finishWithResult(Activity.RESULT_OK, true);
                break;
            case R.id.btn_save:
                // saveClock reads the check boxes, name label and panel boxes, so it must run
                // before the overlay closes and the activity finishes.
                saveClock();
                hideOverlayIfShown();
                finishWithResult(Activity.RESULT_FIRST_USER, false);
                break;
            case R.id.alarm_name:
                // Any open panel closes first. The editor's answer comes back through
                // onActivityResult.
                switchPanel(0);
                openClockNameEditor();
                UMPostUtils.INSTANCE.onEvent(this, "title");
                break;
            case R.id.ring_label:
                if(ringPanel!= null && ringPanel.getVisibility() == View.VISIBLE){
                    switchPanel(0);
                }else {
                    switchPanel(3);
                }
                UMPostUtils.INSTANCE.onEvent(this, "ring");
                break;
            case R.id.snooze_view:
                if(snoozePanel!= null && snoozePanel.getVisibility() == View.VISIBLE){
                    switchPanel(0);
                }else {
                    switchPanel(2);
                }
                UMPostUtils.INSTANCE.onEvent(this, "snooze");
                break;
            case R.id.clock_dim_bg:
                hideOverlayIfShown();
                break;
            case R.id.volume_label:
                if(volumePanel!= null && volumePanel.getVisibility() == View.VISIBLE){
                    switchPanel(0);
                }else {
                    switchPanel(4);
                }
                UMPostUtils.INSTANCE.onEvent(this, "volume");
                break;
            case R.id.btn_time_picker_cancel:
                hideTimePicker();
                break;
            case R.id.btn_time_picker_confirm:
                confirmTimePicker();
                break;
        }
    }
    /**
     * Hold the user's own choice separately from the boxes. setVolume forces the boxes at volume 0
     * and restores them from these flags once the volume rises again. bindClock overwrites both
     * defaults from the clock.
     */
    private boolean crescendoEnabled = true;
    private boolean vibrateEnabled = false;
    /**
     * Only logs the tap. The checked state of each day box is read directly in saveClock.
     */
    private View.OnClickListener repeatClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
           UMPostUtils.INSTANCE.onEvent(AddClockActivity.this, "Click_repeat");
        }
    };
    /**
     * A tap on the dial centre opens the wheel picker over the overlay. The dial value is turned
     * into a 24‑hour minute count, which the picker gets split as value / 60 for the hour and
     * value % 60 for the minute.
     */
    CircularSeekBar.CenterClickListener centerClickListener = new CircularSeekBar.CenterClickListener() {
        @Override
        public void onCenterClick() {
            timePickerPanel.setVisibility(View.VISIBLE);
            overlayView.setVisibility(View.VISIBLE);
            timePicker.setHour(TimeUtils.to24Hour(clock.AMorPm, totalMinutes)/60);
            timePicker.setMinute(TimeUtils.to24Hour(clock.AMorPm, totalMinutes)%60);
        }
    };
    /**
     * The dial reports a float, which is truncated to whole minutes before the centre text and
     * popup are refreshed.
     */
    CircularSeekBar.OnProgressChangeListener seekBarChangeListener = new CircularSeekBar.OnProgressChangeListener() {
        @Override
        public void onProgressChanged(CircularSeekBar bar, float progress) {
            totalMinutes = (int)progress;
            updateCenterText();
        }
    };
    /**
     * Each full turn of the dial flips the half day: (0 + 1) % 2 = 1 and (1 + 1) % 2 = 0.
     */
    CircularSeekBar.OnCircleChangeListener circleChangeListener = new CircularSeekBar.OnCircleChangeListener() {
        @Override
        public void onCircleChanged(int circle) {
            clock.AMorPm = (clock.AMorPm+1)%2;
        }
    };
    /**
     * When the dial reports its bar shown, the popup is created if needed, shown, and given the
     * dial's current centre text. updateCenterText keeps it current after that. When the bar is
     * hidden, the popup is dismissed.
     */
    CircularSeekBar.OnShowBarListener showBarListener = new CircularSeekBar.OnShowBarListener() {
        @Override
        public void onShowBar(boolean isShow) {
            if(isShow){
                showCenterPopup();
                popupTimeText.setText(circularSeekBar.getCenterText());
            }else {
                dismissPopup();
            }
        }
    };
    CircularSeekBar.AnimFinishListener animFinishedListener = new CircularSeekBar.AnimFinishListener() {
        @Override
        public void onAnimFinished() {
            // onDestroy clears handler, so the check stops a late animation callback from posting
            // to it.
            if(handler != null){
                handler.sendEmptyMessage(20002);
            }
        }
    };
    /**
     * Wheel movement is ignored; the picker's values are read only in confirmTimePicker.
     */
    WheelView.OnWheelChangeListener wheelListener = new WheelView.OnWheelChangeListener() {
        @Override
        public void onWheelChanged() {

        }
    };
    ViewPager.OnPageChangeListener pageChangeListener =
            new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }
                @Override
                public void onPageSelected(int position) {
                    // Pages 0 and 1 map straight to tab indexes, and page 2 (online) maps to index
                    // 3. Passing true keeps selectRingTab from moving the pager again. Swiping to
                    // page 1 always loads the system list.
                    selectRingTab(position == 2 ? 3 : position, true);
                }
                @Override
                public void onPageScrollStateChanged(int state) {
                }
            };
    /**
     * Tapping the guide's indicator dismisses the guide the same way the guide views do.
     */
    CircularSeekBar.IndicateListener indicateControlListener = new CircularSeekBar.IndicateListener() {
        @Override
        public void onIndicate() {
            restoreCircleView();
        }
    };
    /**
     * Created on first use by showCenterPopup; popupTimeText is filled in while the popup is
     * built.
     */
    private PopupWindow centerPopup;
    private TextView popupTimeText;
    /**
     * Used only to choose the analytics event in saveClock. loadRingLists and the list adapter's
     * select callback set it.
     */
    private boolean isSystemRing = true;
    /**
     * Order matters here. loadClock has already set clock and isNewClock, which the button labels
     * read. The day boxes, snooze views and volume panel must exist before bindClock runs last.
     * initVolumePanel creates ringPlayer before initRingViews hands it to the online adapter.
     */
    private void initView() {
        rootLayout = (RelativeLayout) findViewById(R.id.back_layout);
        initDayBoxes();
        cancelText = (TextView) findViewById(R.id.btn_cancel);
        cancelText.setOnClickListener(this);
        deleteButton = (TextView) findViewById(R.id.delete_alarm_btn);
        if (isNewClock) {
            deleteButton.setVisibility(View.GONE);
        } else {
            // For an existing clock where clock.isLatterClock() holds, the dialog with its later
            // ring time opens before the rest of the screen is built.
            if(clock.isLatterClock()){
                showLaterRingDialog();
            }
            deleteButton.setVisibility(View.VISIBLE);
        }
        deleteButton.setOnClickListener(this);
        if (isNewClock) {
            cancelText.setText(this.getString(R.string.btn_cancel));
        } else {
            cancelText.setText(this.getString(R.string.btn_delete));
        }
        LinearLayout nameLayout = (LinearLayout) findViewById(R.id.ll_name);
        clockNameText = (TextView) findViewById(R.id.alarm_name);
        dimView = findViewById(R.id.clock_dim);
        clockNameText.setOnClickListener(this);

        volumeLabelText = (TextView) findViewById(R.id.volume_label);
        volumeLabelText.setOnClickListener(this);

        ringNameText = (TextView) findViewById(R.id.ring_label);
        ringNameText.setOnClickListener(this);
        snoozeText = (TextView) findViewById(R.id.snooze_view);
        snoozeText.setOnClickListener(this);
        circularSeekBar = (CircularSeekBar) findViewById(R.id.clockView);
        overlayView = findViewById(R.id.clock_dim_bg);
        overlayView.setOnClickListener(this);
        repeatArea = findViewById(R.id.first_centen_clock);
        repeatArea.setOnClickListener(this);
        bottomButton = findViewById(R.id.btn_add_next);
        bottomButton.setOnClickListener(this);
        bottomLayout = findViewById(R.id.rl_circle_tip_content);
        bottomLayout.setOnClickListener(this);
        saveButton = (Button) findViewById(R.id.btn_save);
        saveButton.setOnClickListener(this);
        if (isNewClock) {
            saveButton.setText(this.getString(R.string.btn_add));
        } else {
            saveButton.setText(this.getString(R.string.btn_save));
        }
        circularSeekBar.setTouchAble(true);
        circularSeekBar.initCircle();
        circularSeekBar.setLabelText1(this.getString(R.string.pickerview_hours));
        circularSeekBar.setLabelText2(this.getString(R.string.pickerview_minutes));
        // 720 minutes is one half day, so one full turn of the dial is twelve hours and
        // circleChangeListener flips the half-day index on each turn.
        circularSeekBar.setMaxProgress(720);
        circularSeekBar.setProgress(0);
        circularSeekBar.setOnViewClickListener(centerClickListener);
        circularSeekBar.setSeekBarChangeListener(seekBarChangeListener);
        circularSeekBar.setCircleChangeListener(circleChangeListener);
        circularSeekBar.setOnShowBarListener(showBarListener);
        circularSeekBar.setAnimFinshedListener(animFinishedListener);
        circularSeekBar.setMoveRadio(2.5f);

        // The guide shows while ClockPrefs.getFirstAddClock returns false. restoreCircleView
        // stores true, so the guide appears only until it is dismissed once.
        if(!ClockPrefs.getFirstAddClock(this)){
            circularSeekBar.setIndicateContorl(indicateControlListener);
            circularSeekBar.setIsShowIndicate(true);
            circularSeekBar.setIndicateTopText(this.getString(R.string.circle_tip1));
            circularSeekBar.setIndicateBottomText(this.getString(R.string.circle_tip2));
            repeatArea.setVisibility(View.VISIBLE);
            bottomButton.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
        }
        timePicker = new com.lis.wheelview.WheelTimePicker(this, R.layout.wheeldatetimepickerview);
        // The hour wheel is created with 23 and the minute wheel with 59, each formatted as two
        // digits, so the picker works in 24‑hour time.
        timePickerPanel = timePicker.createView(23, "%02d",
                this.getString(R.string.pickerview_hours), 59, "%02d", this.getString(R.string.pickerview_minutes), wheelListener);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Giving the panel a click listener makes it clickable, so taps on its empty space are
        // taken by the panel instead of reaching the views beneath. onClick has no case for it.
        timePickerPanel.setOnClickListener(this);
        // The picker sits at the bottom of the root layout and stays hidden until the dial centre
        // is tapped.
        rootLayout.addView(timePickerPanel, params);
        cancelTimeButton = (LinearLayout)timePickerPanel.findViewById(R.id.btn_time_picker_cancel);
        cancelTimeButton.setOnClickListener(this);
        confirmTimeButton = (LinearLayout)timePickerPanel.findViewById(R.id.btn_time_picker_confirm);
        confirmTimeButton.setOnClickListener(this);
        timePickerPanel.setVisibility(View.GONE);
        backgroundImage = (ImageView) findViewById(R.id.iamge_background);
        initSnoozeViews();
        initVolumePanel();
        initRingViews();
        this.bindClock(clock);
    }
    /**
     * Only the name editor is started for a result. A returned non-empty name replaces the label,
     * and saveClock later reads the label as the clock name. A null intent leaves the label
     * unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if(intent == null) {
            return;
        }
        String name = intent.getStringExtra("clock_name");
        if (!TextUtils.isEmpty(name)) {
            clockNameText.setText(name);
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }
    /**
     * "clock_key" is an index into the stored list, and a missing value or -1 means a new clock.
     * originalRingUri is captured before any ring can be picked, so it keeps the stored value.
     */
    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        this.setContentView(R.layout.act_add_clock);
        alarmScheduler = new AlarmScheduler(this);
        Intent intent = getIntent();
        int key = -1;
        if (intent != null) {
            key = intent.getIntExtra("clock_key", -1);
        }
        clock = loadClock(key);
        originalRingUri = clock.ringUri;
        initView();
        // Set after initView so that the first onResume may show the dial circle.
        firstResume = true;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // With handler null, animFinishedListener skips its message after the activity is gone.
        if (handler != null) {
            handler = null;
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press normally arrives here as ACTION_DOWN. An open panel is closed first (the
        // volume panel puts the system volume back); else it finishes without setting a result
        // and stops any preview. The later back branch is therefore reached only for other
        // actions.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (hideOverlayIfShown()) {
                return true;
            }
            this.finish();
            if (ringPlayer != null && ringPlayer.isPlaying()) {
                ringPlayer.stopPlayer();
            }
            return true;
        }
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if(hideOverlayIfShown()){
                return false;
            }
            finishWithResult(Activity.RESULT_OK, true);
        } else if(KeyEvent.KEYCODE_VOLUME_UP == keyCode || KeyEvent.KEYCODE_VOLUME_DOWN == keyCode){
            if(volumePanel != null && volumePanel.getVisibility() == View.VISIBLE){
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * fromUser matters only for the volume bar. Values set from code, as in bindClock, update the
     * clock but not the system volume.
     */
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId()) {
            case R.id.snooze_seek_bar:
                setSnoozeInterval(progress);
                break;
            case R.id.volume_seek_bar:
                setVolume(progress, fromUser);
                break;
        }
    }
    public void onStartTrackingTouch(SeekBar seekBar) {
    }
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
    private boolean firstResume;
    /**
     * Runs its body only on the first resume, and only once the guide was dismissed earlier. The
     * circle then shows after 100 ms; later resumes skip this because firstResume turns false.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(firstResume&& ClockPrefs.getFirstAddClock(this)) {
            handler.sendEmptyMessageDelayed(20001, 100);
            firstResume = !firstResume;
        }
    }

    private void dismissPopup() {
        if(centerPopup!= null && centerPopup.isShowing()){
            centerPopup.dismiss();
        }
    }

    /**
     * The volume bar's maximum is VolumeFader's maximum, so clock.voice is counted in volume
     * steps. The label percentage uses integer division: voice 7 with a maximum of 15 gives 700 /
     * 15 = 46%, followed by "&" and the vibrate text when vibration is on.
     */
    private void initVolumePanel() {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        volumeController = new VolumeFader(audioManager);
        volumePanel = (LinearLayout) findViewById(R.id.volume_panel);
        volumePanel.setOnClickListener(this);
        volumePercentText = (TextView) findViewById(R.id.volume_num);
        volumeSeekBar = (SeekBar) findViewById(R.id.volume_seek_bar);
        vibrateBox = (CheckBox) findViewById(R.id.save_ring);
        crescendoBox = (CheckBox) findViewById(R.id.crescendo);
        volumeSeekBar.setMax(volumeController.getMaxVolume());
        volumeSeekBar.setOnSeekBarChangeListener(this);
        ringPlayer = new RingPlayer(this);
        volumeLabelText.setText(clock.voice * 100 / volumeController.getMaxVolume() + "%" +
            (clock.isVibrate ? "&"+getString (R.string.vibrate) : ""));
        vibrateEnabled = clock.isVibrate;
        // A click listener rather than a change listener records the user's choice. The setChecked
        // calls in setVolume and bindClock do not fire click listeners, so they never overwrite
        // vibrateEnabled.
        vibrateBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMPostUtils.INSTANCE.onEvent(AddClockActivity.this, "vibrate");
                vibrateEnabled = vibrateBox.isChecked();
                if (volumeLabelText != null) {
                    if(vibrateBox!= null && vibrateBox.isChecked()) {
                        volumeLabelText.setText(clock.voice * 100 / volumeController.getMaxVolume() + "%" + "&" + getString (R.string.vibrate));
                    }else {
                        volumeLabelText.setText(clock.voice * 100 / volumeController.getMaxVolume() + "%");
                    }
                }
            }
        });
        vibrateBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            }
        });
        crescendoBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            }
        });
        // Like the vibrate box: only a real tap updates crescendoEnabled, which setVolume uses to
        // re-check the box after volume 0.
        crescendoBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMPostUtils.INSTANCE.onEvent(AddClockActivity.this, "ringtone crescendo");
                crescendoEnabled = crescendoBox.isChecked();
            }
        });
    }
    /**
     * Formats the dial value with the current half-day index and updates both the dial centre and,
     * while it is shown, the drag popup.
     */
    private void updateCenterText() {
        String text = TimeUtils.getFormattedTime(this, clock.AMorPm, totalMinutes);
            circularSeekBar.setCenterText(text);
        if(centerPopup!= null && centerPopup.isShowing() && popupTimeText!= null){
            popupTimeText.setText(text);
        }
    }

    /**
     * The event choice rests on isSystemRing, which reflects the last pick in the local or system
     * list or the match found in loadRingLists.
     */
    private void saveClock() {
        if (isSystemRing) {
            UMPostUtils.INSTANCE.onEvent(this, "Ringtone_system");
        } else {
            UMPostUtils.INSTANCE.onEvent(this, "Ringtone_custom");
        }
        clock.setTime = TimeUtils.getMillisForAmPm(clock.AMorPm, totalMinutes);
        // The old id is kept in a scratch bean before clockId is replaced. clockId is the time of
        // day in minutes, the value the picker splits into hour and minute, so 19:30 gives 1170,
        // and two clocks at the same time share an id.
        ClockBean oldAlarm = new ClockBean();
        oldAlarm.clockId = clock.clockId;
        clock.clockId = TimeUtils.to24Hour(clock.AMorPm, totalMinutes);
        // An online pick applies only if a uri was actually chosen; otherwise the clock keeps its
        // current ringUri. On the list path the adapter's selection is used, falling back to
        // originalRingUri only when there is no adapter.
        if(usingOnlineRing){
            if(selectedRingUri!= null) {
                clock.ringUri = selectedRingUri;
            }
        }else {
            clock.ringUri = (ringListAdapter == null ? originalRingUri : ringListAdapter.getSelectedUri());
        }
        clock.ringAlbum_id = (ringListAdapter == null ? clock.ringAlbum_id : ringListAdapter.getSelectedAlbumId());
        clock.isEnhance = crescendoBox.isChecked();
        clock.isVibrate = vibrateBox.isChecked();
        clock.clockName = clockNameText.getText().toString();
        clock.addedTime = System.currentTimeMillis();
        // The repeat days are copied straight from the boxes, index for index.
        for (int i = 0; i < clock.period.length; i++) {
            clock.period[i] = dayCheckBoxes[i].isChecked();
        }
        // A new clock is appended here. An edited clock is already in the list and is switched
        // back on.
        if (isNewClock) {
            clockList.add(clock);
        }else {
            clock.isClose = false;
            // A new time moves the clock to another system alarm; the old one goes unless an open
            // clock still has it.
            boolean oldAlarmInUse = false;
            for (ClockBean other : clockList) {
                oldAlarmInUse |= other.clockId == oldAlarm.clockId && !other.isClose;
            }
            if (!oldAlarmInUse) {
                alarmScheduler.cancelAlarm(oldAlarm);
            }
        }
        // Passes the clock's snooze interval, volume, vibrate, crescendo and ring settings to the
        // scheduler, then schedules the clock itself.
        alarmScheduler.saveClock(clock.interval, clock.voice, clock.isVibrate, clock.isEnhance, clock.ringUri, clock.ringAlbum_id);
        alarmScheduler.scheduleAlarm(clock);
        // The next trigger time comes from the AlarmScheduler in the alarm_dialog package, a
        // different class from the alarmScheduler field.
        clock.mNextRingTime = com.zenvivel.dtclock.alarm_dialog.AlarmScheduler.computeNextTrigger(clock, false);
        // Sorts ascending by clockId, that is by time of day. Collections.sort is stable, so
        // clocks with equal ids keep their order.
        if (clockList.size() > 1) {
            Collections.sort(clockList, new Comparator<ClockBean>() {
                @Override
                public int compare(ClockBean lhs, ClockBean rhs) {
                    return lhs.clockId > rhs.clockId?1:(lhs.clockId == rhs.clockId?0:-1);
                }
            });
        }
        // The list is stored after sorting, so the saved order matches the order of the ring
        // times.
        ClockJsonStore.saveClockList(this, clockList);
        // The event name carries the snooze minutes, for example "snooze_10".
        UMPostUtils.INSTANCE.onEvent(this, "snooze_" + clock.interval);
    }
    private void hideTimePicker() {
        timePickerPanel.setVisibility(View.GONE);
        overlayView.setVisibility(View.GONE);
    }
    /**
     * Works on a background thread. The system list gets the bundled default ring at index 0,
     * addressed by an android.resource uri built from the package name and raw id. The name of the
     * current ring is found by suffix match, in the system list first and in the local list only
     * when no system ring matched. Within a list, the last match wins. The list fields written
     * here are read later by selectRingTab.
     */
    private void loadRingLists() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                RingBean defaultRing = new RingBean();
                defaultRing.name = getString(R.string.default_system_bell);
                defaultRing.uri = "android.resource://" + getPackageName() + "/" + R.raw.default_ring;
                RingtoneWorker ringtoneWorker = new RingtoneWorker(AddClockActivity.this);
                systemRingList = ringtoneWorker.getRingBeanList(RingtoneManager.TYPE_RINGTONE);
                systemRingList.add(0, defaultRing);
                try {
                    LocalAudioLoader localAudioLoader = LocalAudioLoader.instance(getApplication().getContentResolver());
                    localRingList = localAudioLoader.getMusicUrlList();
                    for (int i = 0; i < systemRingList.size(); i++) {
                        if(systemRingList.get(i).uri.endsWith(originalRingUri)){
                            currentRingName = systemRingList.get(i).name;
                            isSystemRing = true;
                        }
                    }
                    if(TextUtils.isEmpty(currentRingName)) {
                        for (int i = 0; i < localRingList.size(); i++) {
                            if(localRingList.get(i).uri.endsWith(originalRingUri)){
                                currentRingName = localRingList.get(i).name;
                                isSystemRing = false;
                            }
                        }
                    }
                    // The adapter and label may only be touched on the main thread, so the results
                    // are posted there. The label changes only when a name was found.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (ringListAdapter != null) {
                                ringListAdapter.setRingList(systemRingList, true);
                            }
                            if(ringNameText!= null && ringListAdapter != null && !TextUtils.isEmpty(currentRingName)){
                                ringNameText.setText(currentRingName);
                            }
                        }
                    });
                } catch (SecurityException ignored) {
                }
            }
        }.start();
    }
    /**
     * The popup is not focusable, so it does not take focus or key events from the activity while
     * it is shown.
     */
    private PopupWindow createCenterPopup() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.v_center_tip, null);
        popupTimeText = (TextView)contentView.findViewById(R.id.tv_time);
        PopupWindow popupWindow = new PopupWindow(contentView,  ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setFocusable(false);
        return popupWindow;
    }
    /**
     * Acts only when the panel is visible. recycleBitmap also drops the dial's drawing cache.
     */
    private void hideSnoozePanel() {
        if (snoozePanel != null && snoozePanel.getVisibility() == View.VISIBLE) {
            snoozePanel.setVisibility(View.GONE);
            recycleBitmap(snoozePanelBitmap);
        }
    }
    /**
     * The overlay's visibility stands for any open panel or picker, because switchPanel and the
     * dial centre click both show it. Returns true when something was closed, which lets the back
     * key close a panel instead of leaving the screen.
     */
    private boolean hideOverlayIfShown() {
        if (overlayView.getVisibility() == View.VISIBLE) {
            overlayView.setVisibility(View.GONE);
            switchPanel(0);
            if(timePickerPanel.getVisibility() == View.VISIBLE){
                timePickerPanel.setVisibility(View.GONE);
            }
            return true;
        } else {
            return false;
        }
    }
    /**
     * Puts back the system volume that dragging the bar had changed, and stops the preview that
     * setVolume started.
     */
    private void hideVolumePanel() {
        if (volumePanel != null && volumePanel.getVisibility() == View.VISIBLE) {
            volumeController.restoreVolume();
            volumePanel.setVisibility(View.GONE);
            recycleBitmap(volumePanelBitmap);
            if (ringPlayer != null && ringPlayer.isPlaying()) {
                ringPlayer.stopPlayer();
            }
        }
    }
    /**
     * The pager holds three pages in the order default, ring list and online, and starts on the
     * ring list. The list page's single adapter is swapped between the system and local lists by
     * selectRingTab. A pick there updates the label and clears usingOnlineRing.
     */
    private void initRingViews() {
        ringPanel = (RelativeLayout) findViewById(R.id.ring_panel);
        systemRingTabButton = (LinearLayout) findViewById(R.id.system_ring_tab);
        localRingTabButton = (LinearLayout) findViewById(R.id.local_ring_tab);
        onlineRingTab = findViewById(R.id.online_ring_tab);
        localRingsContainer = findViewById(R.id.online_local_ring);
        ringViewPager = (ViewPager) findViewById(R.id.ring_pager);
        ringViewPager.setOnPageChangeListener(pageChangeListener);
        defaultRingPage = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.activity_ring_select_default, null);
        ringListLayout = (RelativeLayout)LayoutInflater.from(this).inflate(R.layout.v_ring, null);
        ringListView = (ListView)ringListLayout.findViewById(R.id.ring_list);
        onlineRingPage = (RelativeLayout)LayoutInflater.from(this).inflate(R.layout.activity_ring_select_online, null);
        onlineRingContent = (XRecyclerContentLayout) onlineRingPage.findViewById(R.id.recycle_view);
        errorLayout = (RelativeLayout) onlineRingPage.findViewById(R.id.net_error_layout);
        ringRefreshButton = (ImageView) onlineRingPage.findViewById(R.id.refresh_net);


        ringListAdapter = new com.zenvivel.dtclock.adapter.RingListAdapter(this, originalRingUri, clock.ringAlbum_id);
        ringListAdapter.setOnRingSelectListener(new com.zenvivel.dtclock.adapter.RingListAdapter.OnRingSelectListener() {
            @Override
            public void onRingSelected(String ringName, boolean isSystem) {
                if (ringNameText != null) {
                    ringNameText.setText(ringName);
                }
                isSystemRing = isSystem;
                usingOnlineRing = false;
            }
        });
        ringListView.setAdapter(ringListAdapter);

        List<View> views = new ArrayList<>();
        views.add(defaultRingPage);
        views.add(ringListLayout);
        views.add(onlineRingPage);
        ringPagerAdapter = new RingVpAdapter(views);
        ringViewPager.setAdapter(ringPagerAdapter);
        ringViewPager.setCurrentItem(1);

        systemRingTabButton.setOnClickListener(this);
        localRingTabButton.setOnClickListener(this);
        // The online tab is index 3, which selectRingTab maps to pager page 2.
        findViewById(R.id.online_rings_tab).setOnClickListener(v -> selectRingTab(3, false));
        ringRefreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloads the first page with the same category id that setupOnlineRings uses.
                loadOnlineRings(0, 244119);
            }
        });

        // Both run after the list adapter exists, because loadRingLists' main-thread update checks
        // ringListAdapter.
        loadRingLists();
        setupOnlineRings(originalRingUri, clock.ringAlbum_id);
    }
    private RingVpAdapter ringPagerAdapter;
    private LinearLayout defaultRingPage;

    /**
     * Dismisses the first-use guide, shows the dial circle 100 ms later and stores the flag so the
     * guide is not shown again.
     */
    private void restoreCircleView() {
        circularSeekBar.setIsShowIndicate(false);
        bottomButton.setVisibility(View.GONE);
        repeatArea.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
        handler.sendEmptyMessageDelayed(20001, 100);
        ClockPrefs.setFirstAddClock(this, true);
    }
    private void hideRingPanel() {
        if (ringPanel != null && ringPanel.getVisibility() == View.VISIBLE) {
            ringPanel.setVisibility(View.GONE);
            recycleBitmap(ringPanelBitmap);
            if (ringListAdapter != null) {
                // Both adapters get message 0 on their player handlers whenever the panel closes,
                // whichever tab was in use.
                ringListAdapter.getPlayerHandler().sendEmptyMessage(0);
            }
            if(onlineRingsAdapter!= null){
                onlineRingsAdapter.getPlayerHandler().sendEmptyMessage(0);
            }
        }
    }

    /**
     * The popup is built once and reused. It is placed 50 dp down from the top of the window, at
     * the left edge.
     */
    private void showCenterPopup() {
        if(centerPopup == null){
            centerPopup = createCenterPopup();
        }
        if(!centerPopup.isShowing()){
            centerPopup.showAtLocation(circularSeekBar, Gravity.NO_GRAVITY, 0, DensityUtils.dp2px(this, 50));
        }
    }
    /**
     * The 24‑hour hour gives the half-day index, and the minutes are counted within that half:
     * 14:30 gives 14 % 12 * 60 + 30 = 150, 0:15 gives 15, and 12:00 gives 0. Setting the dial
     * progress also refreshes the centre text through the progress listener.
     */
    private void confirmTimePicker() {
        clock.AMorPm = TimeUtils.getAmPmIndex(timePicker.getHour());
        totalMinutes = timePicker.getHour()%12*60 + timePicker.getMinute();
        circularSeekBar.setProgress(totalMinutes);
        timePickerPanel.setVisibility(View.GONE);
        overlayView.setVisibility(View.GONE);
    }
    /**
     * Box i goes to slot i, which bindClock and saveClock pair with clock.period[i].
     */
    private void initDayBoxes() {
        dayCheckBoxes = new CheckBox[7];
        dayCheckBox0 = (CheckBox) findViewById(R.id.checkbox_0);
        dayCheckBox0.setOnClickListener(repeatClickListener);
        dayCheckBoxes[0] = dayCheckBox0;
        dayCheckBox1 = (CheckBox) findViewById(R.id.checkbox_1);
        dayCheckBox1.setOnClickListener(repeatClickListener);
        dayCheckBoxes[1] = dayCheckBox1;
        dayCheckBox2 = (CheckBox) findViewById(R.id.checkbox_2);
        dayCheckBox2.setOnClickListener(repeatClickListener);
        dayCheckBoxes[2] = dayCheckBox2;
        dayCheckBox3 = (CheckBox) findViewById(R.id.checkbox_3);
        dayCheckBox3.setOnClickListener(repeatClickListener);
        dayCheckBoxes[3] = dayCheckBox3;
        dayCheckBox4 = (CheckBox) findViewById(R.id.checkbox_4);
        dayCheckBox4.setOnClickListener(repeatClickListener);
        dayCheckBoxes[4] = dayCheckBox4;
        dayCheckBox5 = (CheckBox) findViewById(R.id.checkbox_5);
        dayCheckBox5.setOnClickListener(repeatClickListener);
        dayCheckBoxes[5] = dayCheckBox5;
        dayCheckBox6 = (CheckBox) findViewById(R.id.checkbox_6);
        dayCheckBox6.setOnClickListener(repeatClickListener);
        dayCheckBoxes[6] = dayCheckBox6;
    }
    private void initSnoozeViews() {
        snoozePanel = (LinearLayout) findViewById(R.id.snooze_panel);
        snoozePanel.setOnClickListener(this);
        snoozeValueText = (TextView) findViewById(R.id.snooze_time_value);
        snoozeSeekBar = (SeekBar) findViewById(R.id.snooze_seek_bar);
        // The bar runs from 0 to 5, and setSnoozeInterval maps it to 5 through 30 minutes in steps
        // of 5.
        snoozeSeekBar.setMax(5);
        snoozeSeekBar.setOnSeekBarChangeListener(this);
    }
    private void openClockNameEditor() {
        Intent intent = new Intent(AddClockActivity.this, ClockNameActivity.class);
        // The current label goes to the editor as its starting text. Request code 0 is the only
        // request this activity makes.
        intent.putExtra("clock_name", clockNameText.getText());
        startActivityForResult(intent, 0);
    }

    /**
     * Type 2 opens snooze, 3 opens ringtone, 4 opens volume and 0 closes everything. Each opening
     * shows the overlay and dim views, stops dial touches, hides the other panels and sets a
     * blurred strip of the dial's bottom as the panel background. The strip is 85 dp high for
     * snooze, the full dial height for ringtone and 120 dp for volume. buildDrawingCache must come
     * before captureBlurredBackground, which reads the dial's drawing cache. Other values do
     * nothing.
     */
    private void switchPanel(int type) {
        switch (type) {
            case 2:
                overlayView.setVisibility(View.VISIBLE);
                dimView.setVisibility(View.VISIBLE);
                circularSeekBar.setTouchAble(false);
                if (snoozePanel != null) {
                    snoozePanel.setVisibility(View.VISIBLE);
                    int height = DensityUtils.dp2px(AddClockActivity.this, 85);
                    int width = DensityUtils.getScreenWidth(AddClockActivity.this);
                    RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams)backgroundImage.getLayoutParams();
                    param.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    param.height = height;
                    backgroundImage.setLayoutParams(param);
                    circularSeekBar.buildDrawingCache();
                    panelBackgroundBitmap = captureBlurredBackground(height, width);
                    backgroundImage.setBackgroundDrawable(new BitmapDrawable(getResources(), panelBackgroundBitmap));
                }
                // The snapshot is taken before the other panels are hidden; hiding them recycles
                // their bitmaps and drops the dial's cache.
                hideRingPanel();
                hideVolumePanel();
                break;
            case 3:
                overlayView.setVisibility(View.VISIBLE);
                dimView.setVisibility(View.VISIBLE);
                circularSeekBar.setTouchAble(false);
                UMPostUtils.INSTANCE.onEvent(AddClockActivity.this, "ring_set_click");
                hideSnoozePanel();
                if (ringPanel != null) {
                    ringPanel.setVisibility(View.VISIBLE);
                    int height = circularSeekBar.getHeight();
                    int width = DensityUtils.getScreenWidth(AddClockActivity.this);

                    RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams)backgroundImage.getLayoutParams();
                    param.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    param.height = height;
                    backgroundImage.setLayoutParams(param);
                    circularSeekBar.buildDrawingCache();
                    panelBackgroundBitmap = captureBlurredBackground(height, width);
                    backgroundImage.setBackgroundDrawable(new BitmapDrawable(getResources(),
                            panelBackgroundBitmap));
                }
                hideVolumePanel();
                break;
            case 4:
                overlayView.setVisibility(View.VISIBLE);
                dimView.setVisibility(View.VISIBLE);
                circularSeekBar.setTouchAble(false);
                hideSnoozePanel();
                hideRingPanel();
                if (volumePanel != null) {
                    volumePanel.setVisibility(View.VISIBLE);
                    int height = DensityUtils.dp2px(AddClockActivity.this, 120);
                    int width = DensityUtils.getScreenWidth(AddClockActivity.this);
                    RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams)backgroundImage.getLayoutParams();
                    param.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    param.height = height;
                    backgroundImage.setLayoutParams(param);
                    circularSeekBar.buildDrawingCache();
                    panelBackgroundBitmap = captureBlurredBackground(height, width);
                    backgroundImage.setBackgroundDrawable(new BitmapDrawable(getResources(),
                            panelBackgroundBitmap));
                }
                break;
            // Gives touch back to the dial and removes the blurred background, as well as closing
            // every panel.
            case 0:
                circularSeekBar.setTouchAble(true);
                if(overlayView!= null) {
                    overlayView.setVisibility(View.GONE);
                }
                hideSnoozePanel();
                hideRingPanel();
                hideVolumePanel();
                dimView.setVisibility(View.GONE);
                backgroundImage.setBackgroundDrawable(null);
                break;
        }

    }
    /**
     * Opens when an edited clock is waiting to ring again later. The dialog is shown before its
     * window gets the custom layout, which then replaces the default content. The time shown is
     * the hour and minute of mLaterRingTime, and the width is 90% of the screen.
     */
    protected void showLaterRingDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        final Window window = dialog.getWindow();
        View view = LayoutInflater.from(this).inflate(R.layout.v_ring_later, null);
        window.setContentView(view);
        TextView tvTime = (TextView) view.findViewById(R.id.tv_after_time);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(clock.mLaterRingTime);
        tvTime.setText(getString(R.string.tv_will_after_time, calendar.get(Calendar.HOUR_OF_DAY),calendar.get(Calendar.MINUTE) ));
        Button okBtn = (Button) view.findViewById(R.id.ok_btn);
        Button closeBtn = (Button) view.findViewById(R.id.close_btn);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (DensityUtils.getScreenWidth(AddClockActivity.this) * 0.9);
        window.setAttributes(lp);

        // OK leaves the screen the same way cancel does, with RESULT_OK.
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                AddClockActivity.this.finishWithResult(Activity.RESULT_OK, true);
            }
        });
        // Close cancels the pending later ring: the count and time are reset, a clock with no
        // repeat days is switched off, and the list is stored right away. The user stays on the
        // screen.
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                clock.curWarmCount = 0;
                clock.mLaterRingTime = 0;
                if(hasNoRepeatDays(clock)){
                    clock.isClose = true;
                }
                ClockJsonStore.saveClockList(AddClockActivity.this, clockList);
            }
        });
        // Back dismisses the dialog and leaves the screen. Returning false lets the dialog's own
        // key handling run as well.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                    finishWithResult(Activity.RESULT_OK, true);
                }
                return false;
            }
        });
    }
    /**
     * Loads the list, creating an empty one when nothing is stored. An id of -1 asks the scheduler
     * for a new clock. Any other id is an index into the list. An index out of range throws inside
     * the try and falls through to creating a new clock, so a stale key opens the screen in add
     * mode.
     */
    private ClockBean loadClock(int id) {
        Type type = new TypeToken<List<ClockBean>>(){}.getType();
        clockList = (ArrayList<ClockBean>) ClockJsonStore.loadClockList(this, type);
        if(clockList == null){
            clockList = new ArrayList<>();
        }
        if (id == -1) {
            clock = alarmScheduler.createClock(clockList);
            isNewClock = true;
            return clock ;
        } else {
            try {
                clock = clockList.get(id);
                if(clock!= null) {
                    isNewClock = false;
                }
                return clock ;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        clock = alarmScheduler.createClock(clockList);
        isNewClock = true;
        return clock ;
    }
    RingsAdapter onlineRingsAdapter;
    /**
     * Requests one page of online rings, 20 per page, the same size showOnlineRings divides by.
     * The two XApi transformers from the library wrap the call's error handling and threading. On
     * success the list is shown and the error layout hidden; on failure the error layout with its
     * refresh button replaces the list.
     */
    public void loadOnlineRings(final int page, int cat_id) {
        String app_id = "YOUR_APP_ID";
        String app_key = "YOUR_APP_KEY";
        String sign = "YOUR_SIGN";
        long timestamp = 1502682004L;
        int limit = 20;
        SearchRingsResourcsApi.getRingsService()
                .getSearchRingsResources(app_id, app_key, sign, timestamp, cat_id, limit, page)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<SearchRingsResourcesModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        errorLayout.setVisibility(View.VISIBLE);
                        onlineRingContent.setVisibility(View.GONE);
                        Log.e("joker", "onFail" + error.getMessage());
                    }

                    @Override
                    public void onNext(SearchRingsResourcesModel searchRingsResourcesModel) {
                        Log.e("joker", "onNext");
                        if(searchRingsResourcesModel!= null){
                            showOnlineRings(page, searchRingsResourcesModel);
                            errorLayout.setVisibility(View.GONE);
                            onlineRingContent.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }
    /**
     * Page 0 replaces the data and sets the page count to the floor of total / 20, so 45 rings
     * give 2. Higher pages are appended.
     */
    public void showOnlineRings(int page, SearchRingsResourcesModel list) {
        if(page>=1){
            onlineRingsAdapter.addData(list.getData().getData());
        }else {
            onlineRingsAdapter.setData(list.getData().getData());
            double totalPages = Math.floor(list.getData().getTotal() / 20);
            onlineRingContent.getRecyclerView().setPage(page,(int)totalPages);
        }
    }
    /**
     * The online adapter shares ringPlayer with the volume preview. Pull-to-refresh reloads page 0
     * and load-more asks for the page the recycler reports, both with the same category id. A pick
     * sets usingOnlineRing and remembers its uri for saveClock.
     */
    private void setupOnlineRings(String uri, long albumId) {
        loadOnlineRings(0, 244119);
        onlineRingsAdapter = new RingsAdapter(this, uri, albumId, ringPlayer);
        onlineRingContent.getRecyclerView().verticalLayoutManager(this);
        onlineRingContent.getRecyclerView().setAdapter(onlineRingsAdapter);
        onlineRingContent.getRecyclerView().setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
                loadOnlineRings(0, 244119);
            }
            @Override
            public void onLoadMore(int page) {
                loadOnlineRings(page, 244119);
            }
        });
        onlineRingContent.getRecyclerView().setRefreshEnabled(true);
        onlineRingContent.getRecyclerView().useDefLoadMoreView();
        onlineRingsAdapter.setOnRingSelectListener(new RingsAdapter.RingSelectListener() {
            @Override
            public void onRingSelected(String ringName, boolean isLocal, String uri) {
                ringNameText.setText(ringName);
                usingOnlineRing = true;
                selectedRingUri = uri;
            }
        });
    }
    /**
     * The dial gets the set time folded into a half day: 19:45 gives 7 * 60 + 45 = 465. The
     * half-day index is already in clock.AMorPm.
     */
    private void bindClock(ClockBean clock) {
        totalMinutes = clock.getSetHour()%12*60 + clock.getSetMin();
            circularSeekBar.setProgress(totalMinutes);
            updateCenterText();
        for (int i = 0; i < clock.period.length; i++) {
            dayCheckBoxes[i].setChecked(clock.period[i]);
        }
        String ringUri = clock.ringUri;
        // ringUri must be non-empty here. A file path (local or downloaded ring) shows its file name.
        if(ringUri.substring(0,1).equalsIgnoreCase("/")) {
            // The last dot and what follows it are removed, so "/sdcard/Ring/wake.mp3" shows as
            // "wake" and "a.b.mp3" shows as "a.b".
            ringUri = new java.io.File(clock.ringUri).getName().replaceFirst("\\.[^.]*$", "");
            ringNameText.setText(ringUri);
        } else {
            // Other uris are shown as they are until loadRingLists finds a matching name and
            // replaces the label.
            ringNameText.setText(clock.ringUri);
        }
        clockNameText.setText(this.clock.clockName);
        if (snoozeSeekBar != null) {
            int progress = 1;
            // An interval that is a multiple of 5 maps back to bar progress, 15 giving 2. Any
            // other interval falls back to progress 1, and setSnoozeInterval then rewrites
            // clock.interval to 10.
            if (clock.interval%5 == 0) {
                progress = (clock.interval/5 - 1);
            }
            snoozeSeekBar.setProgress(progress);
            setSnoozeInterval(progress);
        }

        boolean vibrate = clock.isVibrate;
        vibrateEnabled = vibrate;
        if (vibrateBox != null) {
            vibrateBox.setChecked(vibrate);
        }
        if (volumeSeekBar != null) {
            // fromUser is false, so the bar and labels follow the stored volume without changing
            // the system volume.
            setVolume(clock.voice, false);
        }
        boolean crescendo = clock.isEnhance;
        crescendoEnabled = crescendo;
        if(crescendoBox!= null){
            crescendoBox.setChecked(crescendo);
        }
    }
    /**
     * Bar progress p becomes (p + 1) * 5 minutes, so 0 gives 5 and 5 gives 30. The result is
     * written into the clock at once and shown in the panel and the label.
     */
    private void setSnoozeInterval(int progress) {
        int interval = (progress + 1) * 5;
        clock.interval = interval;
        if (snoozeValueText != null) {
            snoozeValueText.setText(interval+"");
        }
        if (snoozeText != null) {
            snoozeText.setText(interval + getString(R.string.snooze_minutes));
        }
    }

    /**
     * Index 0 and 3 (online) hide both tab marks. 1 shows the system list in the shared adapter, 2
     * the local list. The pager moves first, so the list chosen here wins over onPageSelected's.
     * Page changes pass true so the pager is not moved again.
     */
    private void selectRingTab(int index, boolean fromPageChange) {
        if (!fromPageChange) {
            // Pager pages: 0 default, 1 ring list (system or local rings), 2 online (index 3).
            ringViewPager.setCurrentItem(index == 2 ? 1 : Math.min(index, 2));
        }
        if (index == 0 || index > 2) {
            onlineRingTab.setVisibility(View.GONE);
            localRingsContainer.setVisibility(View.GONE);
        }else if (index == 1) {
            onlineRingTab.setVisibility(View.VISIBLE);
            localRingsContainer.setVisibility(View.GONE);
            ringListAdapter.setRingList(systemRingList, true);
        } else {
            onlineRingTab.setVisibility(View.GONE);
            localRingsContainer.setVisibility(View.VISIBLE);
            ringListAdapter.setRingList(localRingList, false);
        }
    }
    /**
     * The dial's drawing cache is always destroyed, so the next snapshot needs a fresh
     * buildDrawingCache, which switchPanel calls.
     */
    private void recycleBitmap(Bitmap bitmap) {
        circularSeekBar.destroyDrawingCache();
        if (null != bitmap) {
            bitmap.recycle();
        }
    }
    /**
     * Clamps the value to the maximum and stores it in clock.voice. The system volume changes only
     * for user moves. Volume 0 forces vibrate on and crescendo off and locks both boxes. Above 0
     * the user's flags come back: crescendo is re-checked when crescendoEnabled, but never
     * unchecked here, and vibrate is unchecked unless vibrateEnabled.
     */
    private void setVolume(int progress, boolean fromUser) {
        int currentVolume = progress;
        if (currentVolume > volumeController.getMaxVolume()) {
            currentVolume = volumeController.getMaxVolume();
        }

        if(currentVolume == 0) {
            if(fromUser) {
                // A user drag to 0 gives a 500 ms vibration.
                VibrateUtils.vibrate2(this, 500);
            }
            crescendoBox.setChecked(false);
            crescendoBox.setClickable(false);
            vibrateBox.setChecked(true);
            vibrateBox.setClickable(false);
        } else {
            if(crescendoEnabled) {
                crescendoBox.setChecked(true);
            }
            if(vibrateEnabled){
            }else {
                vibrateBox.setChecked(false);
            }
            crescendoBox.setClickable(true);
            vibrateBox.setClickable(true);
        }
        clock.voice = currentVolume;
        if (fromUser) {
            volumeController.setVolume(currentVolume);
        }
        // Keeps the bar in step when the value came from bindClock or was clamped.
        volumeSeekBar.setProgress(clock.voice);
        if (volumePercentText != null) {
            volumePercentText.setText(currentVolume * 100 / volumeController.getMaxVolume() + "%");
        }
        if(volumeLabelText != null){
            if(vibrateBox!= null && vibrateBox.isChecked()) {
                volumeLabelText.setText(currentVolume * 100 / volumeController.getMaxVolume() + "%" + "&" + getString(R.string.vibrate));
            }else {
                volumeLabelText.setText(currentVolume * 100 / volumeController.getMaxVolume() + "%");
            }
        }
        // A preview plays only while the volume panel is open and nothing is already playing. It
        // uses the same uri choice as saveClock: the online pick when usingOnlineRing, otherwise
        // the list selection.
        if (ringPlayer != null && !ringPlayer.isPlaying() && volumePanel.getVisibility() == View.VISIBLE) {
            if(usingOnlineRing){
                if(selectedRingUri!= null) {
                    ringPlayer.startPaly(Uri.parse(selectedRingUri));
                }
            }else {
                ringPlayer.startPaly(Uri.parse(ringListAdapter == null ? originalRingUri : ringListAdapter.getSelectedUri()));
            }
        }
    }
    /**
     * True when no day is checked, including when period is empty.
     */
    private boolean hasNoRepeatDays(ClockBean bean) {
        int count = 0;
        for (int i = 0; i < bean.period.length; i++) {
            if(bean.period[i]){
                count++;
            }
        }
        return !(count > 0);
    }
    /**
     * cancel picks between the abandon and confirm analytics events, each split by new or edited
     * clock. The result code is set before finishing so the caller receives it.
     */
    private void finishWithResult(int resultCode, boolean cancel) {
        if (cancel) {
            if(isNewClock){
                UMPostUtils.INSTANCE.onEvent(this, "Abandon_add_newalarm");
            }else {
                UMPostUtils.INSTANCE.onEvent(this, "Abandon_editalarm");
            }
        } else {
            if(isNewClock){
                UMPostUtils.INSTANCE.onEvent(this, "Confirm_add_newalarm");
            }else {
                UMPostUtils.INSTANCE.onEvent(this, "Confirm_editalarm");
            }
        }
        setResult(resultCode);
        this.finish();
    }
    /**
     * Cuts the bottom strip of the dial's drawing cache. The offset is the dial height minus the
     * strip height, or 0 when the strip is taller: a 900 px dial with a 255 px strip starts at
     * 645. The cache must be at least the screen width wide. The strip is then shrunk to a quarter
     * in each dimension, 1080×255 becoming 270×63, and blurred with radius 10. Without a cache the
     * result is null, so the panel gets an empty background.
     */
    private Bitmap captureBlurredBackground(int backgroundHeight, int backgroundWidth) {
        Bitmap bitmap = circularSeekBar.getDrawingCache();
        if (bitmap == null || bitmap.getHeight() <= 0) {
            return null;
        }
        int offset = circularSeekBar.getHeight() - backgroundHeight > 0 ? circularSeekBar.getHeight() - backgroundHeight : 0;
        Bitmap screenBitmap = Bitmap.createBitmap(bitmap, 0, offset, backgroundWidth, backgroundHeight);
        return BlurUtils.blur(this, Bitmap.createScaledBitmap(screenBitmap, screenBitmap.getWidth() / 4, screenBitmap.getHeight() / 4,
            true), 10);
    }
    /**
     * Supplies this activity to BaseActivity.
     */
    @Override
    protected Activity getActivity() {
        return this;
    }
}
