/*
 * The constructor inflates the layout, applies padding and keeps the three text views;
 * notifyBaseInfo overwrites all of them from one member, so it can be called again whenever the
 * member reloads.
 */
package com.daltavia.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltavia.model.V2Member;

import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;

/**
 * The top of the member detail page: nickname with a cupid or VIP mark, then sex, age, height
 * and location on one line (parts that are unknown are left out).
 */
public class MemberBaseInfoView extends LinearLayout {

    private final TextView nickname;
    private final TextView mark;
    private final TextView info;

    public MemberBaseInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // 12 dp converted to pixels with the screen density, e.g. 36 px at density 3.0.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        inflate(context, R.layout.daltavia_view_member_base_info, this);
        nickname = (TextView) findViewById(R.id.baseInfoNickname);
        mark = (TextView) findViewById(R.id.baseInfoMark);
        info = (TextView) findViewById(R.id.baseInfoText);
    }

    public void notifyBaseInfo(V2Member member) {
        nickname.setText(member.nickname == null ? "" : member.nickname);

        // The matchmaker mark wins over VIP: a member with both shows only the matchmaker text.
        if (member.is_matchmaker) {
            mark.setText("月老");
            mark.setVisibility(View.VISIBLE);
        } else if (member.vip) {
            mark.setText("VIP");
            mark.setVisibility(View.VISIBLE);
        } else {
            mark.setVisibility(View.GONE);
        }

        List<String> parts = new ArrayList<>();
        // Sex is always shown: 1 gives male, and any other value, including an unset 0, gives
        // female.
        parts.add(member.sex == 1 ? "男" : "女");
        if (member.age > 0) {
            parts.add(member.age + "岁");
        }
        if (member.height > 0) {
            parts.add(member.height + "cm");
        }
        if (!TextUtils.isEmpty(member.location)) {
            parts.add(member.location);
        }
        // Parts are joined with a bar, e.g. sex 1, age 28, height 0 and an empty location give "男
        // | 28岁".
        info.setText(TextUtils.join(" | ", parts));
    }
}
