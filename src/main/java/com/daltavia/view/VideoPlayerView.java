package com.daltavia.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import me.daltavia.databinding.DaltaviaViewVideoPlayerBinding;

/**
 * A video area: the thumbnail with a play icon until playback starts, then the video itself,
 * with a loading indicator while the video is being prepared.
 */
public class VideoPlayerView extends FrameLayout {

    public enum Mode {
        NORMAL
    }

    public final DaltaviaViewVideoPlayerBinding binding;

    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = DaltaviaViewVideoPlayerBinding.inflate(LayoutInflater.from(context), this, false);
        addView(binding.getRoot());
        binding.iconPlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                play();
            }
        });
        binding.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                binding.loadLayout.setVisibility(View.GONE);
            }
        });
        binding.videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                showThumbnail();
                return true;
            }
        });
    }

    /**
     * Shows the thumbnail area for the given video; with autoPlay the video starts at once,
     * otherwise on a tap of the play icon. An empty url leaves only the thumbnail, without the
     * play icon.
     */
    public void setUp(Context context, String url, boolean autoPlay, Mode mode) {
        binding.videoView.setVideoPath(url);
        showThumbnail();
        binding.iconPlay.setVisibility(TextUtils.isEmpty(url) ? View.GONE : View.VISIBLE);
        if (autoPlay && !TextUtils.isEmpty(url)) {
            play();
        }
    }

    private void play() {
        binding.thumbnailLayout.setVisibility(View.GONE);
        binding.loadLayout.setVisibility(View.VISIBLE);
        binding.loading.show();
        binding.videoView.start();
    }

    private void showThumbnail() {
        binding.loadLayout.setVisibility(View.GONE);
        binding.thumbnailLayout.setVisibility(View.VISIBLE);
    }

    public void pause() {
        binding.videoView.pause();
    }

    /**
     * Releases the player and shows the thumbnail again; the same url can be played afresh.
     */
    public void stop() {
        binding.videoView.stopPlayback();
        showThumbnail();
    }
}
