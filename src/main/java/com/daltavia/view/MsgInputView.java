/*
 * Wraps the message input layout in a FrameLayout and turns its buttons into onSend calls on a
 * single MsgListerner set by the owning screen. The more button toggles the options area, the
 * audio and image buttons send an empty payload of their type, and any other clicked view sends
 * the typed text and clears the field. Gift and focus listeners are handed straight to the
 * matching views, and inputRequireFocus moves focus and the soft keyboard together.
 */
package com.daltavia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.daltavia.interfaces.MsgListerner;
import com.daltavia.model.Msg;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaViewMsgInputBinding;

/**
 * The input bar of a conversation: a text field with a send button, a voice option, a gift icon
 * and a "more" button that opens the options area (picture, location, video invite).
 */
public class MsgInputView extends FrameLayout implements View.OnClickListener {

    public interface GiftIconViewClickListener extends View.OnClickListener {
    }

    public interface OnFocusChangedListener extends View.OnFocusChangeListener {
    }

    public DaltaviaViewMsgInputBinding layout;
    private MsgListerner listener;

    public MsgInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated with attachToRoot false and then added, so the binding holds the layout root as
        // this frame's only child.
        layout = DaltaviaViewMsgInputBinding.bind(LayoutInflater.from(context).inflate(R.layout.daltavia_view_msg_input, this, false));
        addView(layout.getRoot());
        layout.inputBtnAudioOption.setOnClickListener(this);
        layout.inputBtnMoreOption.setOnClickListener(this);
        layout.inputBtnImageOption.setOnClickListener(this);
        layout.inputBtnSend.setOnClickListener(this);
    }

    public void setListerner(MsgListerner listener) {
        this.listener = listener;
    }

    /**
     * The record button is the screen's own (id audioRecordButton); this bar shows it through
     * the listener's onSend with the audio type.
     */
    public void setAudioButtonListener(AudioRecordButton.AudioButtonListener audioListener) {
        ((AudioRecordButton) getRootView().findViewById(R.id.audioRecordButton)).setAudioButtonListener(audioListener);
    }

    public void setGiftIconViewClickListener(GiftIconViewClickListener giftListener) {
        layout.btnGift.setOnClickListener(giftListener);
    }

    public void setFocusChangedListener(OnFocusChangedListener focusListener) {
        layout.inputEditText.setOnFocusChangeListener(focusListener);
    }

    /**
     * true focuses the field, puts the cursor after the last character and asks for the keyboard;
     * false drops focus and hides the keyboard using the field's window token.
     */
    public void inputRequireFocus(boolean focus) {
        EditText edit = layout.inputEditText;
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focus) {
            edit.requestFocus();
            edit.setSelection(edit.length());
            imm.showSoftInput(edit, 0);
        } else {
            edit.clearFocus();
            imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == layout.inputBtnMoreOption) {
            layout.inputOptionsArea.setVisibility(layout.inputOptionsArea.getVisibility() == VISIBLE ? GONE : VISIBLE);
        } else if (view == layout.inputBtnAudioOption) {
            // Audio carries no text, so an empty string is sent along with the type.
            listener.onSend(Msg.Type.Audio, "");
        } else if (view == layout.inputBtnImageOption) {
            layout.inputOptionsArea.setVisibility(GONE);
            listener.onSend(Msg.Type.Image, "");
        } else {
            String text = layout.inputEditText.getText().toString();
            layout.inputEditText.setText("");
            listener.onSend(Msg.Type.Text, text);
        }
    }
}
