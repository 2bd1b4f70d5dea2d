/*
 * Shows a member card inside a video room and runs the room actions the current user can take on
 * that member. The host builds it with the room, a manager flag and a ButtonCallBack. onCreate
 * inflates the layout and decides whether the current user is the room presenter. setData then
 * fetches the target's profile through MiApi and fills the card via refreshView and setDetail.
 * Clicks either pass an ActionType plus the loaded member to the callback or start room requests,
 * and the more-manage popup offers role, mute, kick and report items. Every network callback
 * returns early once AppUtils.contextExist reports the context gone; otherwise it first hides the
 * Loading spinner.
 */
package com.daltavia.view

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.PopupMenu
import android.view.Menu
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.elvavik.common.CommonUtils
import com.elvavik.model.CurrentMember
import com.elvavik.network.MiApi
import com.elvavik.notification.utils.TextUtils
import com.elvavik.utils.ImageDownloader
import com.elvavik.utils.Logger
import com.elvavik.utils.StatUtil
import com.elvavik.view.CustomDialog
import com.daltavia.activity.module.ConversationRequestModule
import com.daltavia.interfaces.ActionType
import com.daltavia.interfaces.ApiRequestCallBack
import com.daltavia.interfaces.ButtonCallBack
import com.daltavia.model.ApiResult
import com.daltavia.model.V2Member
import com.daltavia.model.live.RoomRole
import com.daltavia.model.live.VideoRoom
import com.daltavia.utils.AppUtils

import me.daltavia.R

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * State is filled in stages: the constructor values are fixed, onCreate sets currentMember and
 * isMePresenter, and setData sets targetId, pageFrom and member. setData dereferences
 * currentMember with !!, so the dialog must be shown, which runs onCreate, before setData is
 * called.
 */
