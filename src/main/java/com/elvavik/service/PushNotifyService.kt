/*
 * Turns incoming push payloads and update-download requests into system notifications, counting
 * each shown notification and each tapped one as a stat event. onStartCommand reads the intent
 * action and hands off either to arrangePushMsg, which branches on the push type, or to
 * arrangeDownloadApk. Every branch that posts a notification goes through makeSystemNotification.
 * It uses the NOTIFY_* constant both as the notification id and, through NOTIFY_ID_NAME_MAP, as
 * the stat name. Several branches put a "notify_<name>" extra on the tap intent, which
 * statClickNotify later turns into a click event. Some branches ask the network first and leave
 * the notification to their callback objects.
 */
package com.elvavik.service

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.support.v4.app.NotificationCompat
import android.widget.Toast

import com.elvavik.MiApplication
import com.elvavik.common.CommonDefine
import com.elvavik.common.CommonUtils
import com.elvavik.model.CurrentMember
import com.elvavik.model.PushMsg
import com.elvavik.network.MiApi
import com.elvavik.notification.utils.DateUtils
import com.elvavik.notification.utils.TextUtils
import com.elvavik.utils.AdvUtils
import com.elvavik.utils.Logger
import com.elvavik.utils.PrefUtils
import com.elvavik.utils.StatUtil
import com.daltavia.activity.ConversationActivity
import com.daltavia.activity.MainActivity
import com.daltavia.activity.MsgCenterActivity
import com.daltavia.model.Conversation
import com.daltavia.model.ConversationStatus
import com.daltavia.model.Msg
import com.daltavia.model.live.Room
import com.daltavia.model.live.VideoRoom
import com.daltavia.utils.AppUtils

import me.daltavia.R

class PushNotifyService : Service() {

    /**
     * Assigned in onCreate and read by onStartCommand, so it is valid only after the service is
     * created.
     */
    private lateinit var context: Context

    companion object {

        val TAG = PushNotifyService::class.java.simpleName

        const val NOTIFY_SECRET = 65281
        const val NOTIFY_MSG = 65282
        const val NOTIFY_MSG_HINT = 65283
        const val NOTIFY_FOLLOWER = 65284
        const val NOTIFY_APP_UPDATE = 65285
        const val NOTIFY_LIVE_ROOM = 65287
        const val NOTIFY_LOCAL_LIVE_ROOM = 65289
        const val NOTIFY_TEAM_LIVE_ROOM = 65296
        const val NOTIFY_FRIEND_ONLINE = 65297
        const val NOTIFY_FOLLOWER_ON_STAGE = 65298
        const val NOTIFY_MATCHED_MEMBER_ON_STAGE = 65299

        /**
         * Keys every NOTIFY_* id except NOTIFY_APP_UPDATE. makeSystemNotification builds its
         * "receive_notify_<name>" event from this map, and the "notify_<name>" tap extras are
         * built from it too.
         */
        val NOTIFY_ID_NAME_MAP = mapOf(
                PushNotifyService.NOTIFY_MSG to "msg",
                PushNotifyService.NOTIFY_SECRET to "secret",
                PushNotifyService.NOTIFY_MSG_HINT to "msg_hint",
                PushNotifyService.NOTIFY_FOLLOWER to "follower",
                PushNotifyService.NOTIFY_LIVE_ROOM to "live_room",
                PushNotifyService.NOTIFY_LOCAL_LIVE_ROOM to "local_video_room",
                PushNotifyService.NOTIFY_FRIEND_ONLINE to "friend_online",
                PushNotifyService.NOTIFY_TEAM_LIVE_ROOM to "team_live",
                PushNotifyService.NOTIFY_FOLLOWER_ON_STAGE to "follower_on_stage",
                PushNotifyService.NOTIFY_MATCHED_MEMBER_ON_STAGE to "matched_member_on_stage"
        )

        /**
         * Reverses the "notify_from" extra set on tap intents. For example, "notify_msg" becomes
         * the event "click_notify_msg". An extra that is missing or lacks the "notify_" prefix is
         * ignored.
         */
        fun statClickNotify(intent: Intent?, context: Context) {
            val notifyFrom = intent?.getStringExtra("notify_from")

            if (notifyFrom != null) {
                if (notifyFrom.startsWith("notify_")) {
                    val eventId = "click_notify_" + notifyFrom.replaceFirst("notify_", "")
                    StatUtil.stat(context, eventId, null)

                    Logger.i(TAG, "stat notify click :: " + eventId)
                }
            }
        }

        /**
         * The live room action runs only when a "video_room" extra is present.
         * ConversationActivity.show is called in every case, with whatever "conversation" extra
         * there is.
         */
        fun continueIntent(intent: Intent?, context: Context) {
            val videoRoom = intent?.getSerializableExtra("video_room") as? VideoRoom
            val conversation = intent?.getSerializableExtra("conversation") as? Conversation

            if (videoRoom != null) {
                GotoLiveRoomAction(context).invoke(videoRoom)
            }
            ConversationActivity.show(conversation, context)
        }
    }

