package com.daltavia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import me.daltavia.databinding.DaltaviaViewTitleBarBinding;

/**
 * The screens' title bar (layout daltavia_view_title_bar): a back arrow on the left with an
 * optional main title and subtitle beside it, a middle title, and an optional image on the right.
 */
public class TitleBarView extends FrameLayout {

    public final DaltaviaViewTitleBarBinding binding;

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = DaltaviaViewTitleBarBinding.inflate(LayoutInflater.from(context), this, false);
        addView(binding.getRoot());
    }

    public View getView() {
        return binding.getRoot();
    }

    /**
     * 0 keeps the current image (the back arrow by default).
     */
    public TitleBarView setLeftImg(int resId) {
        if (resId != 0) {
            binding.leftImg.setImageResource(resId);
        }
        return this;
    }

    public TitleBarView setLeftMainTitleText(String text) {
        binding.leftMainTitle.setText(text);
        binding.leftMainTitle.setVisibility(View.VISIBLE);
        return this;
    }

    public TitleBarView setLeftSubtitleText(String text) {
        binding.leftSubtitle.setText(text);
        binding.leftSubtitle.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Shows the right-hand area with the given image.
     */
    public TitleBarView setRightImg(int resId) {
        binding.rightImg.setImageResource(resId);
        binding.rightLayout.setVisibility(View.VISIBLE);
        return this;
    }

    public void setMiddleTitle(String text) {
        binding.middleTitle.setText(text);
    }
}
