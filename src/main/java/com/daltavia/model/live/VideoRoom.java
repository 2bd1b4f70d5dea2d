package com.daltavia.model.live;

import com.daltavia.model.ApiResult;
import com.daltavia.model.Member;

import java.io.Serializable;
import java.util.List;

/**
 * A video room: its owner, state and the members invited on stage.
 * An ApiResult, as the member pages' invite callbacks take it.
 */
public class VideoRoom extends ApiResult implements Serializable {
    public String room_id;
    public String name;
    public String status;
    public String channel;
    public Member member;
    public List<VideoInvite> video_invites;

    public boolean beLive() {
        return "live".equals(status);
    }

    /**
     * The invite of the given member in this room, or null when the member was not invited.
     */
    public VideoInvite inVideoInvide(String memberId) {
        if (video_invites != null && memberId != null) {
            for (VideoInvite invite : video_invites) {
                if (memberId.equals(invite.member_id)) {
                    return invite;
                }
            }
        }
        return null;
    }

    public static class VideoInvite implements Serializable {
        public String id;
        public String member_id;
        public String status;
    }
}
