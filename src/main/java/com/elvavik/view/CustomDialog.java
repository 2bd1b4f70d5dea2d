package com.elvavik.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.daltavia.view.CustomDialogContentView;

import me.daltavia.R;

/**
 * A confirmation dialog: a text with a negative and a positive button, or (NO_BUTTON) only the
 * content view. It shows itself when built, so callers fill its views right after construction.
 * Either button closes the dialog and then reports to the callback.
 */
public class CustomDialog extends Dialog implements View.OnClickListener {

    public enum DialogType {
        CONFIRM_NO_TITLE, NO_BUTTON
    }

    public interface CustomDialogCallback {
        void onNegativeBtnClick(CustomDialog dialog);

        void onPositiveBtnClick(CustomDialog dialog);
    }

    public TextView textContent;
    public TextView btnNegative;
    public TextView btnPositive;
    public CustomDialogContentView viewContent;
    private CustomDialogCallback callback;

    public CustomDialog(Context context, Object unused, DialogType type, CustomDialogCallback callback) {
        super(context);
        this.callback = callback;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.daltavia_view_custom_dialog);
        textContent = findViewById(R.id.textContent);
        btnNegative = findViewById(R.id.btnNegative);
        btnPositive = findViewById(R.id.btnPositive);
        viewContent = findViewById(R.id.viewContent);
        btnNegative.setOnClickListener(this);
        btnPositive.setOnClickListener(this);
        if (type == DialogType.NO_BUTTON) {
            textContent.setVisibility(View.GONE);
            findViewById(R.id.buttonLayout).setVisibility(View.GONE);
            viewContent.setVisibility(View.VISIBLE);
        }
        show();
    }

    public void showTitleImageRabbit() {
        findViewById(R.id.titleImage).setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        dismiss();
        if (callback == null) {
            return;
        }
        if (view == btnNegative) {
            callback.onNegativeBtnClick(this);
        } else {
            callback.onPositiveBtnClick(this);
        }
    }
}
