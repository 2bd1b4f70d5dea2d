/*
 * Runs the two-dialog flow for ending a sweetheart relationship. The hint dialog offers either a
 * video invite, sent through ConversationRequestModule, or the confirm dialog. Confirming sends
 * the release request and reports the outcome through the caller's ApiRequestCallBack. The class
 * holds no fields, so each method takes the context and callback it needs.
 */
package com.daltavia.activity.module;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.Toast;

import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.PrefUtils;
import com.elvavik.utils.StatUtil;
import com.daltavia.interfaces.ApiRequestCallBack;
import com.daltavia.model.ApiResult;
import com.daltavia.model.Configuration;
import com.daltavia.utils.AppUtils;
import com.daltavia.view.CustomTextDialog;

import me.daltavia.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReleaseSweetheartModule {

    public void showReleaseSweetheartHintDialog(final Context context, final String targetId, String desc, final ApiRequestCallBack callBack) {
        // Returns silently when the context no longer exists or the target id is empty.
        if (!AppUtils.contextExist(context) || TextUtils.isEmpty(targetId)) {
            return;
        }

        CustomTextDialog customTextDialog = new CustomTextDialog(context, new CustomTextDialog.CustomTextDialogCallback() {
            @Override
            public void onNegativeBtnClick(CustomTextDialog dialog) {
                // A new module is created for each click, so the member and configuration are read
                // at click time, and the null sceneType is sent as "default".
                new ConversationRequestModule(context).inviteVideoLive(targetId, null, null, callBack);
                StatUtil.count(context, "click_team_invite_video", "page_release_sweethear");
            }

            @Override
            public void onPositiveBtnClick(CustomTextDialog dialog) {
                showReleaseSweetheartConfirmDialog(context, callBack);
                StatUtil.count(context, "click_release_sweethear", "page_release_sweethear");
            }
        });

        customTextDialog.show();
        // The close button, content and button texts are set on the dialog after show() has been
        // called.
        customTextDialog.setCloseBtnVisibility(View.VISIBLE)
                .setContentText(desc)
                .setNegativeMainText("邀请相亲")
                .setPositiveMainText("解除关系");
    }

    public void showReleaseSweetheartConfirmDialog(final Context context, final ApiRequestCallBack callBack) {
        if (!AppUtils.contextExist(context)) {
            return;
        }
        CustomTextDialog customTextDialog = new CustomTextDialog(context, new CustomTextDialog.CustomTextDialogCallback() {
            @Override
            public void onNegativeBtnClick(CustomTextDialog dialog) {
            }

            @Override
            public void onPositiveBtnClick(CustomTextDialog dialog) {
                releaseSweetheartRequest(context, callBack);
                StatUtil.count(context, "click_confirm_release_sweethear", "page_release_sweethear");
            }
        });
        customTextDialog.show();

        // Members whose sex isn't 1 get an empty cost line. For sex 1 the line shows the
        // configured rose count, or 1999 when there is no configuration, so a missing
        // configuration formats the cost as 1999.
        String spendStr = "";
        if (CurrentMember.mine(context).sex == 1) {
            Configuration configuration = PrefUtils.getConfig(context);
            spendStr = context.getString(R.string.release_sweetheart_spend_roses,
                    configuration != null ? configuration.getRemoveSweetheartRoseCount() : 1999);
        }
        // The formatted resource text is parsed with Html.fromHtml before it is set as the dialog
        // content.
        customTextDialog.setContentText(Html.fromHtml(context.getString(R.string.release_sweetheart_confirm_dialog,
                spendStr)));
    }

    /**
     * The release call carries no member or target id.
     */
    private void releaseSweetheartRequest(final Context context, final ApiRequestCallBack callBack) {
        if (null != callBack) {
            callBack.onStart();
        }
        MiApi.getInstance().releaseSweetheart().enqueue(new Callback<ApiResult>() {
            @Override
            public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                if (!AppUtils.contextExist(context)) {
                    return;
                }

                if (null != callBack) callBack.onEnd();
                if (response.isSuccessful()) {
                    // The success toast shows before onSuccess, and onSuccess runs even when the
                    // body is null.
                    Toast.makeText(context, "已解除情侣关系", Toast.LENGTH_SHORT).show();
                    if (null != callBack) {
                        callBack.onSuccess(response.body());
                    }
                } else {
                    // A failed reply shows the buy-roses or video-auth prompt with no stat key.
                    MiApi.makeTextBuyRosesOrVideoAuth(context, null, context.getString(R.string.video_call_send_invite_no_roses), response);
                }
            }

            @Override
            public void onFailure(Call<ApiResult> call, Throwable t) {
                if (!AppUtils.contextExist(context)) {
                    return;
                }

                if (null != callBack) callBack.onEnd();
                MiApi.makeExceptionText(context, "请求失败", t);
            }
        });
    }
}
