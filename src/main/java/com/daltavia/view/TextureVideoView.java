/*
 * Keeps one MediaPlayer and one Surface with independent lifetimes: whichever of openVideo or
 * onSurfaceTextureAvailable happens second attaches the surface to the player. The prepared and
 * playWhenPrepared flags let start be called before preparation finishes, with playback then
 * beginning in the prepared callback. stopPlayback releases the player and resets both flags, and
 * errors and a new path tear the player down through it, so the next start opens a fresh player.
 */
package com.daltavia.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import java.io.IOException;

/**
 * Plays one video URL with a MediaPlayer onto this TextureView. start() opens the player if
 * needed and plays once it is prepared; the picture appears when the surface is available.
 */
public class TextureVideoView extends TextureView implements TextureView.SurfaceTextureListener {

    private MediaPlayer mediaPlayer;
    private Surface surface;
    private String path;
    /**
     * prepared is true only between the player's prepared callback and its release; start and
     * pause check it before touching the player.
     */
    private boolean prepared;
    private boolean playWhenPrepared;
    private MediaPlayer.OnPreparedListener onPreparedListener;
    private MediaPlayer.OnErrorListener onErrorListener;

    public TextureVideoView(Context context) {
        super(context);
        setSurfaceTextureListener(this);
    }

    public TextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    /**
     * A new path drops the player of the previous one.
     */
    public void setVideoPath(String path) {
        stopPlayback();
        this.path = path;
    }

    /**
     * Example: start before the surface exists opens the player and marks it to play; once
     * prepared it plays, and the picture shows when the surface arrives. A second start while
     * still preparing only sets the flag again.
     */
    public void start() {
        playWhenPrepared = true;
        if (mediaPlayer == null) {
            openVideo();
        } else if (prepared) {
            mediaPlayer.start();
        }
    }

    public void pause() {
        // Clearing the flag also keeps a still-preparing player from starting on its own in the
        // prepared callback.
        playWhenPrepared = false;
        if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public void stopPlayback() {
        playWhenPrepared = false;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
            prepared = false;
        }
    }

    private void openVideo() {
        // With no path set, start leaves no player, so a later start tries again.
        if (path == null) {
            return;
        }
        mediaPlayer = new MediaPlayer();
        if (surface != null) {
            mediaPlayer.setSurface(surface);
        }
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(mp);
                }
                if (playWhenPrepared) {
                    mp.start();
                }
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // The player is released before the listener runs, and returning true marks the
                // error as handled, so MediaPlayer does not follow it with a completion callback.
                stopPlayback();
                if (onErrorListener != null) {
                    onErrorListener.onError(mp, what, extra);
                }
                return true;
            }
        });
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            stopPlayback();
            if (onErrorListener != null) {
                onErrorListener.onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // A player opened before the surface gets it here; one opened later takes it in openVideo.
        surface = new Surface(surfaceTexture);
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(null);
        }
        surface.release();
        surface = null;
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
