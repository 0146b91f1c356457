/*
 * Plays the call sounds (looping ringtone, hang-up, turn-on) through one MediaPlayer held by a
 * lazily created singleton. Every play method releases the current player before creating a new
 * one from a raw resource with the application context, so this class plays at most one sound at a
 * time.
 */
package com.velbevo.sns.utils;

import android.media.MediaPlayer;

import com.velbevo.sns.MyApplication;
import com.velbevo.sns.R;

public class CallRingtoneUtils {

    private static CallRingtoneUtils callRingtoneUtils;

    private MediaPlayer mediaPlayer;

    private CallRingtoneUtils() {

    }

    /**
     * Created lazily on the first call.
     */
    public static CallRingtoneUtils getInstance() {
        if (callRingtoneUtils == null) {
            callRingtoneUtils = new CallRingtoneUtils();
        }
        return callRingtoneUtils;
    }

    //播放来电铃声
    public void playCallRingtone() {
        // Releases the previous player before a new one is created.
        releaseMediaPlayer();
        mediaPlayer = MediaPlayer.create(MyApplication.getAppContext(), R.raw.ring_tone);
        mediaPlayer.setLooping(true);
        mediaPlayer.start();
    }

    //播放挂断音乐
    public void playHangUp() {
        releaseMediaPlayer();
        mediaPlayer = MediaPlayer.create(MyApplication.getAppContext(), R.raw.hang_up);
        mediaPlayer.setLooping(false);
        mediaPlayer.start();
    }

    //播放挂断音乐
    public void playHangUp(MediaPlayer.OnCompletionListener listener) {
        releaseMediaPlayer();
        mediaPlayer = MediaPlayer.create(MyApplication.getAppContext(), R.raw.hang_up);
        mediaPlayer.setLooping(false);
        mediaPlayer.start();
        // The listener is attached after start and fires once the non-looping hang-up clip ends.
        mediaPlayer.setOnCompletionListener(listener);
    }

    public void playTurnOn() {
        releaseMediaPlayer();
        mediaPlayer = MediaPlayer.create(MyApplication.getAppContext(), R.raw.turn_on);
        mediaPlayer.setLooping(false);
        mediaPlayer.start();
    }

    /**
     * Stops first only if playing, then releases and nulls the player so later calls see none;
     * calling it again does nothing.
     */
    public void releaseMediaPlayer() {
        stop();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public void stop() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
    }

    /**
     * Returns the existing player to its idle state without releasing it; the next play call still
     * releases it.
     */
    public void reset() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
        }
    }
}
