package com.daltavia.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import me.daltavia.R;

/**
 * Picks a picture, or a video when the caller allows one (extra "features" = "video"), through the
 * system's picker, and hands it back to the caller: "camera_type" = "image_uri" with the Uri
 * "image_uri", or "camera_type" = "video_path" with the String "video_path".
 */
public class ChosePhotoActivity extends Activity {

    private static final int REQUEST_PICK_IMAGE = 1;
    private static final int REQUEST_PICK_VIDEO = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chose_photo);

        findViewById(R.id.chose_photo_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pick(ChosePhotoActivity.this, "image/*", REQUEST_PICK_IMAGE);
            }
        });

        View btnVideo = findViewById(R.id.chose_photo_video);
        // A video is offered only while nothing has been chosen yet (the caller says so).
        if ("video".equals(getIntent().getStringExtra("features"))) {
            btnVideo.setVisibility(View.VISIBLE);
            btnVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pick(ChosePhotoActivity.this, "video/*", REQUEST_PICK_VIDEO);
                }
            });
        }
    }

    /**
     * Opens the system's picker for the given MIME type; the choice comes back to onActivityResult.
     */
    public static void pick(Activity activity, String type, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(type);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        boolean image = requestCode == REQUEST_PICK_IMAGE;
        if (!image && requestCode != REQUEST_PICK_VIDEO) {
            return;
        }
        // The caller uploads the picture or video as the file at the Uri's path and deletes it
        // after posting or refusing it, so it gets a copy of its own.
        Uri uri = copyToCacheFile(this, data.getData(), image ? ".jpg" : extension(data.getData()));
        if (uri == null) {
            Toast.makeText(this, R.string.screens_pick_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent result = new Intent();
        if (image) {
            result.putExtra("camera_type", "image_uri");
            result.putExtra("image_uri", uri);
        } else {
            result.putExtra("camera_type", "video_path");
            result.putExtra("video_path", uri.getPath());
        }
        setResult(RESULT_OK, result);
        finish();
    }

    /**
     * The extension (with its dot) of the picked file's name or content type, or "" when it has none.
     */
    private String extension(Uri uri) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        if (TextUtils.isEmpty(extension)) {
            extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(getContentResolver().getType(uri));
        }
        return TextUtils.isEmpty(extension) ? "" : "." + extension;
    }

    /**
     * Copies the picked content into a new file in the app's cache, named with the given
     * extension, and returns that file's Uri, or null when the content can't be read.
     */
    static Uri copyToCacheFile(Context context, Uri uri, String extension) {
        File file = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis() + extension);
        try {
            InputStream in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            try {
                OutputStream out = new FileOutputStream(file);
                try {
                    byte[] buffer = new byte[8192];
                    int count;
                    while ((count = in.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                    }
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
            return Uri.fromFile(file);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
