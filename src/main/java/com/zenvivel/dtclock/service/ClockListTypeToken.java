/*
 * Gson type token capturing List<ClockBean>, so JSON can be read back as a typed list of clock
 * entries.
 */
package com.zenvivel.dtclock.service;

import com.zenvivel.dtclock.bean.ClockBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class ClockListTypeToken extends TypeToken<List<ClockBean>> {
    final ClockService service;

    ClockListTypeToken(ClockService service) {
        super();
        this.service = service;
    }
}
