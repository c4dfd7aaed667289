/*
 * Shows an alarm theme as a full-screen overlay window. The constructor inflates the layout and
 * binds the views, and show() attaches the layout to the WindowManager. The alarm ends when the
 * PullDoorView reports dismissal, when the auto-close timer fires, or when the snooze button is
 * pressed. All exits go through dissmissFloatView, which cancels the pending auto-close before
 * removing the window. The inherited mBean decides whether anything is set up; without it, show()
 * restarts ClockService instead of displaying.
 */
package com.zenvivel.dtclock.alarm_dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvivel.clock.R;
import com.zenvivel.dtclock.service.ClockService;
import com.zenvivel.dtclock.utils.LiTimeUtils;
import com.zenvivel.dtclock.utils.filelog.LogUtil;
import com.zenvivel.dtclock.view.PullDoorView;
import com.zenvivel.umlibrary.UMPostUtils;

/**
 * 温暖主题
 */
public class ThemeWarmthFloatView extends BaseThemFloatView implements AutoCloseClockManager.OnAutoCloseClockListener {
    private TextView mClockNameTxt;
    private TextView mClockTimeTxt;
    private Button mLatterBtn;
    private PullDoorView mDoorView;
    private ImageView mUpImg;
    private AutoCloseClockManager mAutoCloseClockManager;
    private WindowManager mWindowManager = null;
    private View mFloatView = null;
    private Context mContext;
    /**
     * Setup exceptions are logged with the top stack frame's class and line, and the object is
     * still created with whatever fields were already set.
     */
    public ThemeWarmthFloatView(Context context, int operator) {
        super(context, operator);
        mContext = context;
        try {
            initData();
            initView();
        } catch (Exception e) {
            StackTraceElement el = e.getStackTrace()[0];
            LogUtil.saveLog("悬浮窗弹出失败:异常信息" + e.getMessage());
            LogUtil.saveLog("异常类：" + el.getClassName());
            LogUtil.saveLog("异常行数：" + el.getLineNumber());
        }

    }

    public void initView() {
        // Inflated without a parent because it is added as its own window in show().
        mFloatView = LayoutInflater.from(mContext).inflate(R.layout.clock_alert_show, null);
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        // Without a bean, no child views, listeners or auto-close manager are created.
        if (null != mBean) {
            mDoorView = (PullDoorView) mFloatView.findViewById(R.id.pull_door);
            mClockNameTxt = (TextView) mFloatView.findViewById(R.id.clock_name_txt);
            mLatterBtn = (Button) mFloatView.findViewById(R.id.latter_btn);
            mClockTimeTxt = (TextView) mFloatView.findViewById(R.id.clock_time_txt);
            mUpImg = (ImageView) mFloatView.findViewById(R.id.up_show_img);
            mLatterBtn.setAlpha(0.3f);
            // Shows the time at construction, not a scheduled alarm time.
            mClockTimeTxt.setText(LiTimeUtils.formateTo24Hour(System.currentTimeMillis()));
            mClockNameTxt.setText(mContext.getString(R.string.hellow_clock) + "," + mBean.clockName);
            // mBean.interval fills the placeholder in the snooze label.
            mLatterBtn.setText(mContext.getString(R.string.latter_btn_txt, mBean.interval));
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.indicate_up_anim);
            mUpImg.startAnimation(animation);
            // Snooze reschedules through remindLater and removes the window without calling
            // closeAlarm.
            mLatterBtn.setOnClickListener(v -> {
                remindLater(mBean);
                dissmissFloatView();
            });
            // When the door view reports dismissal, the alarm is stopped and the window removed,
            // just as with auto-close.
            mDoorView.setOnDismissListener(() -> {
                alarmFinish();
            });

            mAutoCloseClockManager = new AutoCloseClockManager(mContext);
            // When the manager's timer fires, OnAutoCloseClockListener is called and finishes the
            // alarm.
            mAutoCloseClockManager.setOnAutoCloseClockListener(this);
        }

    }

    @Override
    public void OnAutoCloseClockListener() {
        alarmFinish();
    }

    /**
     * closeAlarm runs before the window is removed. Both the door dismissal and the auto-close
     * timer arrive here.
     */
    public void alarmFinish() {
        closeAlarm();
        dissmissFloatView();
    }

    /**
     * Cancelling the auto-close message first keeps it from firing after removal. Exceptions, such
     * as removing a view that was never added, are only logged.
     */
    public void dissmissFloatView() {
        try {
            LogUtil.saveLog("floatview removeView before");
            mAutoCloseClockManager.cancelAutoClockClockMsg();
            mWindowManager.removeView(mFloatView);
            LogUtil.saveLog("floatview close");
        } catch (Exception e) {
            StackTraceElement el = e.getStackTrace()[0];
            LogUtil.saveLog("悬浮窗关闭失败:异常信息" + e.getMessage());
            LogUtil.saveLog("异常类：" + el.getClassName());
            LogUtil.saveLog("异常行数：" + el.getLineNumber());
        }

    }

    public void show() {
        // With no bean, ClockService is started with start_from_app and the window is never shown.
        if (null == mBean) {
            LogUtil.saveLog("bean 为空阻止 执行show()");
            Intent intent = new Intent(mContext, ClockService.class);
            intent.putExtra("start_from_app", true);
            mContext.startService(intent);
            return;
        }
        UMPostUtils.INSTANCE.onEvent(mContext, "ring_number");
        everyDayReportActivated();
        reportNoRing();

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // From Android O, overlays must use TYPE_APPLICATION_OVERLAY; earlier versions use
        // TYPE_SYSTEM_ALERT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;

        } else {
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        // The window covers the whole screen, and the immersive-sticky flags hide the status and
        // navigation bars.
        params.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        params.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        LogUtil.saveLog("温暖 闹铃 addView");
        mWindowManager.addView(mFloatView, params);
        LogUtil.saveLog("温暖 闹铃 展示");
    }

    private void initData() {

    }
}
