/*
 * Turns a member's salary, education and marriage details into a titled section built from the
 * shared section layout. Each notifySituation call clears the old lines, adds one name-and-value
 * line per non-empty field, and shows the section only when at least one line was added, so
 * refreshing with a new member leaves no stale lines.
 */
package com.daltavia.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltavia.model.V2Member;

import me.daltavia.R;

/**
 * The member's personal situation (income, education, marital status), one line each; hidden
 * when none is known.
 */
public class MemberSituationView extends LinearLayout {

    private final LinearLayout content;

    public MemberSituationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // 12 dp in pixels: at density 2.0 this is 24 px, and the int cast truncates any fraction.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        inflate(context, R.layout.daltavia_view_member_section, this);
        ((TextView) findViewById(R.id.sectionTitle)).setText("个人情况");
        content = (LinearLayout) findViewById(R.id.sectionContent);
        setVisibility(View.GONE);
    }

    public void notifySituation(V2Member member) {
        content.removeAllViews();
        if (member.detail != null) {
            addLine("月收入", member.detail.salary);
            addLine("学历", member.detail.education);
            addLine("婚姻状况", member.detail.marriage);
        }
        // A member with no detail, or with only empty fields, adds no child and keeps the section
        // gone.
        setVisibility(content.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }

    private void addLine(String name, String value) {
        if (!TextUtils.isEmpty(value)) {
            TextView line = new TextView(getContext());
            line.setText(name + "：" + value);
            content.addView(line);
        }
    }
}
