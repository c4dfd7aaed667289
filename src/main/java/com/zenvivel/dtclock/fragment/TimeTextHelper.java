/*
 * Turns hour and day differences into localized labels and removes a city from the saved list.
 * Each method needs the context given to the one-argument constructor.
 */
package com.zenvivel.dtclock.fragment;

import android.content.Context;

import com.zenvivel.dtclock.R;
import com.zenvivel.dtclock.bean.SortModel;
import com.zenvivel.dtclock.utils.ObjectFileStore;
import com.zenvivel.dtclock.utils.LiTimeUtils;

import java.util.ArrayList;

public class TimeTextHelper
{
  private Context context;
  
  public TimeTextHelper() {}
  
  public TimeTextHelper(Context context)
  {
    this.context = context;
  }
  
  public String describeDayDifference(long now, long then)
  {
    // Only the sign of the difference matters: 0 gives today, a negative value gives yesterday,
    // and a positive value gives tomorrow, whatever its size.
    int dayOffset = LiTimeUtils.getDifferOfDays(then, now);
    if (dayOffset == 0) {
      return this.context.getString(R.string.day_today);
    }
    if (dayOffset < 0) {
      return this.context.getString(R.string.day_yesterday);
    }
    if (dayOffset > 0) {
      return this.context.getString(R.string.day_tomorrow);
    }
    return "";
  }
  
  public String describeHourDifference(int currentZoneOffsetHours, int hourZoneOffset)
  {
    // For example, a city at +9 seen from +1 gives 8, which selects time_ahead_hours with 8.
    // Exactly 1 or -1 use the one-hour strings, and 0 gives time_same_as_local.
    int hourOffset = currentZoneOffsetHours - hourZoneOffset;
    if (hourOffset == 1) {
      return this.context.getString(R.string.time_ahead_one_hour, Math.abs(hourOffset));
    }
    if (hourOffset == -1) {
      return this.context.getString(R.string.time_behind_one_hour, Math.abs(hourOffset));
    }
    if (hourOffset < -1) {
      return this.context.getString(R.string.time_behind_hours, Math.abs(hourOffset));
    }
    if (hourOffset > 1) {
      return this.context.getString(R.string.time_ahead_hours, Math.abs(hourOffset));
    }
    return this.context.getString(R.string.time_same_as_local);
  }
  
  public SortModel removeCity(ArrayList<SortModel> cityList, int selectedIndex)
  {
    // An index out of range throws here, before anything is saved. Otherwise the shortened list is
    // written to "added.city" right away, and the removed city is returned for the caller's
    // selection logic.
    SortModel removedCity = cityList.remove(selectedIndex);
    
    ObjectFileStore.saveObject(cityList, "added.city", context);
    return removedCity;
  }
}
