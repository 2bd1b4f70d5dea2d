package com.daltavia.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import me.daltavia.R;

/**
 * A dialog with a text, a negative and a positive button and an optional close button. Its views
 * exist from construction, so the setters work before and after show(). A button closes the
 * dialog and then reports to the callback; the close button only closes it.
 */
public class CustomTextDialog extends Dialog implements View.OnClickListener {

    public interface CustomTextDialogCallback {
        void onNegativeBtnClick(CustomTextDialog dialog);

        void onPositiveBtnClick(CustomTextDialog dialog);
    }

    private CustomTextDialogCallback callback;

    public CustomTextDialog(Context context, CustomTextDialogCallback callback) {
        super(context);
        this.callback = callback;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.daltavia_view_custom_text_dialog);
        findViewById(R.id.textDialogClose).setOnClickListener(this);
        findViewById(R.id.textDialogNegative).setOnClickListener(this);
        findViewById(R.id.textDialogPositive).setOnClickListener(this);
    }

    public CustomTextDialog setCloseBtnVisibility(int visibility) {
        findViewById(R.id.textDialogClose).setVisibility(visibility);
        return this;
    }

    public CustomTextDialog setContentText(CharSequence text) {
        return setText(R.id.textDialogContent, text);
    }

    public CustomTextDialog setNegativeMainText(String text) {
        return setText(R.id.textDialogNegative, text);
    }

    public CustomTextDialog setPositiveMainText(String text) {
        return setText(R.id.textDialogPositive, text);
    }

    private CustomTextDialog setText(int id, CharSequence text) {
        ((TextView) findViewById(id)).setText(text);
        return this;
    }

    @Override
    public void onClick(View view) {
        dismiss();
        if (callback == null) {
            return;
        }
        if (view.getId() == R.id.textDialogNegative) {
            callback.onNegativeBtnClick(this);
        } else if (view.getId() == R.id.textDialogPositive) {
            callback.onPositiveBtnClick(this);
        }
    }
}
