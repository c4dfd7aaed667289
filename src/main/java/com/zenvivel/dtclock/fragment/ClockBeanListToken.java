/*
 * Captures the generic type List<ClockBean> for Gson deserialization in the clock list fragment.
 */
package com.zenvivel.dtclock.fragment;

import com.zenvivel.dtclock.bean.ClockBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Subclassing TypeToken keeps the type argument available at runtime; the owner field is not used
 * by the token.
 */
final class ClockBeanListToken extends TypeToken<List<ClockBean>> {

    final ClockListFragment owner;

    ClockBeanListToken(ClockListFragment clockListFragment) {
        owner = clockListFragment;
    }
}
