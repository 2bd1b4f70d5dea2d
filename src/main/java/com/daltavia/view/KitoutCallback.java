/*
 * The callback keeps the manage dialog it was built for and reads the room id, target id and
 * context from it only when the positive button is pressed. The kick request runs asynchronously
 * through Retrofit's enqueue; a successful response goes to kitoutResult, while an HTTP error or a
 * network failure is passed to MiApi's message helpers and kitoutResult is not called.
 */
package com.daltavia.view;

import com.daltavia.model.ApiResult;
import com.elvavik.network.MiApi;
import com.elvavik.view.CustomDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The kick confirmation of VideoMemberManageDialog: confirming kicks the target out of the room
 * and reports the result through kitoutResult; cancelling only closes the confirmation.
 */
public class KitoutCallback implements CustomDialog.CustomDialogCallback {

    private final VideoMemberManageDialog manageDialog;

    public KitoutCallback(VideoMemberManageDialog manageDialog) {
        this.manageDialog = manageDialog;
    }

    @Override
    public void onNegativeBtnClick(CustomDialog dialog) {
    }

    @Override
    public void onPositiveBtnClick(CustomDialog dialog) {
        MiApi.getInstance().kickFromVideoRoom(manageDialog.getVideoRoom().room_id, manageDialog.getTargetId())
                .enqueue(new Callback<ApiResult>() {
                    @Override
                    public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                        if (response.isSuccessful()) {
                            // A successful response without a body still reports a fixed
                            // kicked-out text, so kitoutResult always gets a message.
                            manageDialog.kitoutResult(response.body() == null ? "已踢出房间" : response.body().message);
                        } else {
                            MiApi.makeText(manageDialog.getMContext(), response);
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResult> call, Throwable t) {
                        MiApi.makeExceptionText(manageDialog.getMContext(), "请求失败:", t);
                    }
                });
    }
}
