/*
 * Shows the "warm" alarm screen on top of BaseThemActivity, whose onCreate calls the initView
 * override here with the clock it has looked up. initView inflates the layout, fills in the
 * current time, a title with the clock name and a snooze button labelled with the clock's
 * interval, and starts the icon animation. The snooze button snoozes and the pull-door slide
 * dismisses, and each of them then cancels the auto-close timer. When that timer runs out,
 * onTimeout dismisses the alarm instead of snoozing it.
 */
package com.zenvivel.dtclock.alarm_dialog;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvivel.dtclock.R;
import com.zenvivel.dtclock.bean.ClockBean;
import com.zenvivel.dtclock.utils.TimeFormatUtils;
import com.zenvivel.dtclock.view.PullDoorView;
import com.zenvivel.umlibrary.UMPostUtils;

public class AlarmRingActivity extends BaseThemActivity implements AutoCloseHelper.AutoCloseListener {

    private TextView titleText;
    private TextView clockTimeText;
    private PullDoorView pullDoorView;
    private Button dismissButton;
    private ImageView iconView;

    private AutoCloseHelper autoCloseHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The flag is added before super.onCreate because the base onCreate runs initView, which
        // inflates the layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // autoCloseHelper stays null when initView finished early on a null model.
        if (autoCloseHelper != null) {
            autoCloseHelper.cancelTimer();
        }

        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initView(final Context context, ClockBean model) {
        super.initView(context, model);

        // Records one analytics event each time this theme is shown.
        UMPostUtils.INSTANCE.onEvent(context, "use_theme_warm");

        // The layout is set before the null check, so even a screen that finishes at once has
        // content.
        setContentView(R.layout.activity_alarm_ring_warm);
        // With no clock the method returns before any listener or the helper exists.
        if (model == null) {
            finish();
            return;
        }

        pullDoorView = findViewById(R.id.pulldoor);
        dismissButton = findViewById(R.id.button_dismiss);
        // View.setAlpha exists only from API 11, so older devices keep the button fully opaque.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            dismissButton.setAlpha(0.3f);
        }
        titleText = findViewById(R.id.title);
        clockTimeText = findViewById(R.id.ringing_time);
        clockTimeText.setText(TimeFormatUtils.formatHourMinute(System.currentTimeMillis()));
        titleText.setText(context.getString(R.string.label_alarm) + "," + model.clockName);
        dismissButton.setText(context.getString(R.string.label_snooze, model.interval));
        iconView = findViewById(R.id.imageview_aw);
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.anim_alarm_icon);
        iconView.startAnimation(anim);

        dismissButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the base class's clockBean, which is the same object that onCreate handed
                // to this method as model.
                snoozeAlarm(clockBean);
                autoCloseHelper.cancelTimer();
            }
        });

        pullDoorView.setOnDismissListener(new PullDoorView.OnDismissListener() {
            @Override
            public void onDismiss() {
                dismissAlarm();
                autoCloseHelper.cancelTimer();
            }
        });
        // The helper is created after the listeners but before any click can arrive, so the
        // handlers above find it set.
        autoCloseHelper = new AutoCloseHelper(this);
        autoCloseHelper.setListener(this);
    }

    @Override
    public void onTimeout() {
        dismissAlarm();
    }
}
