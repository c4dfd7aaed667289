package com.zenvivel.dtclock.utils;

import com.zenvivel.dtclock.bean.SortModel;

import java.util.Comparator;

public class SortModelComparator implements Comparator<SortModel> {

    /**
     * Equal letters compare equal. "@" sorts before everything and "#" after everything. Other
     * letters use case-sensitive String.compareTo.
     */
    @Override
    public int compare(SortModel p1, SortModel p2) {

        if(p1.getSortLetters().equals(p2.getSortLetters())){
            return 0;
        }else if("@".equals(p1.getSortLetters()) || "#".equals(p2.getSortLetters())){
            return -1;
        }else if("#".equals(p1.getSortLetters()) || "@".equals(p2.getSortLetters())){
            return 1;
        }
        else {
            return p1.getSortLetters().compareTo(p2.getSortLetters());
        }
    }

}
