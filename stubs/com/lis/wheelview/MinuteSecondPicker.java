/* Stand-in for com.lis.wheelview's minute-and-second panel (not served by any registry): the two-wheel panel, its wheels read as minutes and seconds. */
package com.lis.wheelview;

import android.content.Context;

public class MinuteSecondPicker extends TimeWheelPicker {
    public MinuteSecondPicker(Context context, int layoutId) {
        super(context, layoutId);
    }

    /** The first wheel's value. */
    public int getMinutes() {
        return getHour();
    }

    public void setMinutes(int value) {
        setHour(value);
    }

    /** The second wheel's value. */
    public int getSeconds() {
        return getMinute();
    }

    public void setSeconds(int value) {
        setMinute(value);
    }
}
