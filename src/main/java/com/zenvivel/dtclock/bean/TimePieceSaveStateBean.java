/*
 * Example: time 60000 saved at lastTime T means one minute was left at T.
 */
package com.zenvivel.dtclock.bean;

/**
 * Countdown state kept across screens, stored as JSON.
 */
public class TimePieceSaveStateBean {
    public int state;
    /** Remaining time in milliseconds at lastTime. */
    public int time;
    /** Wall-clock time when the state was saved. */
    public long lastTime;
    public String titleName;
}
