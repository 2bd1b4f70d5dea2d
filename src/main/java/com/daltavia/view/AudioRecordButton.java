/*
 * onTouchEvent drives the cycle: ACTION_DOWN calls startRecord, which creates a new file and
 * recorder, and ACTION_UP or ACTION_CANCEL calls stopRecord, which picks send or a cancel reason.
 * The recorder field is non-null only while recording, so a stop after a failed start does
 * nothing. The listener must be set before the first touch, since every path calls it without a
 * null check.
 */
package com.daltavia.view;

import android.content.Context;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import java.io.File;
import java.io.IOException;

import me.daltavia.R;

/**
 * Press and hold to record a voice message into the cache directory. Releasing on the button
 * sends the file's Uri; releasing outside it, a press shorter than a second or a recorder failure
 * deletes the file and reports the cancel with its reason.
 */
public class AudioRecordButton extends Button {

    public enum Type {
        CANCEL, TOO_SHORT, ERROR
    }

    public interface AudioButtonListener {
        void onSend(Uri uri);

        void onCancle(Type type);
    }

    private AudioButtonListener listener;
    private MediaRecorder recorder;
    private File file;
    private long startTime;

    public AudioRecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(R.string.views_audio_hold);
    }

    public void setAudioButtonListener(AudioButtonListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startRecord();
                break;
            case MotionEvent.ACTION_UP:
                // Coordinates are relative to the view, so inside means within 0..width and
                // 0..height; a null reason means send.
                boolean inside = event.getX() >= 0 && event.getX() <= getWidth() && event.getY() >= 0 && event.getY() <= getHeight();
                stopRecord(inside ? null : Type.CANCEL);
                break;
            case MotionEvent.ACTION_CANCEL:
                stopRecord(Type.CANCEL);
                break;
        }
        // Returning true for every action keeps the view getting the rest of the gesture,
        // including the UP that ends recording.
        return true;
    }

    private void startRecord() {
        file = new File(getContext().getCacheDir(), "audio_" + System.currentTimeMillis() + ".aac");
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
            startTime = SystemClock.elapsedRealtime();
            setText(R.string.views_audio_release);
        } catch (IOException | RuntimeException e) {
            // Releasing and nulling the recorder on failure makes the later UP or CANCEL return
            // early in stopRecord, so ERROR is reported only once.
            recorder.release();
            recorder = null;
            listener.onCancle(Type.ERROR);
        }
    }

    private void stopRecord(Type cancel) {
        if (recorder == null) {
            return;
        }
        setText(R.string.views_audio_hold);
        // Only a release that would send is timed; e.g. start at 5000 ms and up at 5600 ms gives
        // 600 < 1000, so TOO_SHORT.
        if (cancel == null && SystemClock.elapsedRealtime() - startTime < 1000) {
            cancel = Type.TOO_SHORT;
        }
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stop() throws when nothing was recorded yet.
            cancel = Type.TOO_SHORT;
        }
        recorder.release();
        recorder = null;
        if (cancel == null) {
            listener.onSend(Uri.fromFile(file));
        } else {
            file.delete();
            listener.onCancle(cancel);
        }
    }
}
