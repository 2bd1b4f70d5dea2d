package com.daltavia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A view of the live video presenter layout (daltavia_view_video_presenter). Nothing in the app
 * drives it yet, so it is a plain TextView.
 */
public class PromptSendGiftButton extends TextView {

    public PromptSendGiftButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
