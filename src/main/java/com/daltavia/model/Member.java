package com.daltavia.model;

import java.io.Serializable;

/**
 * Short member record carried inside other replies (room owners, cupids, invites).
 */
public class Member implements Serializable {
    public String member_id;
    public boolean is_matchmaker;
    public int sex;
    public String nickname;
    public String avatar_url;
}
