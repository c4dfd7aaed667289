/*
 * Builds a short text describing which weekdays are selected, from a boolean array indexed like
 * the array_week strings. getRepeatDescription looks for a run of four or more consecutive
 * selected days. If it finds one, buildConsecutiveRange writes it as first day, split, last day,
 * followed by the other selected days; otherwise buildDayList lists each selected day. Both write
 * into the caller's StringBuffer, and one trailing separator is removed at the end.
 */
package com.zenvivel.dtclock.utils;

import android.content.Context;
import android.text.TextUtils;

import com.zenvivel.dtclock.R;

public class RepeatDescUtils {
	public static String SEPARATOR = " ";
	
	private static String buildConsecutiveRange (boolean [ ] days ,String [ ] weekdaysText ,String repeatEveryday,  StringBuffer sb, String split, int start, int count, int length)
	{
		//星期一到星期五
		if (count == 7){
			// A run of seven means every day is set, so repeatEveryday is returned and sb is left
			// untouched.
			return repeatEveryday;
		}else {
			for(int i = 0; i < length; i++)
			{
				if(i == start)
					sb.append(weekdaysText [start] + split + weekdaysText [start + count - 1] + SEPARATOR);
				else if(i > start && i <= start + count - 1)
					continue;
				else
				{
					if(days [i])
						sb.append(weekdaysText [i] + SEPARATOR);
				}
			}
			return sb.toString();
		}
	}
	
	private static String buildDayList(boolean [ ] days, StringBuffer sb, String [ ] weekdaysText, String repeatNever)
	{
		for(int i = 0; i < days.length; i++)
		{
			if(days [i])
				sb.append(weekdaysText [i] + SEPARATOR);
		}
		
		// The check covers the whole buffer, so text already in sb prevents repeatNever from being
		// returned.
		if (TextUtils.isEmpty(sb.toString())){
			return repeatNever;
		}
		return sb.toString();
	}
	
	public static String getRepeatDescription(Context context, boolean[] daysOfWeek, StringBuffer sb) {
		
		String[] weekdaysText = context.getResources().getStringArray(R.array.array_week);
		String repeatEveryday = context.getString(R.string.every_day);
		String repeatNever = context.getString(R.string.repeatno);
		String split = context.getString(R.string.split);
		
		String dayList = null;
		for(int i  = 0; i < daysOfWeek.length; i++)
		{
			if(daysOfWeek [i])
			{
				int count = 1;
				for(int j = i + 1; j < daysOfWeek.length; j++)
				{
					if(daysOfWeek [j] == true)
						count++;
					else
						break;
				}
				//连续四天及以上显示为区间
				if (count >= 4){
					// A seven-day array holds at most one run of four or more, so dayList is set
					// at most once. For example, Mon–Fri plus Sun gives weekdaysText[0], split,
					// weekdaysText[4], then weekdaysText[6].
					dayList = buildConsecutiveRange(daysOfWeek, weekdaysText, repeatEveryday, sb, split, i, count, daysOfWeek.length);
					i += count;
				}
			}
			
		}
		if ( null == dayList) {
			dayList = buildDayList(daysOfWeek, sb, weekdaysText, repeatNever);
		}
		
		return dayList.endsWith(SEPARATOR) ? dayList.substring(0, dayList.length() - 1) : dayList;
	}
}
