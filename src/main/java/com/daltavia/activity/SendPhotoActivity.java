package com.daltavia.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import me.daltavia.R;

/**
 * Picks a picture to send through the system's picker and hands it back as the Uri "uri".
 * Opened with the extra "title" and the action "action.send.image.msg".
 */
public class SendPhotoActivity extends Activity {

    private static final int REQUEST_PICK_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_photo);

        ((TextView) findViewById(R.id.send_photo_title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.send_photo_pick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChosePhotoActivity.pick(SendPhotoActivity.this, "image/*", REQUEST_PICK_IMAGE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // The caller deletes the sent picture's file, so it gets a copy of its own.
        Uri uri = ChosePhotoActivity.copyToCacheFile(this, data.getData(), ".jpg");
        if (uri == null) {
            Toast.makeText(this, R.string.screens_pick_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent result = new Intent();
        result.putExtra("uri", uri);
        setResult(RESULT_OK, result);
        finish();
    }
}
