package com.daltavia.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.elvavik.model.PushMsg;
import com.elvavik.service.PushNotifyService;

import me.daltavia.R;

/**
 * The message center, opened from a "notification" push (action "getui_push_msg", extras
 * "push_msg" and "notify_from"): shows the message's title and content, counts the click and goes
 * on to whatever the intent carries.
 */
public class MsgCenterActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_center);

        PushMsg pushMsg = (PushMsg) getIntent().getSerializableExtra("push_msg");
        if (pushMsg != null) {
            ((TextView) findViewById(R.id.msg_center_title)).setText(pushMsg.title);
            ((TextView) findViewById(R.id.msg_center_content)).setText(pushMsg.content);
        }

        PushNotifyService.Companion.statClickNotify(getIntent(), this);
        PushNotifyService.Companion.continueIntent(getIntent(), this);
    }
}
