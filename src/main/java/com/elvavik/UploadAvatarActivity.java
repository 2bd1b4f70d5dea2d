/*
 * Starts a picker through ChosePhotoActivity.pick with an image MIME filter and request code 1. It
 * then decodes the chosen content URI into a bitmap and shows it in the avatar view. A cancelled
 * pick, or one with no URI, returns without a message; only an open or decode failure shows the
 * pick-failed toast.
 */
package com.elvavik;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.FileNotFoundException;

import com.daltavia.activity.ChosePhotoActivity;

import me.daltavia.R;

/**
 * Lets the member pick a picture for the avatar through the system's picker and shows it.
 * Uploading it is not part of this screen yet.
 */
public class UploadAvatarActivity extends Activity {

    private static final int REQUEST_PICK_IMAGE = 1;

    private ImageView imgAvatar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_avatar);

        imgAvatar = (ImageView) findViewById(R.id.upload_avatar_image);
        findViewById(R.id.upload_avatar_pick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChosePhotoActivity.pick(UploadAvatarActivity.this, "image/*", REQUEST_PICK_IMAGE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, cancelled picks and results without a URI all return without a
        // message.
        if (requestCode != REQUEST_PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        try {
            // decodeStream returns null for content that is not a decodable image, and that case
            // falls through to the same toast as a missing file.
            Bitmap bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData()));
            if (bitmap != null) {
                imgAvatar.setImageBitmap(bitmap);
                return;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        Toast.makeText(this, R.string.screens_pick_failed, Toast.LENGTH_SHORT).show();
    }
}
