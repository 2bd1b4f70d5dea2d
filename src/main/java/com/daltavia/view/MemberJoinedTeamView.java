/*
 * The constructor builds the titled section and starts it hidden; notifyJoinedTeam clears and
 * refills the lines from the member, then sets visibility from the resulting child count, so
 * repeated calls never duplicate lines.
 */
package com.daltavia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltavia.model.Team;
import com.daltavia.model.V2Member;

import me.daltavia.R;

/**
 * The names of the teams the member has joined, one line each; hidden when there are none.
 */
public class MemberJoinedTeamView extends LinearLayout {

    private final LinearLayout content;

    public MemberJoinedTeamView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        inflate(context, R.layout.daltavia_view_member_section, this);
        ((TextView) findViewById(R.id.sectionTitle)).setText("加入的团");
        content = (LinearLayout) findViewById(R.id.sectionContent);
        // Hidden until notifyJoinedTeam finds at least one team, so a member not yet loaded shows
        // no empty section.
        setVisibility(View.GONE);
    }

    public void notifyJoinedTeam(V2Member member) {
        content.removeAllViews();
        if (member.joined_teams != null) {
            for (Team team : member.joined_teams) {
                TextView line = new TextView(getContext());
                line.setText(team.name);
                content.addView(line);
            }
        }
        // A null or empty joined_teams list leaves no children and hides the section.
        setVisibility(content.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }
}
