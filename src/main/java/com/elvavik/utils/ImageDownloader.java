/*
 * Fetches remote images for ImageViews, each load on its own new thread and with no caching, so
 * the same URL is downloaded again on every call. The public load and loadCirCle both go to the
 * private load, which sets the placeholder and tags the view. download then fetches and decodes,
 * toCircle optionally crops, and the result is posted to a main-looper handler that checks the tag
 * before setting the bitmap. One shared instance comes from getInstance.
 */
package com.elvavik.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads images into ImageViews: the placeholder is shown at once, the URL is fetched on a
 * background thread and the bitmap is set on the main thread. A failed load keeps the
 * placeholder. The view is tagged with its URL, so a view reused for another URL meanwhile keeps
 * the newer image.
 */
public class ImageDownloader {

    private static final String TAG = ImageDownloader.class.getSimpleName();
    private static ImageDownloader instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Synchronized so two concurrent first calls cannot create two instances.
     */
    public static synchronized ImageDownloader getInstance() {
        if (instance == null) {
            instance = new ImageDownloader();
        }
        return instance;
    }

    public void load(Context context, ImageView imageView, String url, int placeholderRes) {
        load(imageView, url, placeholderRes, false);
    }

    /**
     * Same as load, with the image cropped to a circle.
     */
    public void loadCirCle(Context context, ImageView imageView, String url, int placeholderRes) {
        load(imageView, url, placeholderRes, true);
    }

    private void load(final ImageView imageView, final String url, int placeholderRes, final boolean circle) {
        imageView.setImageResource(placeholderRes);
        // The tag must be set before the thread starts, because the main-thread check compares it
        // with this url; a later load on the same view therefore wins.
        imageView.setTag(url);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = download(url);
                if (bitmap == null) {
                    return;
                }
                final Bitmap shown = circle ? toCircle(bitmap) : bitmap;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (url.equals(imageView.getTag())) {
                            imageView.setImageBitmap(shown);
                        }
                    }
                });
            }
        }).start();
    }

    private static Bitmap download(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // Any status other than 200 returns null, as do a connect or read taking longer than
            // 10 seconds and a stream BitmapFactory cannot decode; the view then keeps its
            // placeholder.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            Logger.i(TAG, "download :: url = " + url + ", failed = " + e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static Bitmap toCircle(Bitmap source) {
        // Crops the centered square: a 200x100 bitmap gives size 100 and a shader shift of -50 on
        // x and 0 on y, so the circle of radius 50 drawn at (50, 50) shows the middle 100x100 of
        // the source.
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        matrix.setTranslate(-(source.getWidth() - size) / 2f, -(source.getHeight() - size) / 2f);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return output;
    }
}
