package com.daltavia.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltavia.model.V2Member;

import java.util.ArrayList;

import me.daltavia.R;

/**
 * A titled horizontal row of members: each shows its nickname and, below it, the member's
 * rightDesc when the page set one. The title comes from the listTitle attribute.
 */
public class MemberListView extends LinearLayout {

    private final LinearLayout content;

    public MemberListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        inflate(context, R.layout.daltavia_view_member_list, this);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MemberListView);
        ((TextView) findViewById(R.id.sectionTitle)).setText(a.getString(R.styleable.MemberListView_listTitle));
        a.recycle();
        content = (LinearLayout) findViewById(R.id.sectionContent);
    }

    /**
     * Replaces the row with the given members.
     */
    public void addRecyclerList(ArrayList<V2Member> members) {
        content.removeAllViews();
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        for (V2Member member : members) {
            TextView item = new TextView(getContext());
            item.setGravity(Gravity.CENTER_HORIZONTAL);
            item.setPadding(padding, 0, padding, 0);
            item.setText(member.nickname == null ? "" : member.nickname);
            if (member.rightDesc != null) {
                item.append("\n");
                item.append(member.rightDesc);
            }
            content.addView(item);
        }
    }
}
