/*
 * Shows a video date invite carried in the starting intent and lets the invited member answer it.
 * onCreate compares the request's target id with the current member's id. On a match it shows the
 * sender's nickname and wires accept and refuse to postResult; otherwise it shows the target's
 * nickname and hides the buttons. postResult sends the answer through ConversationRequestModule
 * and, on success, finishes the screen, first opening the video room when an accepted reply names
 * one.
 */
package com.daltavia.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elvavik.common.CommonDefine;
import com.elvavik.model.CurrentMember;
import com.elvavik.notification.utils.TextUtils;
import com.daltavia.activity.module.ConversationRequestModule;
import com.daltavia.interfaces.ApiRequestCallBack;
import com.daltavia.model.live.VideoBlindDateRequest;
import com.daltavia.utils.NimLiveUtils;

import me.daltavia.R;

/**
 * A one-to-one video date invite (extra IntentField.INTENT_KEY_VIDEO_BLIND_DATA_REQUEST). The
 * inviter sees whom they invited; the invited member answers it with accept or refuse.
 */
public class ChatVideoInviteActivity extends Activity {

    /**
     * Read once in onCreate. It is non-null whenever postResult runs, since the buttons are wired
     * only when the request and its target were found.
     */
    private VideoBlindDateRequest request;
    private ConversationRequestModule module;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_video_invite);

        module = new ConversationRequestModule(this);
        request = (VideoBlindDateRequest) getIntent()
                .getSerializableExtra(CommonDefine.IntentField.INTENT_KEY_VIDEO_BLIND_DATA_REQUEST);

        TextView textInvite = (TextView) findViewById(R.id.chat_video_invite_text);
        View buttons = findViewById(R.id.chat_video_invite_buttons);

        // Each link is null-checked, so a missing request, target or target id counts as not
        // invited and falls to the inviter's view; for example, a target id "7" against my id "7"
        // shows the buttons.
        boolean invitedIsMe = request != null && request.target != null
                && request.target.id != null && request.target.id.equals(CurrentMember.mine(this).id);
        if (invitedIsMe) {
            textInvite.setText(getString(R.string.screens_chat_video_invite_from, request.member != null ? request.member.nickname : ""));
            findViewById(R.id.chat_video_invite_accept).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    postResult("accept");
                }
            });
            findViewById(R.id.chat_video_invite_refuse).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    postResult("refuse");
                }
            });
        } else {
            if (request != null && request.target != null) {
                textInvite.setText(getString(R.string.screens_chat_video_invite_to, request.target.nickname));
            }
            // Hiding the buttons keeps postResult unreachable from this branch.
            buttons.setVisibility(View.GONE);
        }
    }

    private void postResult(final String type) {
        module.postChatVideoInviteResult(request.id, type, new ApiRequestCallBack<VideoBlindDateRequest>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onEnd() {
            }

            @Override
            public void onSuccess(VideoBlindDateRequest result) {
                // An accepted invite goes on to the video screen of its room.
                if ("accept".equals(type) && !TextUtils.isEmpty(result.video_room_id)) {
                    NimLiveUtils.startVideoRoom(ChatVideoInviteActivity.this, result.video_room_id);
                }
                // Both answers finish the screen once the server accepts them; onError does
                // nothing, so after a failed answer the screen stays open.
                finish();
            }

            @Override
            public void onError(String error) {
            }
        });
    }
}
