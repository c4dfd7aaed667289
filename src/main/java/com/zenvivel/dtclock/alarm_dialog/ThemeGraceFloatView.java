/*
 * Shows an alarm theme as a full-screen overlay window. The constructor inflates the layout and
 * binds the views, and show() attaches the layout to the WindowManager. The alarm ends in one of
 * three ways: a rightward swipe on the root layout, the auto-close timer, or the snooze button.
 * The inherited mBean gates everything: when it is null, no views or AutoCloseClockManager are
 * created, and show() restarts ClockService instead. Every exit goes through dissmissFloatView.
 * Swipe start coordinates and a VelocityTracker are kept in fields between touch events.
 */
package com.zenvivel.dtclock.alarm_dialog;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvivel.clock.R;
import com.zenvivel.dtclock.service.ClockService;
import com.zenvivel.dtclock.utils.ImageUtil;
import com.zenvivel.dtclock.utils.LiTimeUtils;
import com.zenvivel.dtclock.utils.filelog.LogUtil;
import com.zenvivel.umlibrary.UMPostUtils;

import java.io.FileNotFoundException;
import java.io.IOException;

public class ThemeGraceFloatView extends BaseThemFloatView implements AutoCloseClockManager.OnAutoCloseClockListener, View.OnTouchListener {

    private TextView mClockTimeTxt;
    private TextView mClockNameTxt;
    private Button mLaterBtn;
    private ImageView mCDImg;
    private RelativeLayout rootLayout;
    private TextView mSlidIndicatorTxt;
    private ImageView mToRightImg;
    private WindowManager mWindowManager = null;
    private View mFloatView = null;
    private AutoCloseClockManager mAutoCloseClockManager;

    /**
     * Raw screen coordinates in pixels of the current gesture's ACTION_DOWN and of its latest
     * ACTION_MOVE.
     */
    private float xDown,
            xMove,
            yDown,
            yMove;
    /**
     * Lives from the first touch event of a gesture until ACTION_UP: it is obtained lazily in
     * createVelocityTracker and released in recycleVelocityTracker.
     */
    private VelocityTracker mVelocityTracker;
    /**
     * Swipe thresholds are in pixels. YSPEED_MIN is in pixels per second because getScrollVelocity
     * computes over 1000 ms.
     */
    private static final int XDISTANCE_MIN = 50;
    private static final int YDISTANCE_MIN = 100;
    private static final int YSPEED_MIN = 1000;
    /**
     * Time of the last swipe that finished the alarm, used to ignore repeat finishes within 2000
     * ms.
     */
    long lastTime = 0;
    private Context mApplicationContext;

    /**
     * Any exception from initView is printed and swallowed, so the object can exist with only some
     * fields set.
     */
    public ThemeGraceFloatView(Context context, int operator) {
        super(context, operator);
        mApplicationContext = context;
        initData();
        try {
            initView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initView() {
        // Inflated with a null parent because the view becomes its own top-level window in show().
        mFloatView = LayoutInflater.from(mApplicationContext).inflate(R.layout.activity_tasteful_theme, null);
        mWindowManager = (WindowManager) mApplicationContext.getSystemService(Context.WINDOW_SERVICE);
        UMPostUtils.INSTANCE.onEvent(mApplicationContext, "use_theme_tasteful");
        // Without a bean, none of the child views, listeners or mAutoCloseClockManager are
        // created.
        if (null != mBean) {
            mCDImg = (ImageView) mFloatView.findViewById(R.id.cd_card);
            mCDImg.setImageResource(R.drawable.default_cd);
            mClockTimeTxt = (TextView) mFloatView.findViewById(R.id.clock_time_txt);
            mClockNameTxt = (TextView) mFloatView.findViewById(R.id.clock_name_txt);
            mLaterBtn = (Button) mFloatView.findViewById(R.id.latter_btn);
            mLaterBtn.setAlpha(0.3f);
            mSlidIndicatorTxt = (TextView) mFloatView.findViewById(R.id.up_show_txt);
            rootLayout = (RelativeLayout) mFloatView.findViewById(R.id.bg_ry);
            Animation animation = AnimationUtils.loadAnimation(mApplicationContext, R.anim.cd_rotate);
            mCDImg.startAnimation(animation);
            // Shows the current time at construction, not a scheduled alarm time.
            mClockTimeTxt.setText(LiTimeUtils.formateTo24Hour(System.currentTimeMillis()));
            mClockNameTxt.setText(mApplicationContext.getString(R.string.hellow_clock) + "," + mBean.clockName);
            // mBean.interval fills the placeholder in the snooze label.
            mLaterBtn.setText(mApplicationContext.getString(R.string.latter_btn_txt, mBean.interval));
            mToRightImg = (ImageView) mFloatView.findViewById(R.id.slid_to_right_img);

            Animation rightAnimation = AnimationUtils.loadAnimation(mApplicationContext, R.anim.indicate_right_anim);
            mToRightImg.startAnimation(rightAnimation);
            // Snooze reschedules through remindLater and removes the window without calling
            // closeAlarm.
            mLaterBtn.setOnClickListener(v -> {
                remindLater(mBean);
                dissmissFloatView();
            });

            // Touches anywhere on the root layout go to onTouch, where a rightward swipe finishes
            // the alarm.
            rootLayout.setOnTouchListener(this);

            mAutoCloseClockManager = new AutoCloseClockManager(mApplicationContext);
            // When the manager's timer fires, its callback OnAutoCloseClockListener finishes the
            // alarm.
            mAutoCloseClockManager.setOnAutoCloseClockListener(ThemeGraceFloatView.this);
        }


    }

    /**
     * The pending auto-close is cancelled before removal so it cannot fire for a window that is
     * gone. Any failure, such as removing a view that was never added, is only logged with the
     * class and line of the top stack frame.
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
        // With no bean there is nothing to display, so ClockService is started with start_from_app
        // and no window is added.
        if (null == mBean) {
            LogUtil.saveLog("bean 为空阻止 执行show()");
            Intent intent = new Intent(mApplicationContext, ClockService.class);
            intent.putExtra("start_from_app", true);
            mApplicationContext.startService(intent);
            return;
        }
        UMPostUtils.INSTANCE.onEvent(mApplicationContext, "ring_number");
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
        // The window covers the whole screen, including the status bar area, and the
        // immersive-sticky flags hide the status and navigation bars.
        params.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        params.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        LogUtil.saveLog("优雅闹钟 addView");
        mWindowManager.addView(mFloatView, params);
        LogUtil.saveLog("优雅闹钟 闹铃");
    }

    /**
     * Loads album art for albumId from MediaStore and crops it to a circle. If the file is not
     * found or an unexpected exception occurs, default_cd is used instead.
     */
    private BitmapDrawable getCDImg(long albumId) {
        Bitmap cdbitmp = null;
        Uri uri = ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), albumId);
        try {
            cdbitmp = MediaStore.Images.Media.getBitmap(mApplicationContext.getContentResolver(), uri);
            cdbitmp = ImageUtil.getCircleBitmap(cdbitmp);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            cdbitmp = BitmapFactory.decodeResource(getResources(), R.drawable.default_cd);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
            cdbitmp = BitmapFactory.decodeResource(getResources(), R.drawable.default_cd);
        }

        return new BitmapDrawable(cdbitmp);
    }

