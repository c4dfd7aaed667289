/*
 * Captures List<ClockBean> as a Gson TypeToken for the city clock fragment.
 */
package com.zenvivel.dtclock.fragment;

import com.zenvivel.dtclock.bean.ClockBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The subclass keeps the generic argument readable at runtime, which a plain List.class could not
 * provide.
 */
final class ClockListTypeToken extends TypeToken<List<ClockBean>> {

    final CityClockFragment owner;

    ClockListTypeToken(CityClockFragment cityClockFragment) {
        owner = cityClockFragment;
    }
}
