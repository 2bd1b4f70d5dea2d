package com.elvavik.service

import android.content.Context
import android.content.Intent

import com.daltavia.activity.MainActivity
import com.daltavia.model.Conversation
import com.elvavik.model.PushMsg
import com.elvavik.utils.PrefUtils

import me.daltavia.R

/**
 * The "friend online" notification. It is posted through the service once the conversation with
 * that friend has been found; tapping it opens the message tab and then the conversation.
 */
class FreeChatOnLineNotify(private val service: PushNotifyService, private val pushMsg: PushMsg, private val context: Context) {

    fun show(conversation: Conversation) {
        val title = context.getString(R.string.mi_app_name)
        val nickname = conversation.member?.nickname ?: ""
        val content = nickname + "上线了，快去和TA聊聊吧！"
        val ticker = title + ":" + content

        val intent = Intent(context, MainActivity::class.java)
        intent.action = "reload_tab"
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
        intent.putExtra("tab_index", PrefUtils.getInt(context, "tab_index_msg", 0))
        intent.putExtra("conversation", conversation)
        intent.putExtra("notify_from", "notify_" + PushNotifyService.NOTIFY_ID_NAME_MAP[PushNotifyService.NOTIFY_FRIEND_ONLINE])

        service.makeSystemNotification(context, PushNotifyService.NOTIFY_FRIEND_ONLINE, intent, title, content, ticker)
    }
}
