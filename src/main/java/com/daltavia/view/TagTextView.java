/*
 * Styles a TextView as a white 12 sp label whose rounded background is a new GradientDrawable each
 * time the colour index is set, starting at the first palette colour.
 */
package com.daltavia.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A small tag label on a rounded coloured background.
 */
public class TagTextView extends TextView {

    private static final int[] COLORS = {0xFFFF8A65, 0xFF4FC3F7, 0xFFAED581, 0xFFBA68C8};

    public TagTextView(Context context) {
        super(context);
        init();
    }

    public TagTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setTextColor(Color.WHITE);
        setTextSize(12);
        int padding = (int) (6 * getResources().getDisplayMetrics().density);
        // Vertical padding is a third of the horizontal: 6 dp at the sides, 2 dp top and bottom;
        // at density 3.0 that is 18 px and 6 px.
        setPadding(padding, padding / 3, padding, padding / 3);
        setColorIndex(1);
    }

    /**
     * Picks the background colour; the index starts at 1 and wraps around the palette.
     */
    public void setColorIndex(int index) {
        GradientDrawable background = new GradientDrawable();
        // Index 1 maps to COLORS[0], and index 5 maps to (5 - 1) % 4 = 0 again.
        background.setColor(COLORS[(index - 1) % COLORS.length]);
        background.setCornerRadius(8 * getResources().getDisplayMetrics().density);
        setBackground(background);
    }
}
