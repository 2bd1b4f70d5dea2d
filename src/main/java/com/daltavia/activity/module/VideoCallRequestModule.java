package com.daltavia.activity.module;

import android.content.Context;

import com.daltavia.interfaces.ApiRequestCallBack;

/**
 * Sends a video call invite to a member. The invite itself is ConversationRequestModule's; this
 * module only drives the caller's loading view while the request runs.
 */
public class VideoCallRequestModule {

    public interface VideoCallLoadingEvent {
        void setLoadingViewStatus(boolean isShow);
    }

    private Context context;

    public VideoCallRequestModule(Context context) {
        this.context = context;
    }

    public void sendVideoCallInvite(String memberId, final VideoCallLoadingEvent loadingEvent) {
        new ConversationRequestModule(context).inviteVideoLive(memberId, null, null, new ApiRequestCallBack<Object>() {
            @Override
            public void onStart() {
                loadingEvent.setLoadingViewStatus(true);
            }

            @Override
            public void onEnd() {
                loadingEvent.setLoadingViewStatus(false);
            }

            @Override
            public void onSuccess(Object o) {
            }

            @Override
            public void onError(String error) {
            }
        });
    }
}
