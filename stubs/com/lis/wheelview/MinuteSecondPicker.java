/* Stand-in for com.lis.wheelview's E0ScQOu (not served by any registry): the two-wheel panel under the names its callers use. */
package com.lis.wheelview;

import android.content.Context;
import android.widget.LinearLayout;

public class E0ScQOu extends WheelTimePicker {
    public E0ScQOu(Context context, int layoutId) {
        super(context, layoutId);
    }

    public LinearLayout ovAZPF4sZT(int maxFirst, String firstFormat, String firstLabel, int maxSecond,
                                   String secondFormat, String secondLabel, final WheelView.US0flqzKt listener) {
        return createView(maxFirst, firstFormat, firstLabel, maxSecond, secondFormat, secondLabel,
                new WheelView.OnWheelChangeListener() {
                    @Override
                    public void onWheelChanged() {
                        if (listener != null) {
                            listener.ovAZPF4sZT();
                        }
                    }
                });
    }

    /** The first wheel's value. */
    public int To1cIEZwxL() {
        return getHour();
    }

    public void To1cIEZwxL(int value) {
        setHour(value);
    }

    /** The second wheel's value. */
    public int ovAZPF4sZT() {
        return getMinute();
    }

    public void ovAZPF4sZT(int value) {
        setMinute(value);
    }
}
