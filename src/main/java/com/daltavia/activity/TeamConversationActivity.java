/*
 * Runs a team chat screen on the NIM SDK. It reads the team passed in the intent, shows that
 * team's messages and sends text, image and audio messages through TeamConversationModule. All
 * messages live in the shared msgs list, newest first, which the adapter renders in a reversed
 * list so that index 0 sits at the bottom. History pages come from MsgService queries anchored on
 * the oldest loaded message. Live messages arrive through the teamMsg observer, which onCreate
 * registers and onDestroy removes. Gifts, a member management dialog, a live video banner and
 * unread-count clearing all work from the same team object, which fetchTeamInfoCallBack can
 * replace after a role change.
 */
package com.daltavia.activity;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.team.model.MemberChangeAttachment;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.elvavik.common.CommonDefine;
import com.elvavik.common.CommonUtils;
import com.elvavik.model.CurrentMember;
import com.elvavik.notification.utils.TextUtils;
import com.elvavik.service.PushNotifyService;
import com.elvavik.utils.FileUtils;
import com.elvavik.utils.ImageDownloader;
import com.elvavik.utils.Logger;
import com.elvavik.utils.StatUtil;
import com.umeng.analytics.MobclickAgent;
import com.daltavia.activity.module.TeamConversationModule;
import com.daltavia.interfaces.ActionType;
import com.daltavia.interfaces.ApiRequestCallBack;
import com.daltavia.interfaces.ButtonCallBack;
import com.daltavia.interfaces.MsgListerner;
import com.daltavia.model.Msg;
import com.daltavia.model.Team;
import com.daltavia.model.TeamMembers;
import com.daltavia.model.TeamRequest;
import com.daltavia.model.V2Member;
import com.daltavia.model.live.Gift;
import com.daltavia.model.live.custom.CustomMsg;
import com.daltavia.model.live.custom.CustomMsgType;
import com.daltavia.utils.NimLiveUtils;
import com.daltavia.view.AudioRecordButton;
import com.daltavia.view.MsgInputView;
import com.daltavia.view.SendGiftsView;
import com.daltavia.view.TeamMemberManageDialog;
import com.daltavia.view.adapter.TeamMsgsAdapter;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;
import me.daltavia.databinding.ActivityTeamConversationBinding;

/**
 * Acts as its own click listener, message-input listener and audio-record listener, so the title
 * bar and input view call straight back into the methods below.
 */
public class TeamConversationActivity extends Activity implements View.OnClickListener, MsgListerner, AudioRecordButton.AudioButtonListener {
    private final String TAG = TeamConversationActivity.class.getSimpleName();
    /**
     * Data-binding root for the layout; every view is reached through it, so it must be set before
     * initView or any callback runs.
     */
    private ActivityTeamConversationBinding self;
    private Context context;
    /**
     * Team shown here; read from the "team" intent extra and later replaced by the server copy in
     * fetchTeamInfoCallBack.
     */
    private Team team;

    private TeamConversationModule module;
    /**
     * Messages newest first: index 0 is the latest and, with the reversed layout, the bottom row.
     * The adapter holds this same list, so every change to it is followed by a notify call.
     */
    private List<IMMessage> msgs = new ArrayList<>();
    private TeamMsgsAdapter adapter;
    private InputMethodManager imm;
    private RelativeLayout optionsArea;
    private ImageView btnAudioOption;
    private TeamMemberManageDialog teamMemberManageDialog;

    /**
     * Image picked last in onImageChoosed; the send callbacks delete it, but only when the sent
     * message is an image.
     */
    private File file;
    private CurrentMember currentMember;
    /**
     * True right after the initial history load, so the first live message can be skipped if its
     * uuid equals the newest loaded one; cleared once any addable live message is handled or an
     * older page loads.
     */
    private boolean needCheckDuplicate;

