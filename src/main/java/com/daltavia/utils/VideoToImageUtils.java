/*
 * getBitmap creates a main-looper Handler, then starts a new thread for each call, which opens the
 * path with MediaMetadataRetriever and posts the result back through that Handler. The retriever
 * is released whether or not reading succeeded. The listener is called once per call, with null
 * when setting the source or grabbing the frame throws.
 */
package com.daltavia.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;

import com.elvavik.utils.Logger;

/**
 * Takes a video's first frame as a thumbnail, on a background thread; the listener gets it (or
 * null when the video cannot be read) on the main thread.
 */
public class VideoToImageUtils {

    public interface AsyncTaskListener {
        void getBitmap(Bitmap bitmap);
    }

    public static void getBitmap(final String videoPath, final AsyncTaskListener listener) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap frame = null;
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(videoPath);
                    frame = retriever.getFrameAtTime();
                } catch (Exception e) {
                    Logger.e("VideoToImageUtils", "getBitmap :: " + videoPath + " failed = " + e.getMessage());
                } finally {
                    try {
                        retriever.release();
                    } catch (Exception ignored) {
                    }
                }
                // Copied into a final local so the anonymous Runnable can capture it, because
                // frame is reassigned inside the try and cannot be captured.
                final Bitmap bitmap = frame;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.getBitmap(bitmap);
                    }
                });
            }
        }).start();
    }
}
