package com.daltavia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.daltavia.R;

/**
 * Shown instead of a page's content when there is nothing to show: a message and a button that
 * reports its click to the listener (e.g. to load again).
 */
public class EmptyDataView extends LinearLayout {

    private final TextView textView;
    private final Button button;

    public EmptyDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        inflate(context, R.layout.daltavia_view_empty_data, this);
        textView = (TextView) findViewById(R.id.emptyDataText);
        button = (Button) findViewById(R.id.emptyDataButton);
    }

    public EmptyDataView setTextView(String text) {
        textView.setText(text);
        return this;
    }

    public EmptyDataView setListener(final OnClickButtonListener listener) {
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick(view);
            }
        });
        return this;
    }

    public interface OnClickButtonListener {
        void onClick(View view);
    }
}
