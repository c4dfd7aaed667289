/*
 * Plain record with a display name, a uri string and an album id.
 */
package com.zenvivel.dtclock.bean;

/**
 * A ring that can be chosen for an alarm.
 */
public class RingBean {
    public String name;
    public String uri;
    /** MediaStore album id, 0 when there is none. */
    public long album_id;
}
