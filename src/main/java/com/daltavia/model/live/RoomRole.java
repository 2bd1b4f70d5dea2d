package com.daltavia.model.live;

/**
 * A member's role in a video room (manager or not, gagged or not).
 */
public class RoomRole {
    public String room_id;
    public String member_id;
    public String role;
    public String status;
    public boolean is_gag;
    public int gag_length;

    public enum Status {
        CANCEL("cancel"), NORMAL("normal");

        private final String value;

        Status(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
