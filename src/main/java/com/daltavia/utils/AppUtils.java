package com.daltavia.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.daltavia.model.Conversation;
import com.daltavia.model.ConversationStatus;
import com.elvavik.network.MiApi;
import com.elvavik.utils.Logger;
import com.orm.SugarRecord;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AppUtils {

    private static final String TAG = AppUtils.class.getSimpleName();

    public interface LoadUnReadMsgListener {
        void onLoadFinish();
    }

    /**
     * A context is usable when it is not null and, for an Activity, it is neither finishing nor
     * destroyed: replies that arrive after a screen closed are dropped with this check.
     */
    public static boolean contextExist(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }

    /**
     * Video calls need the camera and the microphone.
     */
    public static boolean hasVideoPermission(Context context, Object unused) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Fetches the unread conversations and stores one ConversationStatus row (conversation id and
     * unread count) per conversation, replacing the rows stored before; then calls the listener.
     * The listener is called after a failed fetch too, with the rows stored before.
     */
    public static void loadUnReadMsg(Context context, final LoadUnReadMsgListener listener) {
        MiApi.getInstance().getUnreadMsgs().enqueue(new Callback<List<Conversation>>() {
            @Override
            public void onResponse(Call<List<Conversation>> call, Response<List<Conversation>> response) {
                List<Conversation> conversations = response.body();
                if (response.isSuccessful() && conversations != null) {
                    SugarRecord.deleteAll(ConversationStatus.class);
                    for (Conversation conversation : conversations) {
                        new ConversationStatus(conversation.id, conversation.unread_count).save();
                    }
                } else {
                    Logger.e(TAG, "loadUnReadMsg :: code = " + response.code());
                }
                listener.onLoadFinish();
            }

            @Override
            public void onFailure(Call<List<Conversation>> call, Throwable t) {
                Logger.e(TAG, "loadUnReadMsg :: failed = " + t.getMessage());
                listener.onLoadFinish();
            }
        });
    }
}
