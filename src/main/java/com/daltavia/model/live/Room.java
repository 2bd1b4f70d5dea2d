package com.daltavia.model.live;

import java.io.Serializable;

/**
 * A live (blind-date) room as listed on the live tab.
 */
public class Room implements Serializable {
    public String room_id;
    public String name;
    public String cover_url;
    public int member_count;
    public String status;
    public Presenter presenter;

    public static class Presenter implements Serializable {
        public String member_id;
        public String nickname;
        public String avatar_url;
    }
}
