/*
 * Streams an update APK from MiApi into the given file and reports progress through one
 * notification. run() only starts a worker thread, so running the runnable never blocks its
 * caller. download() makes the blocking call and does the copying, and showText() moves every text
 * change onto the main thread through a handler bound to the main looper, so updates arrive in the
 * order they were posted.
 */
package com.elvavik.service;

import android.app.NotificationManager;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;

import com.elvavik.network.MiApi;
import com.elvavik.utils.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * Downloads the update APK into the file on a background thread. The progress notification
 * ("当前进度n%") is updated on the main thread each time the percentage changes, up to 100%.
 */
public class DownloadApkRunnable implements Runnable {

    private static final String TAG = DownloadApkRunnable.class.getSimpleName();

    private final String url;
    private final File file;
    private final NotificationCompat.Builder builder;
    private final NotificationManager manager;
    private final int notifyId;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public DownloadApkRunnable(PushNotifyService service, String url, File file, NotificationCompat.Builder builder,
                               NotificationManager manager, int notifyId) {
        this.url = url;
        this.file = file;
        this.builder = builder;
        this.manager = manager;
        this.notifyId = notifyId;
    }

    @Override
    public void run() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                download();
            }
        }).start();
    }

    private void download() {
        try {
            // A blocking execute is used because this already runs on the worker thread; a non-2xx
            // status or a missing body posts the failure text and stops.
            Response<ResponseBody> response = MiApi.getInstance().download(url).execute();
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                Logger.e(TAG, "download :: code = " + response.code());
                showText("下载失败");
                return;
            }
            // contentLength is -1 when the length is unknown; the total > 0 check below then skips
            // every intermediate update, so only the final 100% is shown.
            long total = body.contentLength();
            long done = 0;
            int shown = 0;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (total > 0) {
                        int percent = (int) (done * 100 / total);
                        // Posts only when the whole percent rises and stays below 100. For a
                        // 1,000,000-byte file read in 8192-byte chunks, nothing is shown at 0%,
                        // and 1% appears at 16384 bytes; 100% is left to the line after the loop.
                        if (percent > shown && percent < 100) {
                            shown = percent;
                            showText("当前进度" + percent + "%");
                        }
                    }
                }
            }
            showText("当前进度100%");
        } catch (Exception e) {
            Logger.e(TAG, "download :: failed = " + e.getMessage());
            showText("下载失败");
        }
    }

    private void showText(final String text) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                builder.setContentText(text);
                manager.notify(notifyId, builder.build());
            }
        });
    }
}
