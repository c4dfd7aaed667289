/*
 * Sets the media stream (STREAM_MUSIC) volume, either as a fraction of that stream's maximum or as
 * an absolute index, then asks for one raise step. No UI flags are passed.
 */
package com.zenvivel.dtclock.utils;

import android.content.Context;
import android.media.AudioManager;

public class AudioManagerUtils {
    public static void changeVoice(Context context, float percent) {
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // With a maximum of 15, percent 0.5 gives 7.5, truncated to 7. Percent 0.05 gives 0, which
        // the next check lifts to 1.
        int actVoice = (int) (audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * percent);
        if (actVoice == 0) {
            actVoice = 1;
        }
        if (actVoice == 0) {
            audio.setStreamMute(AudioManager.STREAM_MUSIC, true);
        } else {
            audio.setStreamMute(AudioManager.STREAM_MUSIC, false);
        }
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, actVoice, 0);
        // This moves one step above the index just set, for example from 7 to 8.
        audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, 0);
    }

    /**
     * Takes an absolute index, with no floor of 1 applied.
     */
    public static void changeVoice(Context context, int roundVoice) {
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, roundVoice, 0);
        audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, 0);
    }
}
