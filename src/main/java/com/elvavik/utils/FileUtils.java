/*
 * Turns a picked Uri into a local file path, trying the cheapest source first: a file Uri's own
 * path, then the media _data column, then a copy of the stream in the cache dir.
 */
package com.elvavik.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    /**
     * The file system path of a picked Uri: a file Uri's own path, a content Uri's _data column,
     * or else a copy of its content in the cache dir. Null when the content cannot be read.
     */
    public static String getPath(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = null;
        try {
            // A failed query or an empty _data value is not fatal; either one falls through to
            // copying the content.
            cursor = resolver.query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                if (path != null && path.length() > 0) {
                    return path;
                }
            }
        } catch (Exception e) {
            Logger.e("FileUtils", "getPath :: query failed = " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        String name = uri.getLastPathSegment();
        // Without a last path segment the copy gets a timestamp name; a file already in the cache
        // dir under the same name is overwritten.
        File copy = new File(context.getCacheDir(), name == null ? "picked_" + System.currentTimeMillis() : name);
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // The returned path points at the cache copy, which the system may delete when it
            // clears app caches.
            return copy.getPath();
        } catch (Exception e) {
            Logger.e("FileUtils", "getPath :: copy failed = " + e.getMessage());
            return null;
        }
    }
}
