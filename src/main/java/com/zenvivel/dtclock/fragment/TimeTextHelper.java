package com.zenvivel.dtclock.fragment;

import android.content.Context;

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
  
  /**
   * Picks one of three strings by the day offset from now to the target time: 0 for the same day,
   * negative for an earlier day, positive for a later day.
   */
  public String describeDayDifference(long now, long then)
  {
    int dayOffset = LiTimeUtils.getDifferOfDays(then, now);
    if (dayOffset == 0) {
      return this.context.getString(2131755432);
    }
    if (dayOffset < 0) {
      return this.context.getString(2131755586);
    }
    if (dayOffset > 0) {
      return this.context.getString(2131755434);
    }
    return "";
  }
  
  /**
   * The difference is taken as city minus local. Exactly ±1 has its own strings, separate from
   * larger gaps. The format argument is always the absolute value. A difference of 0 uses a string
   * with no argument.
   */
  public String describeHourDifference(int currentZoneOffsetHours, int hourZoneOffset)
  {
    int hourOffset = currentZoneOffsetHours - hourZoneOffset;
    if (hourOffset == 1) {
      return this.context.getString(2131755138, new Object[] { Integer.valueOf(Math.abs(hourOffset)) });
    }
    if (hourOffset == -1) {
      return this.context.getString(2131755405, new Object[] { Integer.valueOf(Math.abs(hourOffset)) });
    }
    if (hourOffset < -1) {
      return this.context.getString(2131755406, new Object[] { Integer.valueOf(Math.abs(hourOffset)) });
    }
    if (hourOffset > 1) {
      return this.context.getString(2131755139, new Object[] { Integer.valueOf(Math.abs(hourOffset)) });
    }
    return this.context.getString(2131755433);
  }
  
  /**
   * The index must be in range. The list is saved immediately after removal, and the removed city
   * is returned.
   */
  public SortModel removeCity(ArrayList<SortModel> cityList, int selectedIndex)
  {
    SortModel removedCity = (SortModel)cityList.remove(selectedIndex);
    
    ObjectFileStore.saveObject(cityList, "added.city", context);
    return removedCity;
  }
}