@Suppress("DEPRECATION")
class VideoMemberManageDialog(
        val mContext: Context,
        val videoRoom: VideoRoom?,
        private val isMeManager: Boolean,
        private val callBack: ButtonCallBack<Any, Any>?) : AlertDialog(mContext), View.OnClickListener {

    private val BANNED_TIME_SEC: Long = 15 * 60
    private val BANNED_TIME_STR = "15分钟"

    /**
     * Selects the room layout the dialog serves; the role and mute popup items appear only under
     * TEAM_VIDEO.
     */
    enum class Model {
        VIDEO,
        TEAM_VIDEO
    }

    /**
     * Defaults to TEAM_VIDEO and is read only when the popup is built, so setModel takes effect
     * any time before moreManage is tapped.
     */
    private var model: Model = Model.TEAM_VIDEO

    val TAG: String = VideoMemberManageDialog::class.java.simpleName
    private var currentMember: CurrentMember? = null
    /**
     * Stays null until getMemberInfo succeeds; chat, live, guard and setRole check it, and the
     * popup treats a null member as a non-manager.
     */
    var member: V2Member? = null
    var targetId: String? = null
    var isMePresenter: Boolean = false
    private var pageFrom: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.daltavia_live_dialog_manage_view)
        window?.setBackgroundDrawableResource(android.R.color.transparent)

        currentMember = CurrentMember.mine(context)

        // Computed once from the room passed in, so a later presenter change in videoRoom does not
        // update this flag.
        isMePresenter = isPresenter(currentMember!!.id)
        Logger.i(TAG, "onCreate :: isMePresenter = $isMePresenter, isMeManager = $isMeManager")

        init()
    }

    /**
     * Gives the host direct access to the @ button, which exists only after onCreate has inflated
     * the layout.
     */
    fun getAtButton(): Button {
        return findViewById<Button>(R.id.daltavia_dialog_manage_at)
    }

    fun setModel(model: Model) {
        this.model = model
    }

    /**
     * Only the fixed buttons are wired here; moreManage and the end-mic button get their listener
     * in refreshView, because whether they show depends on the target.
     */
    private fun init() {
        findViewById<Button>(R.id.daltavia_dialog_manage_chat).setOnClickListener(this)
        findViewById<Button>(R.id.daltavia_dialog_manage_live).setOnClickListener(this)
        findViewById<Button>(R.id.daltavia_dialog_manage_gift).setOnClickListener(this)
        findViewById<Button>(R.id.daltavia_dialog_manage_at).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.daltavia_dialog_manage_close).setOnClickListener(this)
        findViewById<TextView>(R.id.daltavia_dialog_manage_guard).setOnClickListener(this)
    }

    /**
     * True only when memberId is non-empty and equals the room owner's member_id; if the room has
     * no member, every id gives false.
     */
    private fun isPresenter(memberId: String?): Boolean {
        return !TextUtils.isEmpty(memberId) && videoRoom?.member != null && memberId == videoRoom.member.member_id
    }

    val MANAGER = "manager"

    val NORMAL = "normal"

    val CANCEL = "cancel"

    /**
     * Does nothing when the room is null or targetId is empty, so neither pageFrom nor targetId is
     * stored in that case.
     */
    fun setData(targetId: String?, pageFrom: String?, actionFrom: String?) {
        if (videoRoom == null || TextUtils.isEmpty(targetId)) {
            return
        }

        this.pageFrom = pageFrom
        this.targetId = targetId

        // Visibility is set from targetId before the request, so the self or other layout is
        // already in place while the spinner runs.
        refreshView()

        findViewById<Loading>(R.id.progressBar).show()

        MiApi.getInstance()
                .getMemberInfo(targetId, "video_room", videoRoom.room_id)
                .enqueue(object : Callback<V2Member> {
                    // The body may be null; setDetail returns early on null, while member is still
                    // overwritten with it.
                    override fun onResponse(call: Call<V2Member>, response: Response<V2Member>) {
                        if (!AppUtils.contextExist(mContext)) {
                            return
                        }
                        findViewById<Loading>(R.id.progressBar).hide()
                        if (response.isSuccessful) {
                            member = response.body()
                            setDetail(response.body(), pageFrom, actionFrom)
                        } else {
                            MiApi.makeText(context, response)
                        }
                    }

                    override fun onFailure(call: Call<V2Member>, t: Throwable) {
                        if (!AppUtils.contextExist(mContext)) {
                            return
                        }
                        findViewById<Loading>(R.id.progressBar).hide()
                        MiApi.makeExceptionText(context, "请求失败", t)
                    }
                })
    }

    private fun refreshView() {
        // The end-mic button appears only for the presenter and only when inVideoInvide returns a
        // non-null result for the target.
        if (videoRoom?.inVideoInvide(targetId) != null && isMePresenter) {
            findViewById<TextView>(R.id.daltavia_dialog_manage_button).visibility = View.VISIBLE
            findViewById<TextView>(R.id.daltavia_dialog_manage_button).setOnClickListener(this)
        }

        // Runs after the check above, so opening your own card hides the end-mic button even if it
        // was just made visible.
        if (currentMember!!.id == targetId) {// 点击是自己
            findViewById<TextView>(R.id.moreManage).visibility = View.GONE
            findViewById<Button>(R.id.daltavia_dialog_manage_chat).visibility = View.GONE
            findViewById<Button>(R.id.daltavia_dialog_manage_live).visibility = View.GONE
            findViewById<View>(R.id.daltavia_dialog_manage_divider).visibility = View.GONE
            findViewById<LinearLayout>(R.id.daltavia_dialog_manage_bottom_layout).visibility =
                View.GONE
            findViewById<TextView>(R.id.daltavia_dialog_manage_button).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.moreManage).visibility = View.VISIBLE
            findViewById<TextView>(R.id.moreManage).setOnClickListener(this)
        }
    }

    private fun setDetail(member: V2Member?, pageFrom: String?, actionFrom: String?) {
        if (member == null) {
            return
        }

        // 设置按钮显示内容
        val chatDesc = context.getString(
            if (currentMember!!.isMatchmaker)
                R.string.daltavia_dialog_manage_chat
            else
                R.string.daltavia_dialog_manage_gift_chat
        )
        // Free-chat members get the free-chat label; otherwise a matchmaker viewer sees the plain
        // chat label and other viewers see the gift-chat label.
        findViewById<Button>(R.id.daltavia_dialog_manage_chat).text =
            if (member.is_free_chat) this.context.getString(R.string.daltavia_detail_free_chat) else chatDesc

        if (!TextUtils.isEmpty(member.avatar_url)) {
            ImageDownloader.getInstance().loadCirCle(
                context,
                findViewById<ImageView>(R.id.daltavia_dialog_manage_avatar),
                member.avatar_url,
                R.drawable.daltavia_img_avatar_bg
            )
        }
        // The listener is attached even without an avatar URL; tapping opens the member detail
        // page with the room id, counts the click and closes the dialog.
        findViewById<ImageView>(R.id.daltavia_dialog_manage_avatar)
            .setOnClickListener {
                if (videoRoom == null) return@setOnClickListener
                CommonUtils.gotoMemberDetailWithPageId(
                    context,
                    member.id,
                    pageFrom,
                    null,
                    videoRoom.room_id
                )
                StatUtil.count(context, "click_member_detail", pageFrom)
                dismiss()
            }

        findViewById<TextView>(R.id.daltavia_dialog_manage_name).text =
            if (TextUtils.isEmpty(member.nickname)) "" else member.nickname
        findViewById<ImageView>(R.id.daltavia_dialog_manage_vip).visibility =
            if (member.vip) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.daltavia_dialog_manage_name).setTextColor(
            ContextCompat.getColor(
                context, if (member.vip) R.color.mi_text_red_color else R.color.mi_text_black_color
            )
        )

        // 媒婆认证
        findViewById<RelativeLayout>(R.id.authLayout).visibility =
            if (member.is_matchmaker) View.VISIBLE else View.GONE
        // Only sex == 0 picks the male assets; any other value, including unknown ones, picks the
        // female assets.
        findViewById<ImageView>(R.id.authIcon).setImageResource(
            if (member.sex == 0) R.drawable.daltavia_img_auth_male_cupid else R.drawable.daltavia_img_auth_female_cupid
        )

        findViewById<LinearLayout>(R.id.daltavia_dialog_manage_sex_layout).setBackgroundResource(
            if (member.sex == 0) R.drawable.mi_shape_text_mark_age else R.drawable.mi_shape_text_pink_bg
        )
        findViewById<ImageView>(R.id.daltavia_dialog_manage_sex).setImageResource(
            if (member.sex == 0) R.drawable.daltavia_img_live_male_icon else R.drawable.daltavia_img_live_female_icon
        )
        this.findViewById<TextView>(R.id.daltavia_dialog_manage_age).text =
            member.age.toString()

        // A height of 0 hides the field; otherwise 170 is shown as "170cm".
        if (member.height == 0)
            findViewById<TextView>(R.id.daltavia_dialog_manage_height).visibility = View.GONE
        else
            findViewById<TextView>(R.id.daltavia_dialog_manage_height).text =
                member.height.toString() + "cm"

        if (TextUtils.isEmpty(member.location))
            findViewById<TextView>(R.id.daltavia_dialog_manage_province).visibility = View.GONE
        else
            findViewById<TextView>(R.id.daltavia_dialog_manage_province).text = member.location

        // Zeros are shortened by substring replacement: "8000" has "000" but not "0000" and
        // becomes "8K", "10000" becomes "1W", and "5000-10000" contains "0000" so it becomes
        // "5000-1W".
        var income = ""
        if (member.detail != null) income = member.detail.salary
        if (TextUtils.isEmpty(income))
            findViewById<TextView>(R.id.daltavia_dialog_manage_income).visibility = View.GONE
        else {
            if (income.contains("000") && !income.contains("0000"))
                income = income.replace("000", "K")
            else if (income.contains("0000"))
                income = income.replace("0000", "W")
        }
        // Runs on both branches; when the field was hidden it receives an empty string.
        findViewById<TextView>(R.id.daltavia_dialog_manage_income).text = income

        // The monologue shows only when it is non-empty and its status is 0; any other status
        // hides both the title and the text.
        if (!TextUtils.isEmpty(member.monologue) && member.monologue_status == 0) {
            findViewById<TextView>(R.id.daltavia_dialog_manage_xuanyan_title).visibility = View.VISIBLE
            findViewById<TextView>(R.id.daltavia_dialog_manage_xuanyan).visibility = View.VISIBLE
            findViewById<TextView>(R.id.daltavia_dialog_manage_xuanyan).text = member.monologue
        } else {
            findViewById<TextView>(R.id.daltavia_dialog_manage_xuanyan_title).visibility = View.GONE
            findViewById<TextView>(R.id.daltavia_dialog_manage_xuanyan).visibility = View.GONE
        }
    }

    /**
     * Each branch either forwards an action to callBack, which the chat, gift, end and @ branches
     * require to be non-null, or starts a request itself. The trailing dismiss then closes the
     * dialog for every id except moreManage.
     */
    override fun onClick(button: View) {
        when (button.id) {
            // 弹出管理操作
            R.id.moreManage -> openPopupMenu()
            // 聊天
            R.id.daltavia_dialog_manage_chat -> {
                // Blocks chat with a toast when allIsSameSexEveryman is true; the return skips the
                // dismiss at the end of onClick.
                if (member != null && member!!.allIsSameSexEveryman(context)) {
                    Toast.makeText(context, R.string.daltavia_live_toast_member_detail, Toast.LENGTH_SHORT)
                        .show()
                    return
                }
                if (!TextUtils.isEmpty(pageFrom)) {
                    StatUtil.count(mContext, "click_send_gift_chat", pageFrom)
                }
                // The current chat button text is passed along, so the receiver gets whichever
                // label setDetail chose.
                callBack!!.onButton(
                    if (currentMember!!.isMatchmaker) ActionType.CHAT else ActionType.GIVE_GIFT_CHAT,
                    findViewById<Button>(R.id.daltavia_dialog_manage_chat).text,
                    member,
                    0
                )
            }
            // 送礼物
            R.id.daltavia_dialog_manage_gift -> {
                // The gift action fires only when setData supplied pageFrom, but the dialog is
                // dismissed either way.
                if (!TextUtils.isEmpty(pageFrom)) {
                    callBack!!.onButton(ActionType.GIVE_GIFT, null, member, 0)
                }
            }
            // 连麦
            R.id.daltavia_dialog_manage_live -> {
                // Does nothing before the profile has loaded; a cupid or same-sex result shows a
                // toast and keeps the dialog open.
                if (member != null) {
                    if (member!!.allIsCupidOrSameSex(context)) {
                        Toast.makeText(context, R.string.daltavia_live_toast_member_detail, Toast.LENGTH_SHORT)
                            .show()
                        return
                    }
                    if (videoRoom != null && !TextUtils.isEmpty(pageFrom)) {
                        // A new ConversationRequestModule is built per click, and
                        // InviteLiveListener handles its spinner and closes the dialog when the
                        // request ends.
                        val videoLiveRequestModule = ConversationRequestModule(context)
                        videoLiveRequestModule.inviteIntoVideoLive(
                            member,
                            "team",
                            videoRoom.room_id,
                            InviteLiveListener()
                        )
                    }
                }
            }
            // 下麦
            R.id.daltavia_dialog_manage_button -> callBack!!.onButton(ActionType.END, null, member, 0)
            // @
            R.id.daltavia_dialog_manage_at -> {
                if (!TextUtils.isEmpty(pageFrom)) {
                    callBack!!.onButton(ActionType.AT, null, member, 0)
                }
            }
            R.id.daltavia_dialog_manage_guard -> {
                if (member != null) {
                    CommonUtils.gotoGiftList(mContext, member!!.id)
                    StatUtil.count(context, "click_guard", pageFrom)
                }

            }
            else -> {
            }
        }
        // 管理操作弹窗打开时保留当前对话框
        if (button.id != R.id.moreManage) this.dismiss()
    }

    /**
     * @description 弹出管理操作列表
     */
    private fun openPopupMenu() {
        // A target who is already a room manager yields CANCEL; any other target, or a null
        // member, yields NORMAL.
        val status = if (member != null && member!!.is_video_room_manager) {
            RoomRole.Status.CANCEL
        } else {
            RoomRole.Status.NORMAL
        }
        // 弹出操作列表弹窗
        Logger.i(TAG, "openPopupMenu :: status = $status")
        val popupMenu = PopupMenu(
            context, findViewById<TextView>(
                R.id.moreManage
            )
        )
        val menu = popupMenu.menu
        // The mute label flips to unmute only when the target's room role exists and is_gag is
        // true.
        val mute = if (member?.video_room_role != null)
            if (member?.video_room_role?.is_gag == true) "取消禁言"
            else "禁言"
        else "禁言"

        // Item ids are 1 for the role toggle, 2 for mute, 3 for kick and 4 for report;
        // PopupMenuItemClickListener receives the status computed above.
        if (isMePresenter && model == Model.TEAM_VIDEO) {

            // 设为管理员or取消管理员
            menu.add(
                Menu.NONE, 1, Menu.NONE,
                if (status === RoomRole.Status.CANCEL) "取消管理" else "设为管理"
            )
            // 禁言
            menu.add(Menu.NONE, 2, Menu.NONE, mute)

        } else {
            // For a non-presenter viewer, mute is offered only when the target is neither a
            // manager nor the presenter and the viewer is a manager in TEAM_VIDEO. For example, a
            // manager viewing an ordinary member gets items 2 and 4.
            if (status !== RoomRole.Status.CANCEL &&
                (member == null || !isPresenter(member!!.id))
            ) {
                if (isMeManager && model == Model.TEAM_VIDEO) {
                    menu.add(Menu.NONE, 2, Menu.NONE, mute)
                }
            }
        }
        // Kick is independent of model, so a presenter in VIDEO mode sees only kick and report.
        if (isMePresenter) {
            // 踢出房间
            menu.add(Menu.NONE, 3, Menu.NONE, "踢出房间")
        }
        // 举报
        menu.add(Menu.NONE, 4, Menu.NONE, "举报")
        // 注册点击事件
        popupMenu.setOnMenuItemClickListener(PopupMenuItemClickListener(this, status))
        // 显示弹窗
        popupMenu.show()
    }

    /**
     * @description 管理员设置
     * @param role 设置角色
     * @param status 设置状态
     */
    fun setRole(role: String, status: String) {
        // Needs both the room and a loaded member; it sends the member's id, not targetId.
        if (videoRoom == null || member == null) return
        Logger.i(
            TAG, "setRole :: room_id = " + videoRoom.room_id
                    + "member_id = " + member!!.id
                    + "role = " + role
                    + ", status = " + status
        )
        findViewById<Loading>(R.id.progressBar).show()
        MiApi.getInstance().setVideoRoomRole(videoRoom.room_id, member!!.id, role, status)
            .enqueue(object : Callback<RoomRole> {
                override fun onResponse(call: Call<RoomRole>, response: Response<RoomRole>) {
                    if (!AppUtils.contextExist(mContext)) {
                        return
                    }
                    findViewById<Loading>(R.id.progressBar).hide()
                    if (response.isSuccessful) {
                        Toast.makeText(context, "设置成功", Toast.LENGTH_SHORT).show()
                        // The dialog is closed before the callback runs, so the receiver gets the
                        // returned RoomRole and the member after the card is gone.
                        this@VideoMemberManageDialog.dismiss()

                        callBack?.onButton(ActionType.ADMIN_SETTING, response.body(), member, 0)
                    } else {
                        MiApi.makeText(context, response)
                    }
                }

                override fun onFailure(call: Call<RoomRole>, t: Throwable) {
                    if (!AppUtils.contextExist(mContext)) {
                        return
                    }
                    findViewById<Loading>(R.id.progressBar).hide()
                    MiApi.makeExceptionText(context, "设置失败", t)
                }
            })
    }

    /**
     * Uses the given targetId and passes length through unchanged to gagFromVideoRoom. The dismiss
     * flag is honoured only on failure; on success the dialog stays open.
     */
    fun markChatRoomTempMute(targetId: String?, dismiss: Boolean, length: Int) {
        if (videoRoom == null || TextUtils.isEmpty(targetId)) {
            return
        }
        findViewById<Loading>(R.id.progressBar).show()
        MiApi.getInstance()
            .gagFromVideoRoom(videoRoom.room_id, targetId, length)
            .enqueue(object : Callback<RoomRole> {
                override fun onFailure(call: Call<RoomRole>?, t: Throwable?) {
                    if (!AppUtils.contextExist(mContext)) {
                        return
                    }
                    findViewById<Loading>(R.id.progressBar).hide()
                    MiApi.makeExceptionText(context, "请求失败:", t)
                    if (dismiss) this@VideoMemberManageDialog.dismiss()
                }

                override fun onResponse(call: Call<RoomRole>?, response: Response<RoomRole>) {
                    if (!AppUtils.contextExist(mContext)) {
                        return
                    }

                    findViewById<Loading>(R.id.progressBar).hide()
                    if (response.isSuccessful) {
                        // A null success body gives the generic text; otherwise is_gag decides
                        // between the mute and unmute messages.
                        var desc = "成功"
                        if (response.body() != null)
                            desc = if (response.body()!!.is_gag) "禁言成功" else "取消禁言成功"
                        Toast.makeText(this@VideoMemberManageDialog.mContext, desc, Toast.LENGTH_SHORT).show()
                    } else {
                        MiApi.makeErrorText(context, response)
                    }
                }
            })
    }

    /**
     * Builds a no-title confirm dialog whose buttons report to KitoutCallback, which holds this
     * dialog.
     */
    fun kitout() {
        val kitoutDialog = CustomDialog(
            context, null,
            CustomDialog.DialogType.CONFIRM_NO_TITLE, KitoutCallback(this)
        )
        kitoutDialog.textContent.text = "确定踢出房间吗？"
        kitoutDialog.btnNegative.text = "取消"
        kitoutDialog.btnPositive.text = "确认"
    }

    /**
     * Shows the given text and closes the dialog, unless the context is already gone.
     */
    fun kitoutResult(desc: String?) {
        if (!AppUtils.contextExist(mContext)) {
            return
        }
        Toast.makeText(context, desc, Toast.LENGTH_SHORT).show()
        this@VideoMemberManageDialog.dismiss()
    }

    /**
     * Success and error are empty here, so both outcomes end in onEnd, which hides the spinner and
     * closes the dialog if it is still showing.
     */
    private inner class InviteLiveListener : ApiRequestCallBack<Any> {

        override fun onSuccess(`object`: Any?) {

        }

        override fun onError(error: String) {

        }

        override fun onStart() {
            findViewById<Loading>(R.id.progressBar).show()
        }

        override fun onEnd() {
            findViewById<Loading>(R.id.progressBar).hide()
            if (this@VideoMemberManageDialog.isShowing) {
                this@VideoMemberManageDialog.dismiss()
            }
        }
    }

    /**
     * Ties the shared progress bar to a request's start and end and closes the dialog only on
     * success; errors leave it open.
     */
    inner class MyApiRequestCallBack : ApiRequestCallBack<ApiResult> {
        override fun onStart() {
            findViewById<Loading>(R.id.progressBar).show()
        }

        override fun onEnd() {
            findViewById<Loading>(R.id.progressBar).hide()
        }

        override fun onError(error: String) {

        }

        override fun onSuccess(apiResult: ApiResult) {
            this@VideoMemberManageDialog.dismiss()
        }
    }
}
