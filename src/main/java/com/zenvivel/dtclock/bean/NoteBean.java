/*
 * Plain serializable record; compareTo orders labels by ascending nameId, so typed names, all 0,
 * sort before numbered tag names.
 */
package com.zenvivel.dtclock.bean;

import java.io.Serializable;

/**
 * A countdown label with its duration, saved with ObjectFileStore.
 */
public class NoteBean implements Serializable, Comparable<NoteBean> {
    public String name;
    /** Number of a free "tag N" name, 0 for a typed name. */
    public int nameId;
    /** Duration in milliseconds. */
    public int time;
    /** Icon name. */
    public String src;
    public boolean isDefult;
    /** Index of a built-in label, -1 for a user label. */
    public int defultId;

    @Override
    public int compareTo(NoteBean another) {
        return nameId < another.nameId ? -1 : (nameId == another.nameId ? 0 : 1);
    }
}
