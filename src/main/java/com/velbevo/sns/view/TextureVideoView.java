/*
 * openVideo() is the one place a MediaPlayer is created, and it goes on only once both the URI
 * from setVideoURI() and the Surface from the texture callback exist, so whichever arrives second
 * starts preparation. Every path that drops the player goes through release(), which also clears
 * prepared; the play controls check prepared before touching the player. startWhenPrepared records
 * a start() made too early, and setVideoURI() clears it, so start() must come after setVideoURI().
 */
package com.velbevo.sns.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

/**
 * Video player drawn into a TextureView, so it scrolls and fades with the list it is in. The
 * video is prepared once both the URI and the surface exist; start() before it is prepared
 * plays as soon as it is.
 */
public class TextureVideoView extends TextureView implements TextureView.SurfaceTextureListener {
    private MediaPlayer mediaPlayer;
    private Uri uri;
    private Surface surface;
    /**
     * True only between onPrepared and the next release(), and while it is true mediaPlayer is not
     * null.
     */
    private boolean prepared;
    private boolean startWhenPrepared;
    private MediaPlayer.OnPreparedListener onPreparedListener;
    private MediaPlayer.OnInfoListener onInfoListener;

    public TextureVideoView(Context context) {
        this(context, null);
    }

    public TextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public void setVideoURI(Uri uri) {
        this.uri = uri;
        startWhenPrepared = false;
        // Opens now if the surface already exists; otherwise onSurfaceTextureAvailable() opens it
        // later.
        openVideo();
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener listener) {
        onInfoListener = listener;
        // Applied to the current player here and to later ones in openVideo(), so this call may
        // come before or after setVideoURI().
        if (mediaPlayer != null) {
            mediaPlayer.setOnInfoListener(listener);
        }
    }

    public void start() {
        if (prepared) {
            mediaPlayer.start();
        } else {
            startWhenPrepared = true;
        }
    }

    public void pause() {
        startWhenPrepared = false;
        if (prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public boolean isPlaying() {
        return prepared && mediaPlayer.isPlaying();
    }

    public void stopPlayback() {
        startWhenPrepared = false;
        release();
    }

    private void openVideo() {
        // Releasing first keeps at most one player alive when the URI or the surface changes.
        release();
        if (uri == null || surface == null) {
            return;
        }
        final MediaPlayer mp = new MediaPlayer();
        mediaPlayer = mp;
        mp.setSurface(surface);
        mp.setOnInfoListener(onInfoListener);
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer player) {
                prepared = true;
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(player);
                }
                // Honours a start() made during preparation; the isPlaying check avoids a second
                // start if the prepared listener already started playback.
                if (startWhenPrepared && !player.isPlaying()) {
                    player.start();
                }
            }
        });
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer player, int what, int extra) {
                release();
                // Returning true marks the error as handled, so MediaPlayer does not go on to call
                // a completion listener.
                return true;
            }
        });
        try {
            mp.setDataSource(getContext(), uri);
            mp.prepareAsync();
        } catch (Exception e) {
            // A bad URI or data source ends with no player and prepared false, so start() then
            // only sets the flag.
            release();
        }
    }

    private void release() {
        prepared = false;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        openVideo();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        release();
        if (surface != null) {
            surface.release();
            surface = null;
        }
        // Returning true lets TextureView release the SurfaceTexture itself; a later available
        // texture creates a new Surface and prepares the video again from the start.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
