/* Stand-in for com.lis.wheelview's TimeWheelPicker (not served by any registry): the same two-wheel panel under the name its callers use. */
package com.lis.wheelview;

import android.content.Context;
import android.widget.LinearLayout;

public class TimeWheelPicker extends WheelTimePicker {
    public TimeWheelPicker(Context context, int layoutId) {
        super(context, layoutId);
    }

    public LinearLayout createTimeView(int maxHour, String hourFormat, String hourLabel, int maxMinute,
                                       String minuteFormat, String minuteLabel, WheelView.OnWheelChangeListener listener) {
        return createView(maxHour, hourFormat, hourLabel, maxMinute, minuteFormat, minuteLabel, listener);
    }
}
