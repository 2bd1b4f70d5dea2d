package com.daltavia.model;

/**
 * Members of a team and their roles.
 */
public class TeamMembers {

    public enum Role {
        OWNER("owner"), MANAGER("manager"), NORMAL("normal");

        private final String value;

        Role(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
