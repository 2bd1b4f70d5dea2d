/*
 * Sends the video-call invitation requests from a conversation and handles their replies. The
 * V2Member entry point picks one of three server calls from the matchmaker flags of the current
 * member and the target, and runs each only if its prohibition check passes. Each invite and
 * result request calls onStart before it is enqueued and onEnd when a reply arrives. A callback
 * returns early while the context no longer exists, and in that case onEnd is skipped. The current
 * member and the configuration are read once in the constructor and shared by every request. The
 * class also shows a remind dialog at most once a day.
 */
package com.daltavia.activity.module;

import android.content.Context;
import android.text.Html;
import android.widget.Toast;

import com.elvavik.MiApplication;
import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.elvavik.network.response.RemindResponse;
import com.elvavik.notification.utils.DateUtils;
import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.Logger;
import com.elvavik.utils.PrefUtils;
import com.elvavik.utils.StatUtil;
import com.elvavik.view.CustomDialog;
import com.daltavia.activity.ConversationActivity;
import com.daltavia.activity.LiveVideoActivity2;
import com.daltavia.interfaces.ApiRequestCallBack;
import com.daltavia.model.ApiResult;
import com.daltavia.model.Configuration;
import com.daltavia.model.Member;
import com.daltavia.model.V2Member;
import com.daltavia.model.live.VideoBlindDateRequest;
import com.daltavia.model.live.VideoRoom;
import com.daltavia.utils.AppUtils;
import com.daltavia.utils.NimLiveUtils;
import com.daltavia.view.CustomDialogContentView;

