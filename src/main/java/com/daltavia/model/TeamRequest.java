package com.daltavia.model;

import java.io.Serializable;

/**
 * An invitation to join a team, shown in the team conversation.
 */
public class TeamRequest implements Serializable {
    public String id;
    public String team_id;
    public String member_id;
    public String content;
}
