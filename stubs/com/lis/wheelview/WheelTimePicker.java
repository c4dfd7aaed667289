/*
 * Stand-in for com.lis.wheelview's WheelTimePicker (not served by any registry): a panel made of the
 * given layout (the button bar) above two number wheels, each with its label.
 */
package com.lis.wheelview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

public class WheelTimePicker {
    private final Context context;
    private final int layoutId;
    private WheelView hourWheel;
    private WheelView minuteWheel;

    public WheelTimePicker(Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
    }

    public LinearLayout createView(int maxHour, String hourFormat, String hourLabel, int maxMinute,
                                   String minuteFormat, String minuteLabel, final WheelView.OnWheelChangeListener listener) {
        Runnable onChange = new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onWheelChanged();
                }
            }
        };
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        LayoutInflater.from(context).inflate(layoutId, panel, true);
        LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        hourWheel = new WheelView(context, maxHour, hourFormat, onChange);
        minuteWheel = new WheelView(context, maxMinute, minuteFormat, onChange);
        wheels.addView(hourWheel);
        wheels.addView(label(hourLabel));
        wheels.addView(minuteWheel);
        wheels.addView(label(minuteLabel));
        panel.addView(wheels, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return panel;
    }

    private TextView label(String text) {
        TextView label = new TextView(context);
        label.setText(text);
        label.setTextColor(0xff333333);
        label.setPadding(0, 0, (int) (16 * context.getResources().getDisplayMetrics().density), 0);
        return label;
    }

    public int getHour() {
        return hourWheel.getValue();
    }

    public int getMinute() {
        return minuteWheel.getValue();
    }

    public void setHour(int hour) {
        hourWheel.setValue(hour);
    }

    public void setMinute(int minute) {
        minuteWheel.setValue(minute);
    }
}
