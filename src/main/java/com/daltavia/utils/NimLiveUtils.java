package com.daltavia.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.daltavia.activity.ChatVideoInviteActivity;
import com.daltavia.activity.LiveVideoActivity2;
import com.daltavia.model.V2Member;
import com.daltavia.model.live.VideoBlindDateRequest;
import com.daltavia.model.live.VideoRoom;
import com.daltavia.model.live.custom.CustomMsg;
import com.elvavik.MiApplication;
import com.elvavik.common.CommonDefine;
import com.elvavik.common.CommonUtils;
import com.elvavik.utils.Logger;
import com.elvavik.utils.PrefUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.List;

/**
 * Helpers around the video screens and the IM messages.
 *
 * The video screen (LiveVideoActivity2) is opened with the extra "video_room" (a VideoRoom, null
 * when the room is not known yet) and "video_type": "normal_video_room" for a room, or
 * "team_video_room" for a team's live, which also carries "team_id" and "video_name" (the team
 * name).
 */
public class NimLiveUtils {

    private static final String TAG = NimLiveUtils.class.getSimpleName();

    /**
     * Opens the live room that a member's live status points to.
     */
    public static void startLiveOrVideoRoom(Activity activity, V2Member.LiveStatus liveStatus) {
        startVideoRoom(activity, liveStatus.room_id);
    }

    /**
     * A video invite involving a cupid: when the target is the cupid, no invite while a video
     * screen is open. A cupid inviting from her own video screen is allowed (the invite goes
     * into her room).
     */
    public static boolean isProhibitChatVideoInviteWithCupid(Context context, boolean showToast, String targetId, boolean targetIsCupid) {
        return targetIsCupid && isProhibitChatVideoInvite(context, showToast, targetId);
    }

    /**
     * No new video invite while a video screen is open; showToast says why.
     */
    public static boolean isProhibitChatVideoInvite(Context context, boolean showToast, String targetId) {
        LiveVideoActivity2 liveActivity = MiApplication.getInstance().getActivity(LiveVideoActivity2.class);
        if (AppUtils.contextExist(liveActivity)) {
            if (showToast) {
                Toast.makeText(context, "正在视频中，请先结束当前视频", Toast.LENGTH_SHORT).show();
            }
            return true;
        }
        return false;
    }

    /**
     * Opens the video screen for a room (null while the invite has no room yet).
     */
    public static void startVideoActivityWithInvite(Context context, VideoRoom videoRoom) {
        Intent intent = new Intent(context, LiveVideoActivity2.class);
        intent.putExtra(CommonDefine.INTENT_KEY_VIDEO_TYPE, CommonDefine.INTENT_VALUE_NORMAL_VIDEO_ROOM);
        intent.putExtra(CommonDefine.INTENT_KEY_VIDEO_ROOM, videoRoom);
        context.startActivity(intent);
    }

    /**
     * Opens the screen that waits for the answer to a video blind-date invite.
     */
    public static void startChatVideoInviteActivity(Context context, VideoBlindDateRequest request) {
        Intent intent = new Intent(context, ChatVideoInviteActivity.class);
        intent.putExtra(CommonDefine.IntentField.INTENT_KEY_VIDEO_BLIND_DATA_REQUEST, request);
        context.startActivity(intent);
    }

    /**
     * Opens the video screen for the room with this id.
     */
    public static void startVideoRoom(Context context, String roomId) {
        VideoRoom videoRoom = new VideoRoom();
        videoRoom.room_id = roomId;
        startVideoActivityWithInvite(context, videoRoom);
    }

    /**
     * Opens the video screen to start a team's live.
     */
    public static void startTeamVideoLive(Context context, Object unused, String teamName, String teamId) {
        Intent intent = new Intent(context, LiveVideoActivity2.class);
        intent.putExtra(CommonDefine.INTENT_KEY_VIDEO_TYPE, CommonDefine.INTENT_VALUE_TEAM_VIDEO_ROOM);
        intent.putExtra(CommonDefine.INTENT_KEY_VIDEO_NAME, teamName);
        intent.putExtra(CommonDefine.INTENT_KEY_TEAM_ID, teamId);
        context.startActivity(intent);
    }

    /**
     * Keeps a team's unread message count in the prefs, under "TeamsUnread.<tid>".
     */
    public static void saveTeamUnreadCount(Context context, String tid, int count) {
        PrefUtils.putInt(context, CommonDefine.PREF_KEY_TEAM_UNREAD_COUNT + "." + tid, count);
    }

    /**
     * Fetches the IM user infos of the accounts from the IM server.
     */
    public static void fetchUserInfo(List<String> accounts, boolean fromServer, RequestCallback<List<NimUserInfo>> callback) {
        NIMClient.getService(UserService.class).fetchUserInfo(accounts).setCallback(callback);
    }

    /**
     * The text shown for an IM error code.
     */
    public static String getErrorMessage(int code) {
        if (code == 802) {
            return "你已被禁言或移出群";
        }
        String message = CommonDefine.NIM_CODES.get(code);
        return message != null ? message : "操作失败(" + code + ")";
    }

    /**
     * The CustomMsg carried as JSON in a custom message's attachment; null for any other message.
     */
    public static CustomMsg msgToCustom(IMMessage message) {
        MsgAttachment attachment = message.getAttachment();
        if (message.getMsgType() != MsgTypeEnum.custom || attachment == null) {
            return null;
        }
        try {
            return CommonUtils.gson().fromJson(attachment.toJson(false), CustomMsg.class);
        } catch (Exception e) {
            Logger.e(TAG, "msgToCustom :: " + e.getMessage());
            return null;
        }
    }
}