    /**
     * Returns no binder, so the service works only through startService and onStartCommand.
     */
    override fun onBind(intent: Intent): IBinder? {
        Logger.i(TAG, "onBind ::")
        return null
    }

    override fun onCreate() {
        Logger.i(TAG, "onCreate ::")
        super.onCreate()
        context = this
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        Logger.i(TAG, "onStartCommand :: intent = $intent flags = $flags startId = $startId")

        val action = intent?.action
        if (intent != null && !TextUtils.isEmpty(action)) {
            when (action) {
                "show_getui_push" -> {
                    // The payload extra is force-cast, so this action must always carry a
                    // serializable PushMsg under "push_msg".
                    val pushMsg = intent.getSerializableExtra("push_msg") as PushMsg
                    arrangePushMsg(context, pushMsg)
                }
                "com.daltavia.download_apk" -> {
                    val apkUrl = intent.getStringExtra("apk_url")
                    arrangeDownloadApk(context, apkUrl)
                }
            }
        }
        // Returns the base Service result, so restart behaviour is the platform default for the
        // app's target SDK.
        return super.onStartCommand(intent, flags, startId)
    }

    private fun arrangePushMsg(context: Context, pushMsg: PushMsg) {
        Logger.i(TAG, "arrangePushMsg ::" + pushMsg)

        val isNotification = "notification" == pushMsg.action

        // Only pushes that are not "notification" pushes are dropped while the app is visible.
        // Notification pushes are shown either way.
        if (!isNotification) {
            val appVisible = (application as MiApplication).appVisible
            if (appVisible) {
                Logger.e(TAG, "应用内不弹出")
                return
            }
        }

        // A notification push posts under NOTIFY_SECRET and then still falls through to the type
        // dispatch below. A push can therefore yield a second notification if its type also
        // matches.
        if (isNotification) {
            Logger.i(TAG, "notificationAction")
            val intent = getMsgCenterIntent(context, pushMsg)
            val title = pushMsg.title
            makeSystemNotification(
                context,
                PushNotifyService.NOTIFY_SECRET,
                intent,
                title,
                pushMsg.content,
                pushMsg.title + ":" + pushMsg.content
            )
            StatUtil.stat(context, "receive_notify", null)
        }

        Logger.i(TAG, "arrangePushMsg :: when " + pushMsg.type)
        when (pushMsg.type) {
            "msg" -> {
                val msg = CommonUtils.gson().fromJson(pushMsg.content, Msg::class.java)
                // Loads the unread messages first, so the checks below and the unread counts in
                // arrangeConversationPushMsg see the updated local data.
                AppUtils.loadUnReadMsg(context, object : AppUtils.LoadUnReadMsgListener {
                    override fun onLoadFinish() {
                        val conversationStatus: List<ConversationStatus>? = ConversationStatus.find(
                            ConversationStatus::class.java, "CONVERSATIONID = ?",
                            "" + msg.conversation_id
                        )
                        // No status row for the message's conversation means nothing is shown.
                        if (conversationStatus == null || conversationStatus.isEmpty()) {
                            return
                        }
                        // A message that carries a hint takes the separate hint notification, with
                        // its own id and stat name, instead of the chat one.
                        if (msg.hint == null) {
                            arrangeConversationPushMsg(this@PushNotifyService, msg)
                        } else {
                            arrangeConversationHintMsg(this@PushNotifyService, msg)
                        }
                    }
                })
            }
            "room" -> {
                val room = CommonUtils.gson().fromJson(pushMsg.content, Room::class.java)
                // Gson yields null for empty content, so an empty room payload is skipped.
                if (room != null) {
                    arrangeLiveRoom(this, room)
                }
            }
            "follow" -> {
                // The pref key is prefixed with today's date, so the count starts over each day.
                // Each follow push adds one; the 5th, 10th and so on notify.
                val key = DateUtils.today() + ".follower_count"
                val followerCount = PrefUtils.getInt(this, key, 0) + 1
                PrefUtils.putInt(this, key, followerCount)
                if (followerCount % 5 == 0) {
                    arrangeFollowerPushMsg(context, followerCount)
                }
            }
            "local_video_room" -> arrangeVideoLive(
                this,
                pushMsg,
                PushNotifyService.NOTIFY_LOCAL_LIVE_ROOM
            )
            "friend_online" -> arrangeFreeChatOnLine(this, pushMsg)
            "team_live" -> arrangeVideoLive(this, pushMsg, PushNotifyService.NOTIFY_TEAM_LIVE_ROOM)
            "follower_on_stage" -> arrangeVideoLive(
                this,
                pushMsg,
                PushNotifyService.NOTIFY_FOLLOWER_ON_STAGE
            )
            "matched_member_on_stage" -> arrangeVideoLive(
                this, pushMsg,
                PushNotifyService.NOTIFY_MATCHED_MEMBER_ON_STAGE
            )
            else -> Logger.e(TAG, "pusMsg,Type:" + pushMsg.type)
        }
    }

