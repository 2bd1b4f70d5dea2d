/*
 * The constructor inflates the layout into this view and routes both the close and the confirm
 * item to the single onClick, which maps the clicked id to an ItemType. setViewStyle shows the
 * view and sets the title; setRemindContent then fills the text and rebuilds the tips list,
 * replacing the title only when the remind carries one.
 */
package com.daltavia.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvavik.network.response.RemindResponse;

import me.daltavia.R;

/**
 * The content of a dialog without buttons: for REMIND_CONTENT the daily remind (title, text, tips)
 * with a confirm item and a close item, which report through OnItemClickListener.
 */
public class CustomDialogContentView extends LinearLayout implements View.OnClickListener {

    public enum ViewType {
        REMIND_CONTENT
    }

    public enum ItemType {
        CONFIRM, CLOSE
    }

    public interface OnItemClickListener {
        void clickItem(ItemType itemType);
    }

    private OnItemClickListener listener;

    public CustomDialogContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.daltavia_view_custom_dialog_content, this);
        findViewById(R.id.remindClose).setOnClickListener(this);
        findViewById(R.id.remindConfirm).setOnClickListener(this);
    }

    public void setViewStyle(ViewType viewType, String title) {
        setVisibility(VISIBLE);
        ((TextView) findViewById(R.id.remindTitle)).setText(title);
    }

    public void setRemindContent(RemindResponse remind) {
        // An empty or null remind title keeps whatever title setViewStyle set.
        if (!TextUtils.isEmpty(remind.title)) {
            ((TextView) findViewById(R.id.remindTitle)).setText(remind.title);
        }
        ((TextView) findViewById(R.id.remindContent)).setText(remind.content);
        LinearLayout tips = findViewById(R.id.remindTips);
        // Old tips are removed first, so calling this again replaces the list instead of appending
        // to it; a null tips list leaves it empty.
        tips.removeAllViews();
        if (remind.tips != null) {
            for (String tip : remind.tips) {
                TextView text = new TextView(getContext());
                text.setText("· " + tip);
                tips.addView(text);
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            // Any id other than remindClose counts as CONFIRM, which holds because only the two
            // items registered in the constructor use this listener.
            listener.clickItem(view.getId() == R.id.remindClose ? ItemType.CLOSE : ItemType.CONFIRM);
        }
    }
}
