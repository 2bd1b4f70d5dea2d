package com.elvavik.service

import android.content.Context
import android.content.Intent

import com.daltavia.activity.MainActivity
import com.daltavia.model.live.VideoRoom
import com.elvavik.model.PushMsg
import com.elvavik.notification.utils.TextUtils

import me.daltavia.R

/**
 * A "someone is live" notification (local room, team live, follower or matched member on stage),
 * posted through the service under notifyId once the room has been fetched. Tapping it opens the
 * first tab and then the room.
 */
class VideoLiveNotify(private val service: PushNotifyService, private val pushMsg: PushMsg, private val context: Context, private val notifyId: Int) {

    fun show(videoRoom: VideoRoom) {
        val title = if (TextUtils.isEmpty(pushMsg.title)) context.getString(R.string.mi_app_name) else pushMsg.title
        val content = (videoRoom.name ?: "") + "正在直播，快进来看看吧！"
        val ticker = title + ":" + content

        val intent = Intent(context, MainActivity::class.java)
        intent.action = "reload_tab"
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
        intent.putExtra("tab_index", 0)
        intent.putExtra("video_room", videoRoom)
        intent.putExtra("notify_from", "notify_" + PushNotifyService.NOTIFY_ID_NAME_MAP[notifyId])

        service.makeSystemNotification(context, notifyId, intent, title, content, ticker)
    }
}
