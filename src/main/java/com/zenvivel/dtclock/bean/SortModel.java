/*
 * Plain city record with bean accessors; its identity is the id alone.
 */
package com.zenvivel.dtclock.bean;

import java.io.Serializable;

/**
 * A world-clock city. zongTime holds the zone offset text, e.g. "GMT+08:00".
 */
public class SortModel implements Serializable {
    public int id;
    public String name;
    public String sortLetters;
    public String zongTime;
    /** Positive = can be picked, -1 = already added. */
    public int tag = 1;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    /**
     * Cities are the same when their ids are, so a saved city matches its entry in the city list.
     */
    @Override
    public boolean equals(Object o) {
        // Name, zone and tag play no part: a city marked -1 still equals its unmarked list entry
        // with the same id.
        return o instanceof SortModel && ((SortModel) o).id == id;
    }

    @Override
    public int hashCode() {
        // Returning id keeps hashCode consistent with equals for hash sets and maps.
        return id;
    }
}