    /**
     * 安排单聊 push msg
     */
    private fun arrangeConversationPushMsg(context: Context, msg: Msg) {
        val member = msg.member

        val unreadMsgCount = Conversation.allUnreadMsgCount(context)
        val unreadConverCount = Conversation.unreadCount()

        val title = resources.getString(R.string.mi_app_name)
        var content = ""

        // The checks run in order and each match overwrites the previous label. A message with
        // both an image and a gift therefore shows the gift text, and a video call beats
        // everything. Plain text is used only when no special field matched.
        if (msg.audio != null) {
            content = "【语音】"
        }
        if (msg.image != null) {
            content = "【图片】"
        }
        if (msg.distance != null) {
            content = "【位置】"
        }
        if (msg.answer != null) {
            content = "【回答了您的问题】"
        }
        if (msg.consume_record != null) {
            content = "送您【" + msg.consume_record.gift.name + "】x" + msg.consume_record.count
        }
        if (msg.videoBlindDateRequest != null) {
            content = "【邀请您视频相亲】"
        }
        if (msg.videoCall != null) {
            content = "【视频邀请】"
        }
        if (TextUtils.isEmpty(content) && msg.text != null) {
            content = msg.text.content
        }

        // With one unread conversation holding 3 messages, the text becomes nickname, colon, then
        // the 3-count prefix and the label.
        if (unreadConverCount == 1 && unreadMsgCount > 1) {
            content = "[" + unreadMsgCount + "条]" + content
        }

        content = member.nickname + ":" + content

        // Two or more unread conversations replace the whole text, nickname included, with a
        // summary of the conversation and message counts.
        if (unreadConverCount >= 2) {
            content = "有" + unreadConverCount + "个异性给你发过来" + unreadMsgCount + "条新消息"
        }

        val ticker = content

        val intent = getMsgIntent(context)
        intent.putExtra("notify_from", "notify_" + PushNotifyService.NOTIFY_ID_NAME_MAP[PushNotifyService.NOTIFY_MSG])

        // This is the only notification posted at PRIORITY_MAX. The others use the default
        // priority.
        makeSystemNotification(
            context,
            PushNotifyService.NOTIFY_MSG,
            intent,
            title,
            content,
            ticker,
            Notification.PRIORITY_MAX
        )
    }

