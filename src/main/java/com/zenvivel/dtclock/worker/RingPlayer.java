/*
 * Wraps a single MediaPlayer that is rebuilt for each ring. Every start releases the old player
 * first, and every stop or failure releases it and sets the field back to null. isPlaying,
 * pausePlayer and reStartPlayer treat a null field as idle, so after stopPlayer a resume does
 * nothing until the next startPlay.
 */
package com.zenvivel.dtclock.worker;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

/**
 * Plays one ring at a time on the music stream, whose volume VolumeFader sets and fades in.
 * Starting a ring stops the one before.
 */
public class RingPlayer {
    private Context context;
    private MediaPlayer mediaPlayer;
    /**
     * Kept so that every newly built player gets the same error listener, not only the current
     * one.
     */
    private MediaPlayer.OnErrorListener errorListener;

    public RingPlayer(Context context) {
        this.context = context;
    }

    /**
     * Returns a new instance on every call; instances do not share a player.
     */
    public static RingPlayer getMediaPlayer(Context context) {
        return new RingPlayer(context);
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        errorListener = listener;
        if (mediaPlayer != null) {
            mediaPlayer.setOnErrorListener(listener);
        }
    }

    /**
     * Plays the ring in a loop until stopPlayer.
     */
    public void startPaly(Uri uri) {
        startPlay(uri, true);
    }

    /**
     * A ring that cannot be opened is skipped; the player then stays stopped.
     */
    public void startPlay(Uri uri, boolean looping) {
        releasePlayer();
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(context, uri);
            mediaPlayer.setLooping(looping);
            if (errorListener != null) {
                mediaPlayer.setOnErrorListener(errorListener);
            }
            // prepare blocks the calling thread until the source is ready.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
            releasePlayer();
        }
    }

    public boolean isPlaying() {
        try {
            // A player in an error state can throw from isPlaying, and that case counts as not
            // playing.
            return mediaPlayer != null && mediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    public void pausePlayer() {
        if (isPlaying()) {
            mediaPlayer.pause();
        }
    }

    /** Resumes after pausePlayer. */
    public void reStartPlayer() {
        if (mediaPlayer != null && !isPlaying()) {
            mediaPlayer.start();
        }
    }

    public void stopPlayer() {
        if (isPlaying()) {
            mediaPlayer.stop();
        }
        releasePlayer();
    }

    public void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
