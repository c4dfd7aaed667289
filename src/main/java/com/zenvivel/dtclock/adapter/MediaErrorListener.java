/*
 * Returns false for every media error, which tells MediaPlayer the error went unhandled, so any
 * completion listener is then called.
 */
package com.zenvivel.dtclock.adapter;

import android.media.MediaPlayer;

final class MediaErrorListener implements MediaPlayer.OnErrorListener {
    final MediaAdapter adapter;

    MediaErrorListener(MediaAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }
}
