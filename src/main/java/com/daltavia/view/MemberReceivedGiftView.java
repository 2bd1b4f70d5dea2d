/*
 * The constructor builds the titled section and starts it hidden; notifyReceivedGift clears and
 * refills the lines from the member on each call, then shows the section only if at least one line
 * was added.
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
 * The gifts the member has received, as "name ×count" lines; hidden when there are none.
 */
public class MemberReceivedGiftView extends LinearLayout {

    private final LinearLayout content;

    public MemberReceivedGiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        inflate(context, R.layout.daltavia_view_member_section, this);
        ((TextView) findViewById(R.id.sectionTitle)).setText("收到的礼物");
        content = (LinearLayout) findViewById(R.id.sectionContent);
        setVisibility(View.GONE);
    }

    public void notifyReceivedGift(V2Member member) {
        content.removeAllViews();
        if (member.received_gifts != null) {
            for (V2Member.ReceivedGift receivedGift : member.received_gifts) {
                // Entries without a gift are skipped, so a list holding only such entries still
                // leaves the section hidden.
                if (receivedGift.gift != null) {
                    TextView line = new TextView(getContext());
                    // E.g. a gift named Rose with count 3 gives the line "Rose ×3".
                    line.setText(receivedGift.gift.name + " ×" + receivedGift.count);
                    content.addView(line);
                }
            }
        }
        setVisibility(content.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }
}
