/*
 * Shows a member's tags as a horizontal row of TagTextView labels under a titled section header,
 * rebuilt on each notifyTags call. The section stays gone for a null or empty tag list and becomes
 * visible otherwise.
 */
package com.daltavia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltavia.model.V2Member;

import me.daltavia.R;

/**
 * The member's tags as coloured labels; hidden when the member has none.
 */
public class MemberTagsView extends LinearLayout {

    private final LinearLayout content;

    public MemberTagsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        inflate(context, R.layout.daltavia_view_member_section, this);
        ((TextView) findViewById(R.id.sectionTitle)).setText("标签");
        content = (LinearLayout) findViewById(R.id.sectionContent);
        content.setOrientation(HORIZONTAL);
        setVisibility(View.GONE);
    }

    public void notifyTags(V2Member member) {
        content.removeAllViews();
        if (member.tags == null || member.tags.isEmpty()) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        for (int i = 0; i < member.tags.size(); i++) {
            TagTextView tagView = new TagTextView(getContext());
            // Colour indexes start at 1, so the first tag gets the first palette colour and the
            // fifth wraps back to it.
            tagView.setColorIndex(i + 1);
            tagView.setText(member.tags.get(i));
            // addView gives the tag default LinearLayout params, which the next line casts and
            // adjusts to an 8 px right margin.
            content.addView(tagView);
            ((LayoutParams) tagView.getLayoutParams()).rightMargin = 8;
        }
    }
}