    /**
     * 安排撩一下 push msg
     */
    private fun arrangeConversationHintMsg(context: Context, msg: Msg) {
        val title = resources.getString(R.string.mi_app_name)
        val content = msg.hint.getContent(context)

        // Skips the notification when the hint text is empty or contains the fixed phrase checked
        // here.
        if (TextUtils.isEmpty(content) || content != null && content.contains("彻底关闭")) {
            return
        }
        val ticker = title + ":" + content

        val intent = getMsgIntent(context)
        intent.putExtra(
            "notify_from",
            "notify_" + PushNotifyService.NOTIFY_ID_NAME_MAP[PushNotifyService.NOTIFY_MSG_HINT]
        )

        makeSystemNotification(
            context,
            PushNotifyService.NOTIFY_MSG_HINT,
            intent,
            title,
            content,
            ticker
        )
    }

    /**
     * 安排 好友开播或在线 push msg
     */
    private fun arrangeFreeChatOnLine(context: Context, pushMsg: PushMsg) {
        // Nothing is shown here. The FreeChatOnLineNotify built here goes to the callback of the
        // async conversation search, keyed by the current member's id and the push content.
        val showNotify = FreeChatOnLineNotify(this, pushMsg, context)

        MiApi.getInstance().searchConversation(CurrentMember.mine(this).id, pushMsg.content)
            .enqueue(FreeChatOnLineCallback(showNotify))
    }

    /**
     * 安排相亲直播 push msg
     */
    private fun arrangeLiveRoom(context: Context, room: Room) {
        val title = room.presenter.nickname + "开启了相亲直播"
        val content = "快进直播间找对象！"
        val ticker = title + ":" + content

        // Opens MainActivity on tab 0 with the reload action. The "notify_from" extra lets the tap
        // be counted by statClickNotify.
        val intent = Intent(context, MainActivity::class.java)
        intent.action = "reload_tab"
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
        intent.putExtra("tab_index", 0)
        intent.putExtra("notify_from", "notify_" + PushNotifyService.NOTIFY_ID_NAME_MAP[PushNotifyService.NOTIFY_LIVE_ROOM])

        makeSystemNotification(
            context,
            PushNotifyService.NOTIFY_LIVE_ROOM,
            intent,
            title,
            content,
            ticker
        )
    }

    /**
     * 安排视频上麦 push msg
     */
    private fun arrangeVideoLive(context: Context, pushmsg: PushMsg, notifyId: Int) {
        Logger.i(TAG, "arrangeVideoLive::" + pushmsg)
        // The notification waits on the async room info request. Its callback receives the
        // VideoLiveNotify, which holds the id chosen by the caller.
        val showNotify = VideoLiveNotify(this, pushmsg, context, notifyId)
        MiApi.getInstance()
            .getVideoRoomInfo(pushmsg.content, CurrentMember.mine(context).id, 1)
            .enqueue(VideoLiveCallback(showNotify))

    }

    /**
     * 安排 追求者 push msg
     */
    private fun arrangeFollowerPushMsg(context: Context, followCount: Int) {
        val title = resources.getString(R.string.mi_app_name)
        // followCount is a multiple of 5, because the "follow" branch calls this only on every
        // fifth follow of the day.
        val content = "女王大人，您今天新增追求者" + followCount + "位，快去看看吧！"
        val ticker = title + ":" + content

        val intent = Intent(context, MainActivity::class.java)
        intent.action = "reload_tab"
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
        intent.putExtra("tab_index", 0)
        intent.putExtra("notify_from", "notify_" + PushNotifyService.NOTIFY_ID_NAME_MAP[PushNotifyService.NOTIFY_FOLLOWER])

        makeSystemNotification(
            context,
            PushNotifyService.NOTIFY_FOLLOWER,
            intent,
            title,
            content,
            ticker
        )
    }

