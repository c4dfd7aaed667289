/*
 * Captures List<ClockBean> as a Gson TypeToken so a JSON array can be read into clock beans.
 */
package com.zenvivel.dtclock.alarm_dialog;

import com.zenvivel.dtclock.bean.ClockBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class ClockListTypeToken extends TypeToken<List<ClockBean>> {
    final AlarmTimeCalculator calculator;

    ClockListTypeToken(AlarmTimeCalculator calculator) {
        super();
        this.calculator = calculator;
    }
}
