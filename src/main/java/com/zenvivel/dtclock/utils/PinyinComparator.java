package com.zenvivel.dtclock.utils;

import com.zenvivel.dtclock.bean.SortModel;

import java.util.Comparator;

public class PinyinComparator implements Comparator<SortModel> {

	@Override
    public int compare(SortModel o1, SortModel o2) {
		// Equal letters compare equal. "@" always sorts first and "#" always sorts last. A null
		// sort letter throws.
		if (o1.getSortLetters().equals(o2.getSortLetters())) {
			return 0;
		} else if ("@".equals(o1.getSortLetters()) || "#".equals(o2.getSortLetters())) {
			return -1;
		} else if ("#".equals(o1.getSortLetters()) || "@".equals(o2.getSortLetters())) {
			return 1;
		} else {
			return o1.getSortLetters().compareTo(o2.getSortLetters());
		}
	}

}
