package com.daltavia.model;

import android.content.Context;

import com.daltavia.model.live.Gift;
import com.elvavik.model.CurrentMember;

import java.io.Serializable;
import java.util.List;

/**
 * A member as the member-info replies describe it.
 */
public class V2Member implements Serializable {
    public String id;
    public boolean is_matchmaker;
    public int sex;
    public int rose_count;
    public String nickname;
    public boolean relation;
    public boolean is_free_chat;

    public int avatar_status;
    public String avatar_url;
    public String monologue;
    public int monologue_status;
    public String phone;
    public boolean phone_validate;
    public boolean vip;
    public int age;
    public int height;
    public String location;
    public boolean is_video_room_manager;
    public List<String> tags;

    public List<Photo> photos;
    public List<MemberGift> member_gift_list;
    public List<BlindDateRecord> blind_date_record;
    public List<Team> joined_teams;
    public List<ReceivedGift> received_gifts;
    public RelationshipProposal relationship_proposal;
    public LiveStatus live_status;
    public Detail detail;
    public VideoRoomRole video_room_role;

    /**
     * Text shown on the right of a list row; set by the screens, never sent by the server.
     */
    public transient CharSequence rightDesc;

    /**
     * The avatar has passed review: status 0 and not the default picture.
     */
    public boolean avatarIsPass() {
        return avatar_status == 0 && avatar_url != null && !avatar_url.contains("/default/");
    }

    /**
     * Both this member and the signed-in member are ordinary members (no cupid) of the same sex.
     */
    public boolean allIsSameSexEveryman(Context context) {
        CurrentMember me = CurrentMember.mine(context);
        return me != null && !me.isMatchmaker && !is_matchmaker && me.sex == sex;
    }

    /**
     * Both this member and the signed-in member are cupids, or both have the same sex.
     */
    public boolean allIsCupidOrSameSex(Context context) {
        CurrentMember me = CurrentMember.mine(context);
        return me != null && ((me.isMatchmaker && is_matchmaker) || me.sex == sex);
    }

    public static class Photo implements Serializable {
        public int status;
        public String url;
    }

    public static class MemberGift implements Serializable {
        public V2Member member;
        public int rose_count;
    }

    public static class BlindDateRecord implements Serializable {
        public V2Member female;
        public V2Member male;
        public String created_at;
    }

    public static class ReceivedGift implements Serializable {
        public Gift gift;
        public int count;
    }

    public static class RelationshipProposal implements Serializable {
        public String content;
    }

    public static class LiveStatus implements Serializable {
        public boolean is_live;
        public String desc;
        public String room_id;
    }

    public static class Detail implements Serializable {
        public String salary;
        public String education;
        public String marriage;
    }

    public static class VideoRoomRole implements Serializable {
        public Boolean is_gag;
        public String role;
    }
}