    /**
     * Main-thread handler for the delayed scroll on input focus; its callbacks are dropped in
     * onDestroy.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        self = DataBindingUtil.setContentView(this, R.layout.activity_team_conversation);
        team = (Team) getIntent().getSerializableExtra("team");
        // Without a team nothing else can run, so the screen closes before any view, module or
        // observer is set up; finish and onDestroy check adapter for null because of this path.
        if (team == null) {
            finish();
        } else {
            context = this;
            currentMember = CurrentMember.mine(this);
            module = new TeamConversationModule(this, team, self);

            // Views are built before the first history load because fetchHistoryMsgs writes into
            // the adapter created in initList.
            initView();
            // Shown until the first history query answers, whatever its result.
            self.loading.show();
            fetchHistoryMsgs(true);

            // Both pushed message notifications are removed once the conversation is open.
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(PushNotifyService.NOTIFY_MSG);
            notificationManager.cancel(PushNotifyService.NOTIFY_MSG_HINT);

            // Registers teamMsg for every incoming message; it filters to this team itself and is
            // unregistered in onDestroy.
            NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(teamMsg, true);
            // The unread count is reset both in the SDK and in the locally saved team count.
            NIMClient.getService(MsgService.class).clearUnreadCount(team.tid, SessionTypeEnum.Team);
            NimLiveUtils.saveTeamUnreadCount(context, team.tid, 0);

            StatUtil.viewPage(this, "page_team_conversations");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    private void initView() {
        initNaviBar();
        initList();
        initInputView();
    }

    /**
     * 底部输入区域布局
     */
    private void initInputView() {
        self.msgInputView.layout.inputBtnLocationOption.setVisibility(View.GONE);
        self.msgInputView.layout.videoInviteLayout.setVisibility(View.GONE);

        self.msgInputView.setListerner(this);
        self.msgInputView.setAudioButtonListener(this);

        self.msgInputView.setGiftIconViewClickListener(new MsgInputView.GiftIconViewClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.btn_gift:
                        // The gift goes to team.member; a successful send comes back through
                        // sendGiftListener, which plays the effect locally.
                        self.giftSendAndEffectView.sendGift(team.member, SendGiftsView.GiftSceneType.VIDEO, true, sendGiftListener);
                        break;
                }
            }
        });

        // The gift panel is set up for team chat and keyed by the team id as a string.
        self.giftSendAndEffectView.setViewTypeWithInitData(SendGiftsView.ViewType.TEAM_CONVERSATION, SendGiftsView.GiftSceneType.VIDEO, "" + team.id);

        //当输入框获取到焦点时，将消息列表滚动到最底部
        self.msgInputView.setFocusChangedListener(new MsgInputView.OnFocusChangedListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Scrolls only when there are messages; the scroll runs 350 ms later through
                // mHandler, and position 0 is the bottom because the list is reversed.
                if (b && msgs.size() > 0) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            self.recyclerView.scrollToPosition(0);
                        }
                    }, 350);
                }
            }
        });
    }

    /**
     * Plays the animation for a gift the current user just sent by building a local SEND_GIFT_ROSE
     * CustomMsg with the current member as sender and memberId as receiver. Nothing is shown when
     * memberId is empty or gift is null.
     */
    private void showGiftEffect(String memberId, Gift gift) {
        if (!TextUtils.isEmpty(memberId) && gift != null) {
            CustomMsg giftMsg = new CustomMsg(CustomMsgType.SEND_GIFT_ROSE);
            giftMsg.gift = gift;
            // 回调里是自己送的礼物
            giftMsg.account = currentMember.id;
            giftMsg.toAccount = memberId;
            self.giftSendAndEffectView.showGiftEffect(giftMsg, true);
        }
    }

    /**
     * 顶部导航栏
     */
    private void initNaviBar() {
        // Null names fall back to empty strings; the subtitle shows team.member's nickname when it
        // is present.
        String teamName = TextUtils.isEmpty(team.name) ? "" : team.name;
        String myNickname = "";
        if (team.member != null && !TextUtils.isEmpty(team.member.nickname)) {
            myNickname = team.member.nickname;
        }
        self.titleBar.setLeftImg(0)
                .setLeftMainTitleText(teamName)
                .setLeftSubtitleText(myNickname)
                .setRightImg(R.drawable.mi_tab_item_me_n);
        // Both title bar icons go to onClick, which tells them apart by view id.
        self.titleBar.binding.leftImg.setOnClickListener(this);
        self.titleBar.binding.rightImg.setOnClickListener(this);
    }

    /**
     * 消息列表
     */
    private void initList() {
        // Reverse layout plus stack-from-end draws msgs[0] at the bottom, so new messages appear
        // there and scrollToPosition(0) means scroll to the latest.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setReverseLayout(true);
        layoutManager.setStackFromEnd(true);
        self.recyclerView.setLayoutManager(layoutManager);
        adapter = new TeamMsgsAdapter(context, this, msgs);
        self.recyclerView.setAdapter(adapter);

        if (msgs.size() > 0) {
            scrollToBottom();
        }

        // 触摸列表时隐藏输入布局;
        self.recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the RecyclerView still handle the touch and scroll;
                // hideInput(true) also closes the keyboard.
                hideInput(true);
                return false;
            }
        });

        // 下拉刷新
        self.swipeRefreshLayout.setColorSchemeColors(Color.GRAY);
        self.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-down loads the next older page after the current oldest message without
                // clearing the list.
                fetchHistoryMsgs(false);
            }
        });
        Logger.i(TAG, "initList :: team live = " + team.live + ", isMatchmaker = " + currentMember.isMatchmaker + ", team role = " + team.role);

        // The start-video button is shown only for a live team when the current member is a
        // matchmaker and holds the owner or manager role; its click listener is set either way.
        if (team.live && currentMember != null && currentMember.isMatchmaker &&
                (TeamMembers.Role.OWNER.getValue().equals(team.role) || TeamMembers.Role.MANAGER.getValue().equals(team.role))) {
            self.imageStartVideo.setVisibility(View.VISIBLE);
        } else {
            self.imageStartVideo.setVisibility(View.GONE);
        }
        self.imageStartVideo.setOnClickListener(this);

        // 新消息提示
        self.newMsgText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                self.newMsgText.setVisibility(View.GONE);
                scrollToBottom();
            }
        });

        // 滚动到底部时隐藏新消息提示
        self.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // When scrolling stops with the new-message label showing, the label hides once
                // the newest item at position 0 is fully visible; any other position, or -1, keeps
                // it.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && self.newMsgText.getVisibility() == View.VISIBLE) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int firstVisible = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                    if (firstVisible == 0) {
                        self.newMsgText.setVisibility(View.GONE);
                    }
                }
            }
        });

        // 团视频房间,显示在顶部
        refreshTopTeamVideo(team);
        self.layoutTopTeamVideo.layout.setOnClickListener(this);
    }

    /**
     * Shows the banner only when the team has a video room that reports beLive(), and hides it
     * otherwise. It is called again after team info is reloaded.
     */
    private void refreshTopTeamVideo(Team team) {
        if (team.video_room != null && team.video_room.beLive()) {
            self.layoutTopTeamVideo.layout.setVisibility(View.VISIBLE);
            self.layoutTopTeamVideo.textTeamName.setText("" + team.video_room.name);
            // A room without a host member shows an empty nickname instead of the labelled one.
            self.layoutTopTeamVideo.textNickname.setText(team.video_room.member == null ? "" : "主播：" + team.video_room.member.nickname);

            // The avatar comes from the team's avatar url resized to a square of the float-hint
            // dimension, with the launcher icon as placeholder.
            int imgSize = getResources().getDimensionPixelSize(R.dimen.daltavia_float_hint_view_size);
            ImageDownloader.getInstance().loadCirCle(context, self.layoutTopTeamVideo.avatar,
                    CommonUtils.resizeUrl(team.avatar_url, imgSize, imgSize),
                    R.drawable.mi_ic_launcher);
        } else {
            self.layoutTopTeamVideo.layout.setVisibility(View.GONE);
        }
    }

    /**
     * Position 0 is the newest message, which the reversed layout draws at the bottom.
     */
    private void scrollToBottom() {
        self.recyclerView.scrollToPosition(0);
    }

    /**
     * 管理员变更通知涉及自己时,刷新群信息
     */
    private void refreshTeamIfChangeMyRole(IMMessage message) {
        // Only notification messages carry a NotificationAttachment, so the cast is guarded by the
        // type check.
        if (message.getMsgType() == MsgTypeEnum.notification) {
            NotificationAttachment attachment = (NotificationAttachment) message.getAttachment();
            // 管理员变更
            if (attachment.getType() == NotificationType.AddTeamManager || attachment.getType() == NotificationType.RemoveTeamManager) {
                // For manager add or remove notices, the same attachment is read as a
                // MemberChangeAttachment to get the affected accounts.
                MemberChangeAttachment changeAttachment = (MemberChangeAttachment) message.getAttachment();
                List<String> accList = changeAttachment.getTargets();
                // Fetches user info for the targets. When one account equals the current member's
                // id, the team is reloaded so team.role and the video banner reflect the change.
                // Failures and exceptions are ignored.
                NimLiveUtils.fetchUserInfo(accList, true, new RequestCallback<List<NimUserInfo>>() {
                    @Override
                    public void onSuccess(List<NimUserInfo> nimUserInfos) {
                        if (nimUserInfos == null || nimUserInfos.size() <= 0) {
                            return;
                        } else {
                            for (NimUserInfo userInfo : nimUserInfos) {
                                if (currentMember.id.equals(userInfo.getAccount())) {
                                    module.fetchTeamInfo("" + team.id, fetchTeamInfoCallBack);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailed(int code) {

                    }

                    @Override
                    public void onException(Throwable exception) {

                    }
                });
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // 返回
            case R.id.leftImg:
                finish();
                break;

            // 群视频房间
            case R.id.layout_top_team_video:
                // Tapping the banner does nothing if the room has been cleared since the banner
                // was shown.
                if (team.video_room != null) {
                    NimLiveUtils.startVideoRoom(context, team.video_room.room_id);
                }
                break;

            // 开启群视频会话
            case R.id.image_start_video:
                NimLiveUtils.startTeamVideoLive(context, null, team.name, "" + team.id);
                break;

            // 查看群资料
            case R.id.rightImg:
                Intent intent = new Intent(this, TeamDescribeActivity.class);
                intent.putExtra("team_id", team.id);
                intent.putExtra("member_type", 1);
                // REQUEST_CODE_TEAM_DETAIL opens the team details. A result of
                // RESULT_CODE_LEAVE_TEAM from there closes this conversation too (see
                // onActivityResult).
                startActivityForResult(intent, CommonDefine.RequestCode.REQUEST_CODE_TEAM_DETAIL);
                StatUtil.count(context, "click_team_see_detail", "page_team_conversations");
                break;
        }
    }

    /**
     * 关闭输入
     *
     * @param hideKeyBoard true 收起软键盘; false 控制输入布局
     */
    private void hideInput(boolean hideKeyBoard) {
        // Nothing happens unless some view holds focus, because the keyboard is hidden with that
        // view's window token.
        View v = getCurrentFocus();
        if (v != null) {
            // The options area, input service and audio icon are looked up on first use and cached
            // in fields.
            if (optionsArea == null) {
                optionsArea = self.msgInputView.layout.inputOptionsArea;
            }
            if (imm == null) {
                imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            }
            if (hideKeyBoard) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }

            // An open options area is always collapsed, whether or not the keyboard is hidden, and
            // the audio option icon is reset to its normal image.
            if (optionsArea.getVisibility() == View.VISIBLE) {
                if (btnAudioOption == null) {
                    btnAudioOption = self.msgInputView.layout.inputBtnAudioOption;
                }
                btnAudioOption.setImageResource(R.drawable.daltavia_icon_audio_n);
                optionsArea.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // REQUEST_CODE_UPLOAD_IMAGE is the image picker started in choosePicture. The picked uri
        // comes back as the "uri" extra.
        if (requestCode == CommonDefine.RequestCode.REQUEST_CODE_UPLOAD_IMAGE && resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                Uri uri = intent.getParcelableExtra("uri");
                onImageChoosed(uri);
            } else {
                Toast.makeText(this, "获取图片文件出错", Toast.LENGTH_SHORT).show();
            }
        }

        // Both checks run for every result; a team-detail result other than leave-team keeps the
        // conversation open.
        if (requestCode == CommonDefine.RequestCode.REQUEST_CODE_TEAM_DETAIL && resultCode == CommonDefine.ResultCode.RESULT_CODE_LEAVE_TEAM) {
            finish();
        }
    }

    private void onImageChoosed(Uri uri) {
        Logger.i(TAG, "onImageChoosed :: uri = " + uri);
        if (uri == null) {
            Toast.makeText(this, "获取图片失败，请重新选择或选择其他图片", Toast.LENGTH_SHORT).show();
        } else {
            file = null;
            if (uri.toString().contains("file://")) {
                file = new File(uri.toString().replace("file://", ""));
            } else {
                file = new File(FileUtils.getPath(this, uri));
            }
            // Loading stays visible until MySendMessageCallBack hides it on success, failure or
            // exception.
            self.loading.show();
            module.createAndSendImageMsg(team.tid, file, new MySendMessageCallBack());
        }
    }

    // 填充头像view的点击事件，这里弹出群成员的管理弹窗
    @Override
    public void onClickView(Object bean) {
        // Only String beans are treated as member ids; other payloads are ignored.
        if (bean instanceof String) {
            String id = (String) bean;
            showManageDialog(id);
            StatUtil.count(context, "click_team_member_avatar", "page_team_conversations");
        }
    }

    /**
     * 展示管理弹窗
     */
    public void showManageDialog(String memberId) {
        // An empty id and a dialog already on screen both return early, so repeated avatar taps
        // never stack dialogs.
        if (TextUtils.isEmpty(memberId)) {
            return;
        }
        if (teamMemberManageDialog != null && teamMemberManageDialog.isShowing()) {
            // 弹窗已经显示，直接返回
            return;
        }
        // Each time a new dialog and a new MyButtonCallBack are created, so member state from an
        // earlier dialog is not reused; the data is set after show.
        teamMemberManageDialog = new TeamMemberManageDialog(context, team, new MyButtonCallBack());
        teamMemberManageDialog.show();
        // 初始化管理弹窗的数据
        teamMemberManageDialog.setData(memberId, "page_team_conversations", null);
    }

    @Override
    public void onSend(Msg.Type type, Serializable filePathAndName) {
        // Text goes straight to the module; every other type is passed by its type string to
        // onSendMeta, which opens the image picker or the record button.
        if (type == Msg.Type.Text) {
            String content = filePathAndName.toString();
            // Empty text is rejected with a toast before the loading view is shown.
            if (TextUtils.isEmpty(content)) {
                Toast.makeText(this, "不能发送空的内容!", Toast.LENGTH_SHORT).show();
            } else {
                self.loading.show();
                module.createAndSendTextMsg(team.tid, content, new MySendMessageCallBack());
            }
        } else {
            onSendMeta(type.type);
        }
    }

    @Override
    public void onTeamInviteClick(TeamRequest teamRequest, boolean isAgree) {
        // do nothing
    }

    private void onSendMeta(String metaType) {
        // The type string is lowercased, so only image and audio match; other types do nothing.
        switch (metaType.toLowerCase()) {
            // 选择图片
            case "image":
                choosePicture();
                break;
            // 显示录音按钮
            case "audio":
                self.audioRecordButton.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void choosePicture() {
        // The picker answers with REQUEST_CODE_UPLOAD_IMAGE and the chosen uri in the "uri" extra,
        // which onActivityResult handles.
        Intent intent = new Intent(this, SendPhotoActivity.class);
        intent.putExtra("title", "选择图片");
        intent.setAction("action.send.image.msg");
        startActivityForResult(intent, CommonDefine.RequestCode.REQUEST_CODE_UPLOAD_IMAGE);
    }

    /**
     * Shared result handler for text, image and audio sends. Each outcome hides the loading view,
     * collapses the options area without touching the keyboard and removes the picked image file.
     * Only success adds the message to the list.
     */
    private class MySendMessageCallBack implements TeamConversationModule.SendMessageCallBack<IMMessage, Void> {

        @Override
        public void onSuccess(IMMessage imMessage, Void aVoid) {
            Logger.i(TAG, "MySendMessageCallBack :: onSuccess :: uuid = " + imMessage.getUuid() + ", sessionId = " + imMessage.getSessionId() + ", sessionType = " + imMessage.getSessionType().getValue());
            self.loading.hide();
            // The sent message goes in at the newest position, and the list jumps to the bottom to
            // show it.
            msgs.add(0, imMessage);
            adapter.notifyDataSetChanged();
            scrollToBottom();
            hideInput(false);
            deleteFile(imMessage, file);
        }

        @Override
        public void onFailed(IMMessage imMessage, int code) {
            Logger.i(TAG, "MySendMessageCallBack :: onFailed :: code = " + code);
            self.loading.hide();
            // Code 802 gets its own fixed message; any other code is turned into text by
            // NimLiveUtils.getErrorMessage.
            Toast.makeText(context, code == 802 ? "你可能已被禁言或移出群" : NimLiveUtils.getErrorMessage(code), Toast.LENGTH_SHORT).show();
            hideInput(false);
            deleteFile(imMessage, file);
        }

        @Override
        public void onException(IMMessage imMessage, Throwable throwable) {
            self.loading.hide();
            Toast.makeText(context, "发送失败:" + throwable.getMessage(), Toast.LENGTH_SHORT).show();
            hideInput(false);
            deleteFile(imMessage, file);
        }
    }

    @Override
    public void onSend(Uri uri) {
        // 成功返回
        if (uri != null) {
            Logger.i(TAG, "---------音频文件----------" + uri.getPath());
            self.loading.show();
            File file = null;
            // 录音结果uri可能以file://开头，需分别处理
            if (uri.toString().contains("file://")) {
                file = new File(uri.toString().replace("file://", ""));
            } else {
                file = new File(uri.getPath());
            }

            self.loading.show();
            module.createAndSendAudioMsg(team.tid, file, new MySendMessageCallBack());

        }
    }

    @Override
    public void onCancle(AudioRecordButton.Type type) {

    }

    /**
     * Activity-level touches that no child view consumed also hide the keyboard and the options
     * area.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 触摸区域在录音布局外隐藏录音按钮
        hideInput(true);
        return super.onTouchEvent(event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Gift animations stop whenever the screen leaves view.
        self.giftSendAndEffectView.stopGiftEffect();
    }

    @Override
    public void finish() {
        // adapter is null when onCreate closed early for a missing team, hence the check; the
        // media player is released here and again in onDestroy.
        if (adapter != null) {
            adapter.releaseMediaPlayer();
        }

        // The unread count is cleared once more on exit, so the session is left with no unread
        // messages.
        if (team != null) {
            NIMClient.getService(MsgService.class).clearUnreadCount(team.tid, SessionTypeEnum.Team);
        }

        super.finish();
    }

    @Override
    protected void onDestroy() {
        if (adapter != null) {
            adapter.releaseMediaPlayer();
        }
        // Drops the pending delayed scroll so it cannot touch views after destruction; the
        // observer registered in onCreate is removed next.
        mHandler.removeCallbacksAndMessages(null);
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(teamMsg, false);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open gift panel and only leaves the screen when the panel is
        // already hidden.
        if (self.giftSendAndEffectView.binding.sendGiftsView.getVisibility() == View.VISIBLE) {
            self.giftSendAndEffectView.binding.sendGiftsView.hide();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Deletes only for image messages and only an existing file; text and audio sends leave files
     * in place.
     */
    private void deleteFile(IMMessage imMessage, File file) {
        if (imMessage.getMsgType() == MsgTypeEnum.image) {
            if (file != null && file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * Handles button taps from one management dialog. memberId and member keep the last V2Member
     * passed as data2, so an action whose data2 is not a V2Member uses the member from an earlier
     * tap, or null.
     */
    private class MyButtonCallBack implements ButtonCallBack {
        private String memberId;
        private V2Member member;

        public MyButtonCallBack() {
        }

        @Override
        public void onButton(ActionType type, Object data1, Object data2, int position) {
            if (data2 != null && data2 instanceof V2Member) {
                member = (V2Member) data2;
                memberId = member.id;
            }
            switch (type) {
                case CHAT:
                    // CHAT posts a free chat request for the remembered member id.
                    module.apiPostFreeChat(memberId);
                    break;
                case GIVE_GIFT_CHAT:
                    if (data1 != null && data1 instanceof String) {
                        String btnText = (String) data1;
                        // The button text decides the action: the gift-chat label opens the gift
                        // panel for the member and the free-chat label posts a free chat; any
                        // other text does nothing.
                        if (getString(R.string.daltavia_dialog_manage_gift_chat).equals(btnText)) {
                            self.giftSendAndEffectView.sendGift(member, SendGiftsView.GiftSceneType.VIDEO, true, sendGiftListener);
                        } else if (getString(R.string.daltavia_detail_free_chat).equals(btnText)) {
                            module.apiPostFreeChat(memberId);
                        }
                    }
                    break;
                case GIVE_GIFT:
                    self.giftSendAndEffectView.sendGift(member, SendGiftsView.GiftSceneType.VIDEO, true, sendGiftListener);
                    break;
                case AT:
                    if (data2 != null && data2 instanceof V2Member && !TextUtils.isEmpty(((V2Member) data2).nickname)) {
                        // Appends the mention after the trimmed current text and a space, e.g. "hi
                        // " and nickname Ann give "hi @Ann ", while an empty box gives "@Ann ";
                        // the input is then focused.
                        String prefix = self.msgInputView.layout.inputEditText.getText().toString().trim();
                        self.msgInputView.layout.inputEditText.setText((TextUtils.isEmpty(prefix) ? "" : prefix + " ") + "@" + ((V2Member) data2).nickname + " ");
                        self.msgInputView.inputRequireFocus(true);
                    }
                    break;
            }
        }
    }

    /**
     * Receives the team reload started by a role change. The fresh team replaces both the field
     * and the module's copy, and the video banner is redrawn. Errors are ignored.
     */
    private ApiRequestCallBack fetchTeamInfoCallBack = new ApiRequestCallBack<Team>() {
        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess(Team requestTeam) {
            team = requestTeam;
            module.setTeam(team);
            // 刷新群视频房间
            refreshTopTeamVideo(team);
        }

        @Override
        public void onError(String error) {

        }

        @Override
        public void onEnd() {

        }
    };


    /**
     * Called after a gift sent from this screen succeeds; it plays the effect locally because the
     * observer skips the user's own TEAM_GIFT echoes.
     */
    private SendGiftsView.SendGiftListener sendGiftListener = new SendGiftsView.SendGiftListener() {
        @Override
        public void onViewOpened() {

        }

        @Override
        public void onSuccess(String memberId, Gift gift) {
            showGiftEffect(memberId, gift);
        }
    };

    /**
     * Loads up to 20 messages older than an anchor. The anchor is the oldest loaded message (the
     * last in msgs), or an empty message stamped with the current time when nothing is loaded yet.
     * isFirst is true only for the call from onCreate.
     */
    private void fetchHistoryMsgs(boolean isFirst) {
        IMMessage anchor;
        if (msgs.size() == 0) {
            anchor = MessageBuilder.createEmptyMessage(team.tid, SessionTypeEnum.Team, System.currentTimeMillis());
        } else {
            anchor = msgs.get(msgs.size() - 1);
        }
        NIMClient.getService(MsgService.class).queryMessageListEx(anchor, QueryDirectionEnum.QUERY_OLD, 20, false).setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
            @Override
            public void onResult(int code, List<IMMessage> messages, Throwable exception) {
                Logger.i(TAG, "fetchHistoryMsgs :: code = " + code + ", result = " + messages + ", exception = " + exception);
                // Loading and the refresh spinner stop on every outcome; an empty or failed result
                // leaves msgs unchanged.
                self.loading.hide();
                self.swipeRefreshLayout.setRefreshing(false);
                if (messages != null && messages.size() > 0) {
                    // 全部刷新时，可能取到重复的消息
                    if (isFirst) {
                        // The initial load replaces the list and arms needCheckDuplicate; an older
                        // page is appended and disarms it.
                        msgs.clear();
                        needCheckDuplicate = true;
                    } else {
                        needCheckDuplicate = false;
                    }
                    msgs.addAll(messages);
                    adapter.notifyDataSetChanged();
                    // Keeps the boundary between pages in view: with 20 loaded and 20 more
                    // fetched, the list scrolls to 40-20=20, the first of the new older messages;
                    // on the first load, 20-20=0 is the bottom.
                    self.recyclerView.scrollToPosition(msgs.size() - messages.size());
                }
            }
        });
    }

    /**
     * Handles only incoming messages whose session is a team with this tid. Custom messages are
     * decoded: TEAM_GIFT is listed and animated unless the current user sent it, GUARDIAN only
     * shows in the top float view, GAG_MSG is listed, and other custom types are dropped. undef
     * messages are dropped. All remaining types are listed and checked for a manager change that
     * involves the current user.
     */
    private Observer<List<IMMessage>> teamMsg = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> teamMsgs) {
            if (teamMsgs != null) {
                for (IMMessage message : teamMsgs) {
                    boolean needAddMsgs = false;
                    if (SessionTypeEnum.Team == message.getSessionType() && message.getSessionId().equals(team.tid)) {
                        if (message.getMsgType() == MsgTypeEnum.custom) {
                            CustomMsg customMsg = NimLiveUtils.msgToCustom(message);
                            // Custom messages that cannot be decoded are skipped entirely,
                            // including the unread reset below.
                            if (customMsg == null) {
                                continue;
                            }
                            Logger.i(TAG, "teamMsg :: customMsg = " + customMsg.toJson(false));
                            if (customMsg.msgType == CustomMsgType.TEAM_GIFT) {
                                needAddMsgs = true;
                                if (!(customMsg.giftConsumeRecord != null && customMsg.giftConsumeRecord.isMeSend(context))) {
                                    self.giftSendAndEffectView.showGiftEffect(customMsg, true);
                                }
                            } else if (customMsg.msgType == CustomMsgType.GUARDIAN) {
                                // 其他群成员守护
                                self.topGuardFloatView.showMsg(customMsg, null);
                            } else if (customMsg.msgType == CustomMsgType.GAG_MSG) {
                                needAddMsgs = true;
                            }
                        } else if (message.getMsgType() == MsgTypeEnum.undef) {

                        } else {
                            needAddMsgs = true;
                            refreshTeamIfChangeMyRole(message);
                        }

                        if (needAddMsgs) {
                            // The duplicate check compares only with msgs[0]: right after a fresh
                            // history load, a live message with the same uuid as the newest loaded
                            // one is not added twice.
                            if (!needCheckDuplicate || msgs.size() <= 0 || !message.getUuid().equals(msgs.get(0).getUuid())) {
                                msgs.add(0, message);
                                // If the user has scrolled up, the message is inserted without
                                // moving the list and the label appears; otherwise the list
                                // refreshes and jumps to the new bottom message.
                                if (showNewMsgLabel()) {
                                    self.newMsgText.setVisibility(View.VISIBLE);
                                    adapter.notifyItemInserted(0);
                                } else {
                                    self.newMsgText.setVisibility(View.GONE);
                                    adapter.notifyDataSetChanged();
                                    scrollToBottom();
                                }
                            }
                            // The check guards only the first addable message after a load,
                            // whether or not that message was a duplicate.
                            needCheckDuplicate = false;
                        }

                        // Runs for each matching message that passes decoding, listed or not, so
                        // the open conversation keeps no unread count.
                        NIMClient.getService(MsgService.class).clearUnreadCount(team.tid, SessionTypeEnum.Team);
                        NimLiveUtils.saveTeamUnreadCount(context, team.tid, 0);
                    }
                }
            }
        }
    };

    /**
     * True when the newest item is not fully visible, meaning the user has scrolled toward older
     * messages. -1, which LinearLayoutManager returns when no item is fully visible, counts as
     * being at the bottom, so the list scrolls.
     */
    private boolean showNewMsgLabel() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) self.recyclerView.getLayoutManager();
        int firstVisible = layoutManager.findFirstCompletelyVisibleItemPosition();
        Logger.i(TAG, "showNewMsgLabel :: first = " + firstVisible);
        return !(firstVisible == 0 || firstVisible == -1);
    }
}
