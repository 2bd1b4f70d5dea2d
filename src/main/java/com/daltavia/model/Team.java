package com.daltavia.model;

import com.daltavia.model.live.VideoRoom;

import java.io.Serializable;

/**
 * A team (group chat) with my own member record and role in it.
 */
public class Team implements Serializable {
    public String id;
    public String tid;
    public String name;
    public String avatar_url;
    public String description;
    public int member_count;
    public V2Member member;
    public boolean live;
    public String role;
    public VideoRoom video_room;
}
