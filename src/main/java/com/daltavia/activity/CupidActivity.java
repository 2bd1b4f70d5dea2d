/*
 * Shows one cupid's profile, loaded by id through MiApi, and offers a video-call invite or a free
 * chat from its main button. showDetailPage passes the id and the source page as extras; onCreate
 * reads them and starts the fetch, and refreshView fills the video, avatar, text and tags once the
 * response arrives. The source page and the current member decide through clickId which action the
 * button takes. Video playback is paused on stop and stopped on back and destroy.
 */
package com.daltavia.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import com.elvavik.common.CommonUtils;
import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.ImageDownloader;
import com.elvavik.utils.PrefUtils;
import com.elvavik.utils.StatUtil;
import com.umeng.analytics.MobclickAgent;
import com.daltavia.activity.module.VideoCallRequestModule;
import com.daltavia.model.Configuration;
import com.daltavia.model.Conversation;
import com.daltavia.model.Cupid;
import com.daltavia.view.TagTextView;
import com.daltavia.view.VideoPlayerView;

import java.util.List;

import me.daltavia.R;
import me.daltavia.databinding.ActivityCupidBinding;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CupidActivity extends Activity {

    private ActivityCupidBinding self;
    private CurrentMember me;
    /**
     * Page that opened the screen; "page_moment" enables the free-chat choice in refreshView.
     */
    private String actionFrom;
    /**
     * Null until the fetch succeeds, which is why the header click checks it.
     */
    private Cupid cupid;
    /**
     * 0 sends a video invite, 1 opens a free chat; stays 0 unless refreshView sets it.
     */
    private int clickId;

    public static void showDetailPage(Context context, String cupidId,String actionFrom) {
        Intent intent = new Intent(context, CupidActivity.class);
        intent.putExtra("cupid_id", cupidId);
        intent.putExtra("action_from",actionFrom);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        self = DataBindingUtil.setContentView(this, R.layout.activity_cupid);
        String cupidId = getIntent().getStringExtra("cupid_id");
        actionFrom = getIntent().getStringExtra("action_from");
        me = CurrentMember.mine(this);
        fetchCupidInfo(cupidId);
        self.headerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatUtil.count(CupidActivity.this, "click_cupid_avatar", "page_cupid_detail");
                // Before the profile loads there is no member to open, so the click is ignored.
                if(cupid != null && cupid.member != null){
                CommonUtils.gotoMemberDetail(CupidActivity.this, cupid.member.member_id,null);}
            }
        });
        StatUtil.viewPage(this, "page_cupid_detail");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void fetchCupidInfo(String cupidId) {
        // Shown here and hidden again in both callback paths.
        setLoadingViewStatus(true);
        MiApi.getInstance().cupid(cupidId, me.id).enqueue(new Callback<Cupid>() {
            @Override
            public void onResponse(Call<Cupid> call, Response<Cupid> response) {
                if (response.isSuccessful()) {
                    cupid = response.body();
                    refreshView();
                } else {
                    MiApi.makeErrorText(CupidActivity.this, response);
                }

                setLoadingViewStatus(false);
            }

            @Override
            public void onFailure(Call<Cupid> call, Throwable t) {
                setLoadingViewStatus(false);
                MiApi.makeExceptionText(CupidActivity.this, "获取数据异常", t);
            }
        });
    }

    private void refreshView() {
        if (cupid.member != null) {
            // The player is set up even when video_url is empty; the background then shows the
            // avatar instead.
            self.videoView.setUp(this, cupid.video_url,false, VideoPlayerView.Mode.NORMAL);
            if(TextUtils.isEmpty(cupid.video_url)){
                self.bg.setVisibility(View.VISIBLE);
                ImageDownloader.getInstance().load(this, self.bg, cupid.member.avatar_url, R.drawable.daltavia_shape_white_bg);
            }else {
                self.bg.setVisibility(View.GONE);
            }

            ImageDownloader.getInstance().loadCirCle(this, self.avatar, cupid.member.avatar_url, R.drawable.daltavia_icon_avatar);
            self.txtNick.setText(cupid.member.nickname);
            self.txtInfo.setText(cupid.member.age + "岁" + " | " + cupid.member.height + "cm" + " | " + cupid.member.location);

            // Cleared first so a repeated refresh does not stack tag views.
            self.layoutTags.removeAllViews();
            // The number of short tags sets how many views are built; each view's text comes from
            // member.tags at the same index and its colour index from the position, starting at 1.
            List<String> tagList = cupid.getShortTags();
            if (tagList.size() == 0) {
                self.layoutTags.setVisibility(View.GONE);
            } else {
                self.layoutTags.setVisibility(View.VISIBLE);
                for (int i = 0; i < tagList.size(); i++) {
                    String tagStr = cupid.member.tags[i];
                    TagTextView tagView = new TagTextView(this);
                    tagView.setColorIndex(i + 1);
                    tagView.setText(tagStr);
                    // Added before the margins are set, since addView gives the view LinearLayout
                    // params that are then changed in place.
                    self.layoutTags.addView(tagView);
                    ((LinearLayout.LayoutParams) tagView.getLayoutParams()).leftMargin = 8;
                    ((LinearLayout.LayoutParams) tagView.getLayoutParams()).rightMargin = 8;
                }
            }
            // Price of 20 is used when no Configuration is stored.
            int videoBiuniquePrices = 20;
            Configuration configuration = PrefUtils.getConfig(this);
            if (configuration != null) {
                videoBiuniquePrices = configuration.getVideoBiuniquePrices();
            }
            String btnText = "" + videoBiuniquePrices;
            // Members with sex 1 see the free text; others see the price in the formatted string,
            // e.g. a price of 20 fills its placeholder with "20". Either string is rendered as
            // HTML.
            if(me.sex == 1){
                btnText = getString(R.string.cupid_detail_chat_btn_text_free);
            }else {
                btnText = getString(R.string.cupid_detail_chat_btn_text,btnText);
            }
            self.btnVideoCall.setText(TextUtils.fromHtml(this, btnText));

            final VideoCallRequestModule module = new VideoCallRequestModule(this);
            // Only from the moment page: a matchmaker, or a null member, gets the chat option,
            // labelled by whether a conversation already exists; everyone else keeps the video
            // invite.
            if ("page_moment".equals(actionFrom)) {
                if (me == null || me.isMatchmaker) {
                    clickId = 1;
                    if (cupid.has_conversation) {//单身用户和小姐姐存在会话
                        self.btnVideoCall.setText(getString(R.string.daltavia_detail_free_chat));
                    } else {
                        self.btnVideoCall.setText(getString(R.string.daltavia_dialog_manage_chat));
                    }
                } else {
                    clickId = 0;
                }
            }
            self.btnVideoCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickId == 0) {
                        // The module drives the progress bar through this callback while the
                        // invite is sent.
                        module.sendVideoCallInvite(cupid.member.member_id, new VideoCallRequestModule.VideoCallLoadingEvent() {
                            @Override
                            public void setLoadingViewStatus(boolean isShow) {
                                self.progressBar.setVisibility(isShow ? View.VISIBLE : View.GONE);
                            }
                        });
                        StatUtil.count(CupidActivity.this, "click_cupid_video_invite", "page_cupid_detail");
                    } else {
                        apiPostFreeChat(cupid.member.member_id);
                    }
                }
            });
        }
    }

    private void setLoadingViewStatus(boolean isShow) {
        self.progressBar.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onStop() {
        // Paused rather than stopped here; back and destroy stop playback fully.
        self.videoView.pause();
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        self.videoView.stop();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        self.videoView.stop();
        super.onDestroy();
    }

    private void apiPostFreeChat(String targetId){
        if (me != null) {
            // Does nothing when there is no current member.
            MiApi.getInstance().postFreeChat(me.id, targetId).enqueue(new Callback<Conversation>() {
                @Override
                public void onResponse(Call<Conversation> call, Response<Conversation> response) {
                    if(response.isSuccessful()){
                        if(response.body() != null){
                            // On success the button switches to the free-chat label and the
                            // returned Conversation is handed to ConversationActivity.
                            self.btnVideoCall.setText(getString(R.string.daltavia_detail_free_chat));
                            Intent intent = new Intent(CupidActivity.this, ConversationActivity.class);
                            intent.setAction("action.from.chat");
                            intent.putExtra("conversation", response.body());
                            startActivity(intent);
                        }
                    }else {
                        // Error responses go to a helper given a tracking key and the no-roses
                        // message.
                        MiApi.makeTextBuyRosesOrVideoAuth(CupidActivity.this,
                                "click_free_chat%page_cupid_detail",
                                getString(R.string.video_call_send_invite_no_roses), response);
                    }
                }

                @Override
                public void onFailure(Call<Conversation> call, Throwable t) {
                    MiApi.makeExceptionText(CupidActivity.this,"请求失败",t);
                }
            });
        }
    }
}
