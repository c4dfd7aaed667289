/*
 * Controls the music stream volume through an AudioManager. fadeIn raises it step by step on a
 * Timer, and restoreVolume stops that timer and resets the volume saved when the fader was built.
 */
package com.zenvivel.dtclock.utils;

import android.media.AudioManager;

import java.util.Timer;
import java.util.TimerTask;

// 定时处理音量
public class VolumeFader {

    private Timer fadeTimer;
    private TimerTask fadeTask;

    private AudioManager audioManager;
    private int savedVolume;
    private int maxVolume;

    public VolumeFader(AudioManager audioManager) {
        this.audioManager = audioManager;
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Captured once here, so restoreVolume returns to the volume at construction time, not the
        // volume at fadeIn.
        savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }


    private void cancelTimer() {
        if (fadeTask != null) fadeTask.cancel();
        if (fadeTimer != null) fadeTimer.cancel();
        fadeTimer = null;
        fadeTask = null;
    }

    // 恢复
    public void restoreVolume() {
        cancelTimer();
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
    }

    public void setVolume(int volume) {
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
    }

    // 修改闹钟的音量
    public void fadeIn(final int level, final int steps, int duration) {

        // A fade already running is not restarted, and the call is ignored until cancelTimer
        // clears fadeTimer.
        if (fadeTimer == null) {
            fadeTimer = new Timer();
            fadeTask = new TimerTask() {
                int step = 0;

                @Override
                public void run() {

                    step++;

                    // The volume set is the tick count: with steps 3 and duration 1000 it becomes
                    // 1, 2 and 3 at 0, 1 and 2 seconds, and then the timer stops.
                    setVolume(step);

                    if (steps <= step) cancelTimer();
                }
            };

            // A duration of zero or less makes Timer.schedule throw IllegalArgumentException.
            fadeTimer.schedule(fadeTask, 0, duration);
        }

    }

    public int getMaxVolume() {
        return maxVolume;
    }
}
