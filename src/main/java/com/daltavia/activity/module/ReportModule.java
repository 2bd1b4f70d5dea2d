/*
 * Wraps two member actions, reporting with a chosen reason and blocking, around MiApi requests.
 * Each public method builds a dialog whose choice calls report or defriend. These call onStart on
 * the caller's callback, enqueue the request and hand the response to a shared ResultCallback,
 * along with the text to toast on success. ResultCallback does nothing once the context no longer
 * exists. Otherwise it calls onEnd, then either toasts and forwards the body, or shows the error
 * and calls onError.
 */
package com.daltavia.activity.module;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.daltavia.interfaces.ApiRequestCallBack;
import com.daltavia.model.ApiResult;
import com.daltavia.utils.AppUtils;
import com.elvavik.network.MiApi;
import com.elvavik.view.CustomDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reporting and blocking a member. The callback sees onStart/onEnd around the request and
 * onSuccess with the reply, or onError with the reason shown.
 */
public class ReportModule {

    /**
     * The reasons offered in the report dialog; the chosen text is sent as the reason.
     */
    public static final String[] REPORT_REASONS = {"色情低俗", "骚扰谩骂", "广告欺诈", "虚假资料", "其他"};

    /**
     * Used both to build the dialogs and, in ResultCallback, to check that the screen still exists
     * and to show toasts.
     */
    private Context context;

    public ReportModule(Context context) {
        this.context = context;
    }

    /**
     * Lists the reasons; choosing one reports the member with it.
     */
    public void showReportDialog(final String targetId, Object unused, final int type, final ApiRequestCallBack<ApiResult> callBack) {
        new AlertDialog.Builder(context)
                .setTitle("举报")
                .setItems(REPORT_REASONS, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the tapped row's index into REPORT_REASONS, so index 0 sends
                        // the first reason's text.
                        report(targetId, REPORT_REASONS[which], type, callBack);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Asks for confirmation, then blocks the member.
     */
    public void showDefriendDialog(final String targetId, final ApiRequestCallBack<ApiResult> callBack) {
        // A positive click calls defriend; a negative click does nothing.
        CustomDialog dialog = new CustomDialog(context, null, CustomDialog.DialogType.CONFIRM_NO_TITLE, new CustomDialog.CustomDialogCallback() {
            @Override
            public void onNegativeBtnClick(CustomDialog dialog) {
            }

            @Override
            public void onPositiveBtnClick(CustomDialog dialog) {
                defriend(targetId, callBack);
            }
        });
        dialog.textContent.setText("拉黑后你们将不能再互相联系，确定拉黑？");
        dialog.btnNegative.setText("取消");
        dialog.btnPositive.setText("拉黑");
    }

    private void report(String targetId, String reason, int type, ApiRequestCallBack<ApiResult> callBack) {
        callBack.onStart();
        MiApi.getInstance().report(targetId, reason, type).enqueue(new ResultCallback(callBack, "举报成功，我们会尽快处理"));
    }

    private void defriend(String targetId, ApiRequestCallBack<ApiResult> callBack) {
        callBack.onStart();
        MiApi.getInstance().defriend(targetId).enqueue(new ResultCallback(callBack, "已拉黑"));
    }

    /**
     * One instance is made per request, pairing the caller's callback with the success text for
     * that action.
     */
    private class ResultCallback implements Callback<ApiResult> {
        private final ApiRequestCallBack<ApiResult> callBack;
        private final String successText;

        ResultCallback(ApiRequestCallBack<ApiResult> callBack, String successText) {
            this.callBack = callBack;
            this.successText = successText;
        }

        @Override
        public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
            // When the context is gone the method returns before onEnd, so after onStart the
            // caller gets no further callback.
            if (!AppUtils.contextExist(context)) {
                return;
            }
            callBack.onEnd();
            if (response.isSuccessful()) {
                Toast.makeText(context, successText, Toast.LENGTH_SHORT).show();
                // Kotlin callers take a non-null ApiResult, so an empty reply is not passed on.
                if (response.body() != null) {
                    callBack.onSuccess(response.body());
                }
            } else {
                MiApi.makeText(context, response);
                // The error text carries the HTTP code; for example, a 500 reply gives "请求失败:500".
                callBack.onError("请求失败:" + response.code());
            }
        }

        @Override
        public void onFailure(Call<ApiResult> call, Throwable t) {
            if (!AppUtils.contextExist(context)) {
                return;
            }
            callBack.onEnd();
            MiApi.makeExceptionText(context, "请求失败", t);
            // String.valueOf turns a null exception message into the text "null", so onError never
            // receives null.
            callBack.onError(String.valueOf(t.getMessage()));
        }
    }
}