    /**
     * Bound to the main looper, so the posted download runnable runs on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * 安排 下载消息框
     */
    private fun arrangeDownloadApk(context: Context, url: String) {
        val title = resources.getString(R.string.mi_app_name)

        Toast.makeText(this, "开始下载", Toast.LENGTH_SHORT).show()

        val notifyId = PushNotifyService.NOTIFY_APP_UPDATE
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // With no file for the URL, any existing update notification is cancelled and nothing more
        // happens.
        val file = AdvUtils.getFile(this, url)
        if (file == null) {
            notificationManager.cancel(notifyId)
        } else {
            val intent = Intent(this, MainActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP

            // Posts the 0% notification first, because its builder is handed to
            // DownloadApkRunnable to reuse for the same notifyId.
            val mBuilder = makeSystemNotification(
                context,
                notifyId,
                intent,
                title + "下载中",
                "当前进度0%",
                title + "下载中"
            )

            // A null builder means posting failed, so the runnable is never scheduled.
            if (mBuilder != null) {
                handler.postDelayed(
                    DownloadApkRunnable(
                        this,
                        url,
                        file,
                        mBuilder,
                        notificationManager,
                        notifyId
                    ), CommonDefine.TimeExtra.ONE_SECOND.toLong()
                )
            }
        }
    }

    internal fun makeSystemNotification(
        context: Context,
        nid: Int,
        intent: Intent,
        title: String,
        content: String,
        ticker: String,
        priority: Int = Notification.PRIORITY_DEFAULT
    ): NotificationCompat.Builder? {
        try {
            // Looks up the name through the id map, and the event id is then counted and recorded
            // before the notification is built.
            val notifyName = PushNotifyService.NOTIFY_ID_NAME_MAP[nid]

            val eventId = "receive_notify_$notifyName"
            StatUtil.count(context, eventId, null)
            StatUtil.stat(context, eventId, null)

            Logger.i(TAG, "makeNotification :: " + eventId)

            // The request code is the low 32 bits of the clock as a signed Int, mod 1000, so it
            // lies in -999..999. Different codes keep separate PendingIntents for intents that
            // differ only in extras. FLAG_UPDATE_CURRENT makes a reused code take the newest
            // extras.
            val pendingIntent = PendingIntent.getActivity(
                context, System.currentTimeMillis().toInt() % 1000, intent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
            val channelid = "channelId"
            val mBuilder = NotificationCompat.Builder(this, channelid)
                .setLargeIcon(BitmapFactory.decodeResource(resources, R.drawable.mi_ic_launcher))
                .setSmallIcon(applicationInfo.icon)
                .setContentTitle(title)
                .setContentText(content)
                .setTicker(ticker)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
            mBuilder.priority = priority
            val notification = mBuilder.build()
            // Set after build, so the notification uses the default sound, vibration and lights
            // whatever the builder held.
            notification.defaults = Notification.DEFAULT_ALL
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            manager.notify(nid, notification)

            // The builder is returned so a caller can update the same notification later, as the
            // download path does.
            return mBuilder
        } catch (e: Exception) {
            // Any failure is only logged, and the caller gets null.
            Logger.writeLog(TAG, "makeSystemNotification :: exception = " + e.message)
        }

        return null
    }

    /**
     * 系统信息中心 intent
     */
    private fun getMsgCenterIntent(context: Context, pushMsg: PushMsg): Intent {
        // The action string is kept, and setClass makes the intent explicit, so MsgCenterActivity
        // receives the original PushMsg under "push_msg".
        val intent = Intent("getui_push_msg")
        intent.putExtra("push_msg", pushMsg)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
        intent.putExtra("notify_from", "notify_" + PushNotifyService.NOTIFY_ID_NAME_MAP[PushNotifyService.NOTIFY_SECRET])
        intent.setClass(context, MsgCenterActivity::class.java)

        return intent
    }

    /**
     * 系统 聊天框 intent
     */
    private fun getMsgIntent(context: Context): Intent {
        val intent = Intent(
            context,
            MainActivity::class.java
        )
        intent.action = "reload_tab"
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
        // The tab index comes from preferences with a fallback of 0. The caller adds the
        // "notify_from" extra after this returns.
        val tabIndex = PrefUtils.getInt(
            context,
            "tab_index_msg",
            0
        )
        intent.putExtra("tab_index", tabIndex)

        return intent
    }
}
