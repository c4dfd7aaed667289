/*
 * Plain record; e.g. time 1234 is 123.4 seconds.
 */
package com.zenvivel.dtclock.bean;

/**
 * One stopwatch lap. Times are in tenths of a second.
 */
public class MeterBean {
    public int id;
    public int time;
    public String timeStr;
    /** Time since the previous lap, formatted. */
    public String intervalStr;
}
