/*
 * Retrofit callback for the conversation lookup: a 2xx response with a body hands the conversation
 * to FreeChatOnLineNotify.show, which posts the notification. Any other status or an empty body is
 * logged at info level and a transport failure at error level; in neither case is anything shown.
 */
package com.elvavik.service

import com.daltavia.model.Conversation
import com.elvavik.utils.Logger

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Posts the "friend online" notification when the conversation lookup finds one.
 */
class FreeChatOnLineCallback(private val notify: FreeChatOnLineNotify) : Callback<Conversation> {

    override fun onResponse(call: Call<Conversation>, response: Response<Conversation>) {
        val conversation = response.body()
        if (response.isSuccessful && conversation != null) {
            notify.show(conversation)
        } else {
            Logger.i(TAG, "no conversation :: code = " + response.code())
        }
    }

    override fun onFailure(call: Call<Conversation>, t: Throwable) {
        Logger.e(TAG, "searchConversation failed :: " + t.message)
    }

    companion object {
        private val TAG = FreeChatOnLineCallback::class.java.simpleName
    }
}
