package com.daltavia.presenter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.daltavia.activity.ConversationActivity;
import com.daltavia.interfaces.IMemberDetailUI;
import com.daltavia.model.Conversation;
import com.daltavia.model.Follow;
import com.daltavia.model.V2Member;
import com.daltavia.utils.AppUtils;
import com.elvavik.common.CommonDefine;
import com.elvavik.common.CommonUtils;
import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.elvavik.utils.PrefUtils;
import com.elvavik.utils.StatUtil;

import me.daltavia.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads a member for the detail screen and runs its actions (free chat, follow), telling the
 * screen what to redraw through IMemberDetailUI.
 */
public class MemberDetailManager {

    private Context context;
    private IMemberDetailUI ui;

    public MemberDetailManager(Context context, IMemberDetailUI ui) {
        this.context = context;
        this.ui = ui;
    }

    /**
     * Loads the member and fills every section from top to bottom; without a member the empty
     * view is shown, whose button loads again.
     */
    public void getMemberInfo(String targetId) {
        ui.notifyLoading(View.VISIBLE);
        MiApi.getInstance().getMemberInfo(targetId, "default", null).enqueue(new Callback<V2Member>() {
            @Override
            public void onResponse(Call<V2Member> call, Response<V2Member> response) {
                if (!AppUtils.contextExist(context)) {
                    return;
                }
                ui.notifyLoading(View.GONE);
                V2Member member = response.body();
                if (response.isSuccessful() && member != null) {
                    ui.notifyEmptyDataView(false);
                    ui.notifyMemberChanged(member);
                    ui.notifyTitleBar();
                    ui.notifyViewPager(member);
                    ui.notifyBaseInfo(member);
                    ui.notifyLiveStatus(member);
                    ui.notifySendGiftList(member);
                    ui.notifyVideoLiveRecord(member);
                    ui.notifyTags(member);
                    ui.notifyMonologue(member);
                    ui.notifySituation(member);
                    ui.notifyConditions(member);
                    ui.notifyPhoneWechatAuth(member);
                    ui.notifyJoinedTeam(member);
                    ui.notifyReceivedGift(member);
                    ui.notifyReportView();
                    ui.notifyButtonView(member);
                } else {
                    ui.notifyTitleBar();
                    ui.notifyEmptyDataView(true);
                    MiApi.makeText(context, response);
                }
            }

            @Override
            public void onFailure(Call<V2Member> call, Throwable t) {
                if (!AppUtils.contextExist(context)) {
                    return;
                }
                ui.notifyLoading(View.GONE);
                ui.notifyTitleBar();
                ui.notifyEmptyDataView(true);
                MiApi.makeExceptionText(context, "请求失败", t);
            }
        });
    }

    /**
     * Refreshes the signed-in member's rose balance, which gifts and chats on this screen spend.
     */
    public void getMyInfo() {
        MiApi.getInstance().getMyInfo().enqueue(new Callback<V2Member>() {
            @Override
            public void onResponse(Call<V2Member> call, Response<V2Member> response) {
                CurrentMember me = CurrentMember.mine(context);
                if (response.isSuccessful() && response.body() != null && me != null) {
                    me.rose_count = response.body().rose_count;
                    PrefUtils.putString(context, "current_member", CommonUtils.gson().toJson(me));
                }
            }

            @Override
            public void onFailure(Call<V2Member> call, Throwable t) {
            }
        });
    }

    /**
     * Opens a free chat with the member and shows the conversation; a refusal shows the buy-roses
     * or video-auth prompt.
     */
    public void postFreeChat(String memberId, final String actionFrom) {
        CurrentMember me = CurrentMember.mine(context);
        ui.notifyLoading(View.VISIBLE);
        MiApi.getInstance().postFreeChat(me.id, memberId).enqueue(new Callback<Conversation>() {
            @Override
            public void onResponse(Call<Conversation> call, Response<Conversation> response) {
                if (!AppUtils.contextExist(context)) {
                    return;
                }
                ui.notifyLoading(View.GONE);
                if (response.isSuccessful()) {
                    Conversation conversation = response.body();
                    if (conversation != null) {
                        ui.notifyChatButtonChanged();

                        Intent intent = new Intent(context, ConversationActivity.class);
                        intent.setAction("action.from.chat");
                        intent.putExtra("conversation", conversation);
                        intent.putExtra(CommonDefine.INTENT_KEY_ACTION_FROM, actionFrom);
                        context.startActivity(intent);

                        StatUtil.count(context, "click_free_chat_SUCCESS", "member_detail");
                    }
                } else {
                    MiApi.makeTextBuyRosesOrVideoAuth(context, "click_free_chat%member_detail",
                            context.getString(R.string.video_call_send_invite_no_roses), response);
                }
            }

            @Override
            public void onFailure(Call<Conversation> call, Throwable t) {
                if (!AppUtils.contextExist(context)) {
                    return;
                }
                ui.notifyLoading(View.GONE);
                MiApi.makeExceptionText(context, "请求失败", t);
            }
        });
    }

    /**
     * Follows (pursues) the member; the follow is stored and the button relabeled.
     */
    public void clickFollow(String memberId) {
        CurrentMember me = CurrentMember.mine(context);
        ui.notifyLoading(View.VISIBLE);
        MiApi.getInstance().follow(memberId, me.id).enqueue(new Callback<Follow>() {
            @Override
            public void onResponse(Call<Follow> call, Response<Follow> response) {
                if (!AppUtils.contextExist(context)) {
                    return;
                }
                ui.notifyLoading(View.GONE);
                if (response.isSuccessful()) {
                    Follow follow = response.body();
                    if (follow != null) {
                        follow.doSave();
                        ui.notifyPursueButtonChanged();
                    }
                } else {
                    MiApi.makeText(context, response);
                }
            }

            @Override
            public void onFailure(Call<Follow> call, Throwable t) {
                if (!AppUtils.contextExist(context)) {
                    return;
                }
                ui.notifyLoading(View.GONE);
                MiApi.makeExceptionText(context, "请求失败", t);
            }
        });
    }
}