import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ConversationRequestModule {

    /**
     * Used as the log tag in inviteVideoLive.
     */
    private final String TAG = ConversationRequestModule.class.getSimpleName();

    private Context context;
    /**
     * Read once in the constructor; each request uses its id, and the invite routing uses its
     * matchmaker flag.
     */
    private CurrentMember currentMember;
    private Configuration configuration;
    /**
     * Set only on the failed-invite path when the context is a ConversationActivity; it supplies
     * the rose balance shown in the buy-roses text.
     */
    private V2Member myInfoResponse;

    public ConversationRequestModule(Context context) {
        this.context = context;
        currentMember = CurrentMember.mine(context);
        // Read by inviteVideoLive to show the number of roses a video call needs.
        configuration = PrefUtils.getConfig(context);
    }

    /**
     * 视频通话邀请，将 Member 转换为 V2Member 后发起
     *
     * @param target
     * @param sceneType
     * @param videoRoomId
     * @param callBack
     */
    public void inviteIntoVideoLive(Member target, String sceneType, String videoRoomId, final ApiRequestCallBack callBack) {
        // A null target or an empty member_id does nothing at all, and no callback fires.
        if (target != null && !TextUtils.isEmpty(target.member_id)) {
            // Copies only the three fields that the V2Member overload reads.
            V2Member member = new V2Member();
            member.id = target.member_id;
            member.is_matchmaker = target.is_matchmaker;
            member.sex = target.sex;

            inviteIntoVideoLive(member, sceneType, videoRoomId, callBack);
        }
    }

    /**
     * 视频通话/红娘邀请，根据当前用户和对方是否为红娘选择邀请方式
     *
     * @param target
     * @param sceneType
     * @param videoRoomId
     * @param callBack
     */
    public void inviteIntoVideoLive(V2Member target, String sceneType, String videoRoomId, final ApiRequestCallBack callBack) {
        // The current member's flag is checked first, so a matchmaker inviting another matchmaker
        // takes the matchmaker path. When a prohibition check fails, nothing is sent and the
        // callback is never called.
        if (target != null && !TextUtils.isEmpty(target.id)) {
            // 当前用户是否为红娘
            if (currentMember.isMatchmaker) {
                // 红娘向用户发起视频通话
                if (!NimLiveUtils.isProhibitChatVideoInviteWithCupid(context, true, target.id, false)) {
                    // The target's sex decides the free flag: a target with sex 1 sends
                    // isFreeInvite true, and any other value sends false.
                    matchmakerInviteVideo(target.id, target.sex == 1, callBack);
                }
            }
            // 红娘
            else if (target.is_matchmaker) {
                // 普通用户向红娘发起视频通话邀请
                if (!NimLiveUtils.isProhibitChatVideoInviteWithCupid(context, true, target.id, true)) {
                    generalUserInviteVideo(target.id, callBack);
                }
            } else {
                if (!NimLiveUtils.isProhibitChatVideoInvite(context, true, target.id)) {
                    // Only this plain path forwards sceneType and videoRoomId.
                    inviteVideoLive(target.id, sceneType, videoRoomId, callBack);
                }
            }
        }
    }

    /**
     * 红娘发起视频通话邀请
     *
     * @param id
     * @param isFreeInvite
     * @param callBack
     */
    private void matchmakerInviteVideo(String id, boolean isFreeInvite, final ApiRequestCallBack callBack) {
        StatUtil.count(context, "click_invite_female_video", "conversation_detail");

        // The API takes a list of invitee ids, so the single target is wrapped in a one-element
        // list.
        final List<String> invite_ids = new ArrayList<>();
        invite_ids.add(id);

        if (null != callBack) {
            callBack.onStart();
        }
        MiApi.getInstance().matchmakerVideoInvite(currentMember.id, invite_ids, isFreeInvite, -1).enqueue(new Callback<ApiResult>() {
            @Override
            public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                // Checked before onEnd, so a caller whose context has gone gets no end notice.
                if (!AppUtils.contextExist(context)) {
                    return;
                }

                if (null != callBack) callBack.onEnd();
                if (response.isSuccessful()) {
                    if (null != callBack) {
                        // onSuccess fires on any successful status, even when the body is null.
                        callBack.onSuccess(response.body());
                    }
                    MiApplication app = (MiApplication) context.getApplicationContext();
                    // Looks up a running LiveVideoActivity2 through the application's getActivity.
                    LiveVideoActivity2 liveActivity = app.getActivity(LiveVideoActivity2.class);
                    // 没有在线的视频实例，或当前用户不是红娘时，新建视频通话界面
                    if (!AppUtils.contextExist(liveActivity) || !currentMember.isMatchmaker) {
                        NimLiveUtils.startVideoActivityWithInvite(context, null);
                    }
                } else {
                    MiApi.makeText(context, response);
                }
            }

            @Override
            public void onFailure(Call<ApiResult> call, Throwable t) {
                if (!AppUtils.contextExist(context)) {
                    return;
                }

                if (null != callBack) callBack.onEnd();
                MiApi.makeExceptionText(context, "请求失败", t);
            }
        });
    }

    /**
     * 普通用户向红娘发起视频通话邀请
     *
     * @param id
     * @param callBack
     */
    private void generalUserInviteVideo(String id, final ApiRequestCallBack callBack) {
        if (null != callBack) {
            callBack.onStart();
        }
        // The reply carries a VideoRoom, which is handed straight to the video activity.
        MiApi.getInstance().generalUserInviteVideo(currentMember.id, id).enqueue(new Callback<VideoRoom>() {
            @Override
            public void onResponse(Call<VideoRoom> call, Response<VideoRoom> response) {
                if (!AppUtils.contextExist(context)) {
                    return;
                }

                if (null != callBack) callBack.onEnd();
                if (response.isSuccessful()) {
                    StatUtil.count(context, "click_apply_video", "conversation_detail");
                    // The video screen is launched before onSuccess, so the caller hears of
                    // success after the launch.
                    NimLiveUtils.startVideoActivityWithInvite(context, response.body());

                    if (null != callBack) {
                        callBack.onSuccess(response.body());
                    }
                } else {
                    MiApi.makeText(context, response);
                }
            }

            @Override
            public void onFailure(Call<VideoRoom> call, Throwable t) {
                if (!AppUtils.contextExist(context)) {
                    return;
                }

                if (null != callBack) callBack.onEnd();
                MiApi.makeExceptionText(context, "请求失败", t);
            }
        });
    }

    /**
     * 发起邀请聊天视频通话请求
     *
     * @param targetId
     * @param sceneType
     * @param videoRoomId
     * @param callBack
     */
    public void inviteVideoLive(String targetId, String sceneType, String videoRoomId, final ApiRequestCallBack callBack) {
        // Without video permission the method returns having sent nothing and having called no
        // callback.
        boolean permissionOpen = AppUtils.hasVideoPermission(context, null);
        if (permissionOpen) {
            if (null != callBack) {
                callBack.onStart();
            }
            Logger.i(TAG, "inviteVideoLive :: targetId = " + targetId + ", sceneType = " + sceneType + ", videoRoomId = " + videoRoomId);
            // 发起邀请聊天视频通话请求
            MiApi.getInstance().sendChatVideoLiveInvite(currentMember.id, targetId, TextUtils.isEmpty(sceneType) ? "default" : sceneType, videoRoomId).enqueue(new Callback<VideoBlindDateRequest>() {
                @Override
                public void onResponse(Call<VideoBlindDateRequest> call, Response<VideoBlindDateRequest> response) {
                    if (!AppUtils.contextExist(context)) {
                        return;
                    }

                    if (null != callBack) callBack.onEnd();
                    if (response.isSuccessful()) {
                        // A successful reply with a null body shows a toast and skips onSuccess.
                        if (null != response.body()) {
                            NimLiveUtils.startChatVideoInviteActivity(context, response.body());
                            if (null != callBack) {
                                callBack.onSuccess(response.body());
                            }
                        } else {
                            Toast.makeText(context, "请求失败, 获取数据为空", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // A failed reply opens a buy-roses dialog. Inside a ConversationActivity,
                        // the text is filled with the configured video cost and a balance taken
                        // from getMyInfo, falling back to currentMember.rose_count. For example, a
                        // cost of 20, a null getMyInfo result and rose_count 5 format as "20" and
                        // "5".
                        CharSequence contentText = context.getString(R.string.buy_roses_dialog_content);
                        if (null != context && context instanceof ConversationActivity) {
                            myInfoResponse = ((ConversationActivity) context).getMyInfo();
                            contentText = Html.fromHtml(String.format(context.getString(R.string.buy_roses_dialog_content_with_amount), configuration.getVideoNeedRose() + "", myInfoResponse != null ? myInfoResponse.rose_count + "" : currentMember.rose_count + ""));
                        }

                        MiApi.makeTextWithBuyRosesDialog(context, contentText, null, response);
                    }
                }

                @Override
                public void onFailure(Call<VideoBlindDateRequest> call, Throwable t) {
                    if (!AppUtils.contextExist(context)) {
                        return;
                    }

                    if (null != callBack) callBack.onEnd();
                    MiApi.makeExceptionText(context, "请求失败", t);
                }
            });
        }
    }

    /**
     * 提交 视频通话邀请结果
     *
     * @param id
     * @param type
     * @param callBack
     */
    public void postChatVideoInviteResult(String id, String type, final ApiRequestCallBack callBack) {
        if (null != callBack) {
            callBack.onStart();
        }
        MiApi.getInstance().postChatVideoInviteResult(id, currentMember.id, type).enqueue(new Callback<VideoBlindDateRequest>() {
            @Override
            public void onResponse(Call<VideoBlindDateRequest> call, Response<VideoBlindDateRequest> response) {
                if (!AppUtils.contextExist(context)) {
                    return;
                }

                if (null != callBack) callBack.onEnd();
                if (response.isSuccessful()) {
                    if (null != response.body()) {
                        if (null != callBack) {
                            callBack.onSuccess(response.body());
                        }
                    } else {
                        Toast.makeText(context, "请求失败, 获取数据为空", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Only a failed "accept" result shows the buy-roses or video-auth prompt;
                    // every other type shows the plain server error.
                    if ("accept".equals(type)) {
                        MiApi.makeTextBuyRosesOrVideoAuth(context,
                                "click_accept_invite_no_roses%page_chat_video_invite",
                                context.getString(R.string.video_call_accept_invite_no_roses),
                                response);
                    } else {
                        MiApi.makeText(context, response);
                    }
                }
            }

            @Override
            public void onFailure(Call<VideoBlindDateRequest> call, Throwable t) {
                if (!AppUtils.contextExist(context)) {
                    return;
                }

                if (null != callBack) callBack.onEnd();
                MiApi.makeExceptionText(context, "请求失败", t);
            }
        });
    }

    /**
     * 提醒 Dialog
     */
    public void showRemindDialog() {
        // 女用户
        if (currentMember.sex == 0) {
            // 是否可以弹出提醒，且当天不重复弹出
            boolean skipRemind = PrefUtils.getBoolean(context, "no_show_remind_dialog", false) ||
                    DateUtils.isToday(PrefUtils.getString(context, "show_remind_dialog_date"));
            // The dialog is skipped when the no_show_remind_dialog flag is set or the stored date
            // is today.
            if (!skipRemind) {
                apiGetRemindData();
            }
        }

        // Today's date is written on every call, whatever the member's sex and whether a fetch
        // happened, so any later call on the same day skips the dialog.
        PrefUtils.putString(context, "show_remind_dialog_date", DateUtils.today());
    }

    /**
     * Has no caller callback, and a failed request is ignored silently.
     */
    private void apiGetRemindData() {
        MiApi.getInstance().getRemind(currentMember.id).enqueue(new Callback<RemindResponse>() {
            @Override
            public void onResponse(Call<RemindResponse> call, Response<RemindResponse> response) {
                if (!AppUtils.contextExist(context)) {
                    return;
                }

                if (response.isSuccessful()) {
                    if (null != response.body()) {
                        // Builds a dialog with no buttons, and any item click inside the content
                        // dismisses it.
                        final CustomDialog customDialog = new CustomDialog(context, null, CustomDialog.DialogType.NO_BUTTON, null);
                        customDialog.viewContent.setViewStyle(CustomDialogContentView.ViewType.REMIND_CONTENT, "");
                        customDialog.viewContent.setRemindContent(response.body());
                        customDialog.viewContent.setOnItemClickListener(new CustomDialogContentView.OnItemClickListener() {
                            @Override
                            public void clickItem(CustomDialogContentView.ItemType itemType) {
                                customDialog.dismiss();
                            }
                        });
                        customDialog.show();

                        // The counter starts at 3 and drops by one for each dialog shown, stopping
                        // at zero: 3, 2, 1, 0, then it stays at 0.
                        int femaleShowRemindTime = PrefUtils.getInt(context, "female_show_remind_dialog", 3);
                        if (femaleShowRemindTime > 0) {
                            PrefUtils.putInt(context, "female_show_remind_dialog", femaleShowRemindTime - 1);
                        }

                    }
                }
            }

            @Override
            public void onFailure(Call<RemindResponse> call, Throwable t) {
            }
        });
    }

}
