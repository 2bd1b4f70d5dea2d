package com.daltavia.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.elvavik.common.CommonDefine;
import com.daltavia.model.live.VideoRoom;

import me.daltavia.R;

/**
 * The video screen. Shows which room, or whose, it was opened for: the extra "video_room", or for
 * a team's live the extra "video_name". The video itself needs a device and is not shown here.
 */
public class LiveVideoActivity2 extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_video2);

        TextView textName = (TextView) findViewById(R.id.live_video_room_name);
        VideoRoom videoRoom = (VideoRoom) getIntent().getSerializableExtra(CommonDefine.INTENT_KEY_VIDEO_ROOM);
        if (videoRoom != null) {
            textName.setText(videoRoom.name);
            if (videoRoom.member != null) {
                ((TextView) findViewById(R.id.live_video_room_member)).setText(getString(R.string.screens_video_room_member, videoRoom.member.nickname));
            }
            if (videoRoom.room_id != null) {
                ((TextView) findViewById(R.id.live_video_room_id)).setText(getString(R.string.screens_video_room_id, videoRoom.room_id));
            }
        } else {
            textName.setText(getIntent().getStringExtra(CommonDefine.INTENT_KEY_VIDEO_NAME));
        }
    }
}