    private void initData() {
    }

    @Override
    public void OnAutoCloseClockListener() {
        alarmFinish();
    }

    /**
     * closeAlarm runs before the window is removed. Both the swipe and the auto-close timer arrive
     * here.
     */
    public void alarmFinish() {
        closeAlarm();
        dissmissFloatView();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every event, including ACTION_UP, is added to the tracker before the switch, so the
        // tracker always exists when the switch uses it.
        createVelocityTracker(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                xDown = event.getRawX();
                yDown = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                xMove = event.getRawX();
                yMove = event.getRawY();
                //滑动的距离
                int distanceX = (int) (xMove - xDown);
                int distanceY = (int) (yMove - yDown);
                //获取瞬时速度
                int ySpeed = getScrollVelocity();
                //关闭闹钟需满足以下条件：
                //1.x轴滑动的距离>XDISTANCE_MIN
                //2.y轴滑动的距离在YDISTANCE_MIN范围内
                //3.y轴上的速率在YSPEED_MIN以内
                if (distanceX > XDISTANCE_MIN && (distanceY < YDISTANCE_MIN && distanceY > -YDISTANCE_MIN)
                        && ySpeed < YSPEED_MIN) {
                    // ACTION_MOVE repeats while the finger keeps moving, so this 2000 ms gate lets
                    // one swipe finish the alarm only once.
                    if (System.currentTimeMillis() - lastTime > 2000) {
                        lastTime = System.currentTimeMillis();
                        alarmFinish();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                recycleVelocityTracker();
                break;
        }
        // Returning false leaves the event unconsumed, so the view's own onTouchEvent still runs.
        return false;
    }

    /**
     * 创建VelocityTracker对象，并将触摸界面的滑动事件加入到VelocityTracker当中。
     *
     * @param event 滑动事件
     */
    private void createVelocityTracker(MotionEvent event) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
    }

    /**
     * 手指放开后，回收VelocityTracker对象
     */
    private void recycleVelocityTracker() {
        // The tracker is non-null here because onTouch calls createVelocityTracker for this same
        // event first.
        mVelocityTracker.recycle();
        mVelocityTracker = null;
    }

    /**
     * 获取当前手指竖向移动的速率。使用这个方法前必须先调用createVelocityTracker(event)。
     *
     * @return 滑动速率
     */
    private int getScrollVelocity() {
        // A unit of 1000 gives pixels per second. Only the vertical magnitude is returned, so
        // upward and downward motion are compared alike against YSPEED_MIN.
        mVelocityTracker.computeCurrentVelocity(1000);
        return Math.abs((int) mVelocityTracker.getYVelocity());
    }
}
