package com.daltavia.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.elvavik.network.MiApi;
import com.daltavia.model.Conversation;
import com.daltavia.model.V2Member;

import me.daltavia.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A one-to-one conversation, opened with the action "action.from.chat" and the extra
 * "conversation". Shows whom it is with and keeps my member info for the requests made from here.
 */
public class ConversationActivity extends Activity {

    private V2Member myInfo;

    /**
     * Opens the conversation; a null conversation opens nothing.
     */
    public static void show(Conversation conversation, Context context) {
        if (conversation != null) {
            Intent intent = new Intent(context, ConversationActivity.class);
            intent.setAction("action.from.chat");
            intent.putExtra("conversation", conversation);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation);

        Conversation conversation = (Conversation) getIntent().getSerializableExtra("conversation");
        if (conversation != null && conversation.member != null) {
            ((TextView) findViewById(R.id.conversation_title)).setText(getString(R.string.screens_conversation_with, conversation.member.nickname));
        }

        apiGetMyInfo();
    }

    /**
     * My member info as last loaded, or null before it arrives.
     */
    public V2Member getMyInfo() {
        return myInfo;
    }

    private void apiGetMyInfo() {
        MiApi.getInstance().getMyInfo().enqueue(new Callback<V2Member>() {
            @Override
            public void onResponse(Call<V2Member> call, Response<V2Member> response) {
                if (response.isSuccessful() && response.body() != null) {
                    myInfo = response.body();
                }
            }

            @Override
            public void onFailure(Call<V2Member> call, Throwable t) {
            }
        });
    }
}
