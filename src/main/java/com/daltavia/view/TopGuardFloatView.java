package com.daltavia.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.daltavia.model.live.custom.CustomMsg;

/**
 * A banner at the top of the team chat that shows a guardian message for three seconds.
 */
public class TopGuardFloatView extends TextView {

    private static final long SHOW_MILLIS = 3000;

    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            setVisibility(View.GONE);
        }
    };

    public TopGuardFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        setBackgroundColor(0xCCE91E63);
        setTextColor(0xFFFFFFFF);
        setVisibility(View.GONE);
    }

    /**
     * Shows the message's text (or a plain guardian notice when it has none); a newer message
     * replaces the one on show and restarts the three seconds. The second argument is unused.
     */
    public void showMsg(CustomMsg msg, Object extra) {
        setText(TextUtils.isEmpty(msg.content) ? "有成员成为了守护" : msg.content);
        setVisibility(View.VISIBLE);
        removeCallbacks(hideRunnable);
        postDelayed(hideRunnable, SHOW_MILLIS);
    }
}
