/*
 * Sends text, image and audio messages to a team through the NIM SDK and makes the team screen's
 * server requests. Each createAndSend method builds a team-session IMMessage and passes it to
 * sendMessage, which relays the SDK's result to the caller together with that message. An audio
 * message first has its length read from the file with MediaMetadataRetriever. The server requests
 * check that the activity still exists before touching callbacks or the binding's loading view.
 */
package com.daltavia.activity.module;

import android.media.MediaMetadataRetriever;

import com.daltavia.activity.ConversationActivity;
import com.daltavia.activity.TeamConversationActivity;
import com.daltavia.interfaces.ApiRequestCallBack;
import com.daltavia.model.Conversation;
import com.daltavia.model.Team;
import com.daltavia.utils.AppUtils;
import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.elvavik.notification.utils.TextUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

import me.daltavia.R;
import me.daltavia.databinding.ActivityTeamConversationBinding;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The team conversation screen's requests: sending IM messages to the team and the API calls
 * (team info, free chat with a member).
 */
public class TeamConversationModule {

    /**
     * The result of sending one message: T is the message, V the SDK's result.
     */
    public interface SendMessageCallBack<T, V> {
        void onSuccess(T t, V v);

        void onFailed(T t, int code);

        void onException(T t, Throwable throwable);
    }

    /**
     * Used as the context for requests and intents, and checked with AppUtils.contextExist before
     * each response is handled.
     */
    private TeamConversationActivity activity;
    /**
     * Replaced through setTeam; the constructor's value stays until then.
     */
    private Team team;
    /**
     * Its loading view is shown while a free chat is requested, and hidden when the response or
     * failure arrives.
     */
    private ActivityTeamConversationBinding binding;

    public TeamConversationModule(TeamConversationActivity activity, Team team, ActivityTeamConversationBinding binding) {
        this.activity = activity;
        this.team = team;
        this.binding = binding;
    }

    public void setTeam(Team team) {
        this.team = team;
    }

    public void createAndSendTextMsg(String tid, String text, SendMessageCallBack<IMMessage, Void> callBack) {
        sendMessage(MessageBuilder.createTextMessage(tid, SessionTypeEnum.Team, text), callBack);
    }

    public void createAndSendImageMsg(String tid, File file, SendMessageCallBack<IMMessage, Void> callBack) {
        sendMessage(MessageBuilder.createImageMessage(tid, SessionTypeEnum.Team, file), callBack);
    }

    public void createAndSendAudioMsg(String tid, File file, SendMessageCallBack<IMMessage, Void> callBack) {
        // The duration is computed before the message is built, and an unreadable file gives 0
        // rather than failing the send.
        sendMessage(MessageBuilder.createAudioMessage(tid, SessionTypeEnum.Team, file, audioDuration(file)), callBack);
    }

    private void sendMessage(final IMMessage message, final SendMessageCallBack<IMMessage, Void> callBack) {
        // Each SDK callback is forwarded along with the message built here, since the SDK's own
        // results carry only a Void, a code or a Throwable.
        NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                callBack.onSuccess(message, result);
            }

            @Override
            public void onFailed(int code) {
                callBack.onFailed(message, code);
            }

            @Override
            public void onException(Throwable exception) {
                callBack.onException(message, exception);
            }
        });
    }

    /**
     * The recording's length in milliseconds, 0 when it cannot be read.
     */
    private static long audioDuration(File file) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getPath());
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The metadata value is a decimal string of milliseconds, so "3500" parses to 3500. A
            // missing value gives 0, and a non-numeric one throws and also gives 0 below.
            return duration == null ? 0 : Long.parseLong(duration);
        } catch (Exception e) {
            return 0;
        } finally {
            // release has its own catch, so an error while releasing cannot replace the value
            // already being returned.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Fetches the team; the callback gets the Team.
     */
    public void fetchTeamInfo(String teamId, final ApiRequestCallBack callBack) {
        // onStart is called before the request, and onEnd comes before onSuccess or onError; if
        // the activity has gone, none of the three follows.
        callBack.onStart();
        MiApi.getInstance().getTeam(teamId).enqueue(new Callback<Team>() {
            @Override
            public void onResponse(Call<Team> call, Response<Team> response) {
                if (!AppUtils.contextExist(activity)) {
                    return;
                }
                callBack.onEnd();
                if (response.isSuccessful() && response.body() != null) {
                    callBack.onSuccess(response.body());
                } else {
                    // A successful status with an empty body is also treated as an error, with the
                    // status code in the text.
                    callBack.onError("请求失败:" + response.code());
                }
            }

            @Override
            public void onFailure(Call<Team> call, Throwable t) {
                if (!AppUtils.contextExist(activity)) {
                    return;
                }
                callBack.onEnd();
                callBack.onError(String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * Opens a free chat with a member of the team and shows the conversation.
     */
    public void apiPostFreeChat(String memberId) {
        CurrentMember me = CurrentMember.mine(activity);
        // Returns before the loading view is shown, so without a current member or a member id no
        // request is made and nothing changes on screen.
        if (me == null || TextUtils.isEmpty(memberId)) {
            return;
        }
        binding.loading.show();
        MiApi.getInstance().postFreeChat(me.id, memberId).enqueue(new Callback<Conversation>() {
            @Override
            public void onResponse(Call<Conversation> call, Response<Conversation> response) {
                if (!AppUtils.contextExist(activity)) {
                    return;
                }
                binding.loading.hide();
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        ConversationActivity.show(response.body(), activity);
                    }
                } else {
                    // Any non-success reply is handed to MiApi.makeTextBuyRosesOrVideoAuth with
                    // the no-roses invite text from the resources, while a success with an empty
                    // body opens nothing.
                    MiApi.makeTextBuyRosesOrVideoAuth(activity, null,
                            activity.getString(R.string.video_call_send_invite_no_roses), response);
                }
            }

            @Override
            public void onFailure(Call<Conversation> call, Throwable t) {
                if (!AppUtils.contextExist(activity)) {
                    return;
                }
                binding.loading.hide();
                MiApi.makeExceptionText(activity, "请求失败", t);
            }
        });
    }
}
