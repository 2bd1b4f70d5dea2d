package com.daltavia.activity.module;

import android.content.Context;

import com.daltavia.interfaces.ApiRequestCallBack;
import com.daltavia.model.V2Member;
import com.elvavik.network.MiApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends a video call invite to a member. The invite itself is ConversationRequestModule's; this
 * module only drives the caller's loading view while the requests run.
 */
public class VideoCallRequestModule {

    public interface VideoCallLoadingEvent {
        void setLoadingViewStatus(boolean isShow);
    }

    private Context context;

    public VideoCallRequestModule(Context context) {
        this.context = context;
    }

    /**
     * Fetches the member first: whether either side is a matchmaker decides which invite
     * ConversationRequestModule sends (and what it costs).
     */
    public void sendVideoCallInvite(String memberId, final VideoCallLoadingEvent loadingEvent) {
        loadingEvent.setLoadingViewStatus(true);
        MiApi.getInstance().getMemberInfo(memberId, null, null).enqueue(new Callback<V2Member>() {
            @Override
            public void onResponse(Call<V2Member> call, Response<V2Member> response) {
                loadingEvent.setLoadingViewStatus(false);
                if (response.isSuccessful() && response.body() != null) {
                    invite(response.body(), loadingEvent);
                } else {
                    MiApi.makeText(context, response);
                }
            }

            @Override
            public void onFailure(Call<V2Member> call, Throwable t) {
                loadingEvent.setLoadingViewStatus(false);
                MiApi.makeExceptionText(context, "请求失败", t);
            }
        });
    }

    private void invite(V2Member member, final VideoCallLoadingEvent loadingEvent) {
        new ConversationRequestModule(context).inviteIntoVideoLive(member, null, null, new ApiRequestCallBack<Object>() {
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
