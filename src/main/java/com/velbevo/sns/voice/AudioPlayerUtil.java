package com.velbevo.sns.voice;

import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.File;

/**
 * Plays one voice clip at a time from a local file or a URL; starting a new clip stops the last.
 */
public class AudioPlayerUtil {
    private MediaPlayer player;

    /**
     * Plays path (a file path or URL) and calls onCompletion when it ends or fails.
     */
    public void start(String path, final MediaPlayer.OnCompletionListener onCompletion) {
        stop();
        final MediaPlayer mp = new MediaPlayer();
        player = mp;
        mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer p) {
                p.start();
            }
        });
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer p) {
                if (onCompletion != null) {
                    onCompletion.onCompletion(p);
                }
                playEndOrFail(true);
            }
        });
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer p, int what, int extra) {
                if (onCompletion != null) {
                    onCompletion.onCompletion(p);
                }
                playEndOrFail(false);
                return true;
            }
        });
        try {
            mp.setDataSource(path);
            mp.prepareAsync();
        } catch (Exception e) {
            if (onCompletion != null) {
                onCompletion.onCompletion(mp);
            }
            playEndOrFail(false);
        }
    }

    public void startPlay(File file) {
        start(file.getAbsolutePath(), null);
    }

    public void startPlay(String url) {
        start(url, null);
    }

    public void stop() {
        playEndOrFail(false);
    }

    /**
     * Ends playback, whether it finished (true) or was stopped or failed (false), and frees the
     * player.
     */
    public void playEndOrFail(boolean isEnd) {
        MediaPlayer mp = player;
        player = null;
        if (mp == null) {
            return;
        }
        try {
            if (!isEnd && mp.isPlaying()) {
                mp.stop();
            }
        } catch (IllegalStateException ignored) {
        }
        mp.release();
    }
}
