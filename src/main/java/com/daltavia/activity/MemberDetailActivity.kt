/*
 * Shows one member's profile screen. onCreate reads the target id and entry extras, sets the gift
 * view's scene, then asks MemberDetailManager for the member and for the viewer's own info. The
 * manager answers through the IMemberDetailUI notify methods, and each of them fills or hides one
 * section, builds the photo pager or wires the chat, pursue and invite buttons. Tapping a photo
 * opens BigPictureActivity for a result. A pursue returned from that screen, or one made here,
 * sets clickPursue so that leaving by back reports RESULT_OK to the caller. The report text and
 * the title-bar menu open ReportModule dialogs whose callback only toggles the loading view.
 */
package com.daltavia.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.support.v7.widget.PopupMenu
import android.view.View
import android.view.Window
import android.widget.TextView
import android.widget.Toast

import com.elvavik.adapter.AvatarPhotoPagerAdapter
import com.elvavik.common.CommonDefine
import com.elvavik.common.CommonUtils
import com.elvavik.model.CurrentMember
import com.elvavik.notification.utils.TextUtils
import com.elvavik.utils.Logger
import com.elvavik.utils.StatUtil
import com.umeng.analytics.MobclickAgent
import com.daltavia.activity.module.ConversationRequestModule
import com.daltavia.activity.module.ReportModule
import com.daltavia.interfaces.ApiRequestCallBack
import com.daltavia.interfaces.IMemberDetailUI
import com.daltavia.model.ApiResult
import com.daltavia.model.V2Member
import com.daltavia.model.live.Gift
import com.daltavia.model.live.custom.CustomMsg
import com.daltavia.model.live.custom.CustomMsgType
import com.daltavia.presenter.MemberDetailManager
import com.daltavia.utils.NimLiveUtils
import com.daltavia.view.DoubleButtonView
import com.daltavia.view.EmptyDataView
import com.daltavia.view.SendGiftsView

import kotlinx.android.synthetic.main.activity_member_detail.*

import me.daltavia.R

/**
 * The manager is built with this activity as its IMemberDetailUI, and this activity is also the
 * OnClickListener that onClick tells apart by view id.
 */
class MemberDetailActivity : Activity(), IMemberDetailUI, View.OnClickListener {

    private val TAG = MemberDetailActivity::class.java.simpleName

    /**
     * Set to this activity in onCreate and force-unwrapped by the callbacks, so it must not be
     * read before onCreate runs.
     */
    internal var context: Context? = null
    internal var manager: MemberDetailManager? = null
    /**
     * Room id from the video_room_id extra. It also goes to BigPictureActivity and to the
     * video-live invite.
     */
    internal var videoRoomId: String? = null
    /**
     * Id of the member shown. onCreate reads saved state before the intent, so a recreated
     * activity reloads the same member.
     */
    private var targetId: String? = null
    /**
     * Entry page tag from the detail_from extra. It picks the gift scene and the invite scene
     * type, and it is handed to the button view.
     */
    internal var comeFrom: String? = null
    /**
     * Read from the action_from extra and passed unchanged to postFreeChat.
     */
    internal var actionFrom: String? = null
    private var teamId: String? = null
    private var target: V2Member? = null
    private var currentMember: CurrentMember? = null
    private var viewPagerAdapter: AvatarPhotoPagerAdapter? = null
    /**
     * One list shared by the pager adapter, the page-change listener and the big-picture intent.
     * It is cleared and refilled on each notifyViewPager call, never replaced.
     */
    private val photoUrls = ArrayList<String>()
    /**
     * Once true it stays true for the life of the activity. onBackPressed turns it into RESULT_OK.
     */
    private var clickPursue: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.activity_member_detail)
        context = this
        manager = MemberDetailManager(this, this)
        currentMember = CurrentMember.mine(this)

        // TargetId
        targetId = if (savedInstanceState != null) savedInstanceState.getString("target_id") else intent.extras!!.getString("target_id")

        // From
        comeFrom = intent.getStringExtra("detail_from")

        // 礼物模块
        teamId = intent.getStringExtra("team_id")
        // If both team_id and video_room_id are present, the video-room call runs second and so is
        // the last one applied. The moment scene, when comeFrom is page_moment, runs after both.
        if (!TextUtils.isEmpty(teamId)) {
            giftSendAndEffectView.setViewTypeWithInitData(SendGiftsView.ViewType.TEAM_CONVERSATION, SendGiftsView.GiftSceneType.VIDEO, teamId)
        }
        videoRoomId = intent.getStringExtra("video_room_id")
        if (!TextUtils.isEmpty(videoRoomId)) {
            giftSendAndEffectView.setViewTypeWithInitData(SendGiftsView.ViewType.VIDEO_ROOM, SendGiftsView.GiftSceneType.VIDEO, videoRoomId)
        }
        if ("page_moment" == comeFrom) {
            giftSendAndEffectView.setViewTypeWithInitData(SendGiftsView.ViewType.MOMENT, SendGiftsView.GiftSceneType.VIDEO, null, target)
        }
        actionFrom = intent.getStringExtra("action_from")

        // getMemberInfo runs again from the empty-data retry button and after a big-picture
        // RESULT_OK, always with the same targetId.
        manager!!.getMemberInfo(targetId)
        manager!!.getMyInfo()

        // 埋点
        StatUtil.viewPage(this, "member_detail")
        // context was assigned above, so the force-unwrap holds. apiDataStat also reads
        // currentMember, which was set earlier in this method.
        apiDataStat(context!!, "member_detail_page")
    }

    override fun onResume() {
        super.onResume()
        // Paired with the call in onPause, so the analytics session covers only the time this
        // screen is in front.
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Only the target id is saved. The other extras are read again from the intent, and the
        // member is loaded again after recreation.
        outState.putString("target_id", targetId)

        super.onSaveInstanceState(outState)
    }

    /**
     * Only keeps a reference to the member. Nothing is redrawn here.
     */
    override fun notifyMemberChanged(member: V2Member) {
        target = member
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Logger.i(TAG, "onActivityResult :: requestCode = " + requestCode + ", resultCode = " + resultCode)
        // Only a REQUEST_CODE_BIG_PICTURE result with RESULT_OK reloads the member. A true
        // "clickPursue" extra is kept so that going back here reports RESULT_OK to the caller.
        if (requestCode == CommonDefine.RequestCode.REQUEST_CODE_BIG_PICTURE && resultCode == Activity.RESULT_OK) {
            manager!!.getMemberInfo(targetId)

            if (data != null && data.getBooleanExtra("clickPursue", false)) {
                clickPursue = true
            }
        }
    }

    /**
     * Both title views share this activity as their listener, and onClick tells them apart by id.
     */
    override fun notifyTitleBar() {
        // 返回按钮
        barBackBtn.setOnClickListener(this)

        // 右上角图标
        barRightImage.setOnClickListener(this)
    }

    override fun notifyViewPager(member: V2Member) {
        photoUrls.clear()
        // The avatar comes first. With status 0 it is added only when its URL lacks the /default/
        // segment, with status 1 it is always added, and any other status leaves it out. For
        // example, a status-0 default avatar with photos of status 0 and 1 gives a list of one
        // URL.
        if (member.avatar_status == 0 && !member.avatar_url.contains("/default/")) {
            // 非默认头像
            photoUrls.add(member.avatar_url)
        } else if (member.avatar_status == 1) {
            photoUrls.add(member.avatar_url)
        }
        // Photos follow the avatar in their original order, and each one is kept only when its
        // status is 0.
        if (member.photos != null && member.photos.size > 0) {
            for (photo in member.photos) {
                if (photo.status == 0) {
                    photoUrls.add(photo.url)
                }
            }
        }
        // With nothing to show, a single "default" entry keeps the pager non-empty and the counter
        // is hidden. onItemClick checks this same marker before it opens the big picture.
        if (photoUrls.size == 0) {
            // 无头像和照片，添加头像“default”
            photoUrls.add("default")
            photoPageLayout.visibility = View.GONE
        } else {
            photoPageLayout.visibility = View.VISIBLE
            // The counter is seeded as 1/N only while it is blank, so a later reload keeps
            // whatever text onPageSelected last wrote.
            if (photoPageText.text == null || photoPageText.text!!.length == 0) {
                photoPageText.text = "1/" + photoUrls.size
            }
        }

        // ViewPager
        if (viewPagerAdapter == null) {
            val dm = resources.displayMetrics
            val height = resources.getDimensionPixelSize(R.dimen.mi_user_top_image_height)
            viewPagerAdapter = AvatarPhotoPagerAdapter(this, photoUrls, dm.widthPixels, height)
            viewPager.adapter = viewPagerAdapter
        }
        viewPagerAdapter!!.setData(photoUrls)
        viewPagerAdapter!!.setClickListener(object : AvatarPhotoPagerAdapter.ViewPagerItemClickListener {
            override fun onItemClick(position: Int) {
                // position is the pager index. It becomes the starting picture in
                // BigPictureActivity, and the whole list is sent along with it.
                if (photoUrls.size > 0 && photoUrls[0] != "default") {
                    val intent = Intent(context, BigPictureActivity::class.java)
                    intent.putExtra("targetId", targetId)
                    intent.putExtra("comeFrom", comeFrom)
                    intent.putExtra("videoRoomId", videoRoomId)
                    intent.putExtra("team_id", teamId)
                    intent.putStringArrayListExtra("photoUrls", photoUrls)
                    intent.putExtra("currentPosition", position)
                    // REQUEST_CODE_BIG_PICTURE is checked in onActivityResult, which reloads the
                    // member and picks up a pursue made on the big-picture screen.
                    startActivityForResult(intent, CommonDefine.RequestCode.REQUEST_CODE_BIG_PICTURE)
                    StatUtil.count(context, "click_photos", "member_detail")
                    apiDataStat(context!!, "click_photo@member_detail_page")
                }
            }
        })
        // Clearing first keeps repeated notifyViewPager calls from stacking page listeners.
        viewPager.clearOnPageChangeListeners()
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float,
                                        positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                val totalCount = photoUrls.size
                if (totalCount > 0) {
                    // Pages are zero-based, so selecting position 2 of 5 photos shows "3/5".
                    val curPage = (position + 1).toString() + "/" + totalCount
                    photoPageText.text = curPage
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
        viewPagerAdapter!!.notifyDataSetChanged()
    }

    override fun notifyBaseInfo(member: V2Member) {
        baseInfoLayout.notifyBaseInfo(member)
    }

    override fun notifySendGiftList(member: V2Member) {
        // Both views are hidden first, so a reload that no longer qualifies clears a list shown
        // earlier.
        sendGiftList.visibility = View.GONE
        sendGiftListDivide.visibility = View.GONE
        // The list shows only when the viewer is a matchmaker, the target is not, the target's sex
        // is 0 and the target has gift senders.
        if (currentMember!!.isMatchmaker && !member.is_matchmaker && member.sex == 0
                && member.member_gift_list != null && member.member_gift_list.isNotEmpty()) {
            val list = ArrayList<V2Member>()
            for (memberGiftList in member.member_gift_list) {
                val tempMember = memberGiftList.member
                // Each sender's right-side text is the rose count rendered from HTML. The sender
                // objects from the member are changed in place.
                tempMember.rightDesc = CommonUtils.fromHtml(getString(R.string.send_gift_count, memberGiftList.rose_count))
                list.add(tempMember)
            }
            sendGiftList.addRecyclerList(list)
            sendGiftList.visibility = View.VISIBLE
            sendGiftListDivide.visibility = View.VISIBLE
        }
    }

    override fun notifyVideoLiveRecord(member: V2Member) {
        videoLiveRecord.visibility = View.GONE
        videoLiveRecordDivide.visibility = View.GONE
        // Same viewer and target test as the gift list but without the sex check. Everything stays
        // hidden by the reset above unless records exist.
        if (currentMember!!.isMatchmaker && !member.is_matchmaker && member.blind_date_record != null
                && member.blind_date_record.isNotEmpty()) {
            val list = ArrayList<V2Member>()
            for (blindDateRecord in member.blind_date_record) {
                val tempMember: V2Member
                // Shows the partner: the male side of each record when the member's sex is 0, and the
                // female side otherwise. The record's creation time goes on the right.
                if (member.sex == 0) {
                    tempMember = blindDateRecord.male
                } else {
                    tempMember = blindDateRecord.female
                }
                tempMember.rightDesc = blindDateRecord.created_at
                list.add(tempMember)
            }
            videoLiveRecord.addRecyclerList(list)
            videoLiveRecord.visibility = View.VISIBLE
            videoLiveRecordDivide.visibility = View.VISIBLE
        }
    }

    override fun notifyTags(member: V2Member) {
        tagsView.notifyTags(member)
    }

    override fun notifyMonologue(member: V2Member) {
        // notNull treats an empty string and one fixed literal as absent, and monologue_status
        // must also be 0 for the monologue to show.
        if (notNull(member.monologue) && member.monologue_status == 0) {
            monologueDivide.visibility = View.VISIBLE
            monologueView.visibility = View.VISIBLE
            monologueText.text = member.monologue
        } else {
            monologueDivide.visibility = View.GONE
            monologueView.visibility = View.GONE
        }
    }

    /**
     * Returns false for null, for empty input and for exactly that one literal. Any other text
     * counts as present.
     */
    private fun notNull(string: String?): Boolean {
        return !(TextUtils.isEmpty(string) || "保密" == string)
    }

    override fun notifySituation(member: V2Member) {
        situationView.notifySituation(member)
    }

    override fun notifyConditions(member: V2Member) {
        // This section is always shown. Its text falls back to the default string when there is no
        // proposal or its content is empty.
        conditionsDivide.visibility = View.VISIBLE
        conditionsView.visibility = View.VISIBLE
        if (member.relationship_proposal != null && !TextUtils.isEmpty(member.relationship_proposal!!.content)) {
            conditionsText.text = member.relationship_proposal!!.content
        } else {
            conditionsText.setText(R.string.mi_info_partner_conditions_default)
        }
    }

    override fun notifyPhoneWechatAuth(member: V2Member) {
        // The container and divider start hidden and are shown again only if at least one auth row
        // ends up visible.
        phoneWechatAuthDivide.visibility = View.GONE
        phoneWechatAuthView.visibility = View.GONE

        val phone = member.phone
        if (member.phone_validate && !TextUtils.isEmpty(phone)) {
            phoneAuthLayout.visibility = View.VISIBLE
            // Masks the four characters at index 3 to 6, e.g. "13812345678" becomes "138****5678".
            // The phone must have at least 7 characters, or replaceRange throws.
            phoneNum.text = phone.replaceRange(3, 7, "****")
        } else {
            phoneAuthLayout.visibility = View.GONE
        }
        // The WeChat row is always hidden, so the divider depends on the phone row alone.
        wechatAuthLayout.visibility = View.GONE

        // 手机授权和微信授权
        if (phoneAuthLayout.visibility == View.VISIBLE || wechatAuthLayout.visibility == View.VISIBLE) {
            phoneWechatAuthDivide.visibility = View.VISIBLE
            phoneWechatAuthView.visibility = View.VISIBLE
        }
    }

    override fun notifyJoinedTeam(member: V2Member) {
        joinedTeamView.notifyJoinedTeam(member)
    }

    override fun notifyReceivedGift(member: V2Member) {
        receivedGiftView.notifyReceivedGift(member)
    }

    override fun notifyReportView() {
        // 是否是自己 隐藏“举报”
        if (currentMember!!.id == targetId) {
            reportText.visibility = View.GONE
        } else {
            reportText.visibility = View.VISIBLE
        }
        reportText.text = CommonUtils.fromHtml(getString(R.string.member_detail_report_text))
        reportText.setOnClickListener(this)
    }

    override fun notifyButtonView(member: V2Member) {
        // The listener captures this member, so each reload wires the buttons to the latest data.
        buttonView.setView(member, comeFrom, object : DoubleButtonView.OnClickButtonListener {
            override fun createChat() {
                manager!!.postFreeChat(member.id, actionFrom)
            }

            override fun createChatBySendGift() {
                StatUtil.count(context, "click_send_gift_chat", "member_detail")
                // SendGiftChatListener.onSuccess relabels the chat button and plays the gift
                // effect once the gift goes through.
                giftSendAndEffectView.sendGift(member, SendGiftsView.GiftSceneType.VIDEO, true,
                        SendGiftChatListener())
            }

            override fun pursue() {
                // A member already in a relation only gets a toast. Otherwise a follow request is
                // sent for this member id.
                if (member.relation) {
                    Toast.makeText(context, R.string.daltavia_detail_courting, Toast.LENGTH_SHORT).show()
                } else {
                    StatUtil.count(context, "click_follow", "member_detail")
                    manager!!.clickFollow(member.id)
                }
            }

            override fun inviteVideoLive() {
                StatUtil.count(context, "click_team_invite_video", "member_detail")
                // Team pages map to "team", the two live sources map to "room", and any other
                // source sends null as the scene type.
                val sceneType: String?
                if ("page_team_conversations" == comeFrom
                        || "page_team_members" == comeFrom
                        || "page_team_detail" == comeFrom) {
                    sceneType = "team"
                } else if ("live" == comeFrom || "page_live_video_room" == comeFrom) {
                    sceneType = "room"
                } else {
                    sceneType = null
                }
                ConversationRequestModule(context).inviteIntoVideoLive(member, sceneType, videoRoomId,
                        object : ApiRequestCallBack<ApiResult> {
                            override fun onStart() {
                                // The invite only drives the loading view on start and end.
                                notifyLoading(View.VISIBLE)
                            }

                            override fun onEnd() {
                                notifyLoading(View.GONE)
                            }

                            override fun onSuccess(apiResult: ApiResult) {

                            }

                            override fun onError(error: String) {

                            }
                        })
            }
        })
    }

    override fun notifyChatButtonChanged() {
        // Only the button variant currently visible is relabelled. Both checks run, so either
        // layout is covered, and buttonView.view must already exist.
        if (buttonView.view!!.findViewById<View>(R.id.doubleButtonLayout).visibility == View.VISIBLE) {
            buttonView.setLeftButtonText(getString(R.string.daltavia_detail_free_chat), 0)
        }
        if (buttonView.view!!.findViewById<View>(R.id.singleButton).visibility == View.VISIBLE) {
            buttonView.setSingleButtonWithTheme(getString(R.string.daltavia_detail_free_chat), R.drawable.daltavia_selector_gray_btn)
        }
    }

    override fun notifyPursueButtonChanged() {
        if (buttonView.view!!.findViewById<View>(R.id.doubleButtonLayout).visibility == View.VISIBLE) {
            buttonView.setLeftButtonText(getString(R.string.daltavia_detail_courting), 0)
        }
        if (buttonView.view!!.findViewById<View>(R.id.singleButton).visibility == View.VISIBLE) {
            buttonView.setSingleButtonWithTheme(getString(R.string.daltavia_detail_courting), R.drawable.daltavia_selector_gray_btn)
        }
        // The flag is set even when neither button variant was visible, so back still reports
        // RESULT_OK.
        clickPursue = true
    }

    override fun notifyLiveStatus(member: V2Member) {
        // The row and divider are hidden first, so a member who is no longer live loses the row on
        // reload while it keeps its old click listener.
        liveStatus.visibility = View.GONE
        liveStatusDivide.visibility = View.GONE
        if (member.live_status != null && member.live_status.is_live) {
            liveStatus.visibility = View.VISIBLE
            liveStatusDivide.visibility = View.VISIBLE
            liveStatus.findViewById<View>(R.id.arrow_right).visibility = View.VISIBLE
            liveStatus.findViewById<TextView>(R.id.right_text).text = "立即进入"
            liveStatus.findViewById<TextView>(R.id.right_text).setTextColor(ContextCompat.getColor(this, R.color.daltavia_join_location_video))
            liveStatus.findViewById<View>(R.id.right_text).visibility = View.VISIBLE
            // The title falls back to a fixed label when desc is empty.
            liveStatus.findViewById<TextView>(R.id.title).text = if (!TextUtils.isEmpty(member.live_status.desc)) member.live_status.desc else "直播中"

            liveStatus.setOnClickListener {
                StatUtil.count(context, "click_enter_viedo_room", "member_detail")
                // The member's live_status is captured when the listener is set and passed to
                // NimLiveUtils to open the live or video room.
                NimLiveUtils.startLiveOrVideoRoom(this@MemberDetailActivity, member.live_status!!)
            }
        }
    }

    override fun notifyLoading(visibility: Int) {
        // Takes a View visibility constant directly. The request callbacks pass VISIBLE on start
        // and GONE on end.
        loading.visibility = visibility
    }

    override fun notifyEmptyDataView(isEmpty: Boolean) {
        if (isEmpty) {
            contentLayout.visibility = View.GONE
            emptyDataView.visibility = View.VISIBLE
            // The retry button runs getMemberInfo again with the same targetId.
            emptyDataView.setTextView(getString(R.string.mi_no_date)).setListener(object : EmptyDataView.OnClickButtonListener {
                override fun onClick(view: View) {
                    manager!!.getMemberInfo(targetId)
                }
            })
        } else {
            contentLayout.visibility = View.VISIBLE
            emptyDataView.visibility = View.GONE
        }
    }

    override fun apiDataStat(context: Context, actionName: String) {
        // Every stat is tagged with the viewer's id, so this needs currentMember from onCreate.
        StatUtil.stat(context, actionName, currentMember!!.id)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.barBackBtn -> finish()
            R.id.barRightImage -> openPopupMenu()
            // The report link and the menu's first item open the same dialog with the same
            // arguments.
            R.id.reportText -> ReportModule(this).showReportDialog(targetId, null, 2, MyApiRequestCallBack())
        }
    }

    /**
     * 右上角popup menu
     */
    private fun openPopupMenu() {
        // Menu ids 1 and 2 are matched in the click listener below, so changing one requires
        // changing the other.
        val popupMenu = PopupMenu(this, barRightImage)
        val menu = popupMenu.menu
        // add menu
        menu.add(0, 1, 0, "举报")
        menu.add(0, 2, 0, "拉黑")

        popupMenu.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                1//举报
                -> ReportModule(context!!).showReportDialog(targetId, null, 2, MyApiRequestCallBack())
                2//拉黑
                -> ReportModule(context!!).showDefriendDialog(targetId, MyApiRequestCallBack())
            }
            // Returning true marks every menu click as handled, whatever its id.
            true
        }
        popupMenu.show()
    }

    override fun onBackPressed() {
        // setResult must run before super.onBackPressed, which finishes the activity and hands the
        // result to the caller.
        if (clickPursue) {
            setResult(Activity.RESULT_OK, Intent())
        }
        super.onBackPressed()
    }

    /**
     * Shared by the report and block dialogs. Its only effect is showing and hiding the loading
     * view.
     */
    private inner class MyApiRequestCallBack : ApiRequestCallBack<ApiResult> {

        override fun onStart() {
            notifyLoading(View.VISIBLE)
        }

        override fun onEnd() {
            notifyLoading(View.GONE)
        }

        override fun onSuccess(apiResult: ApiResult) {

        }

        override fun onError(error: String) {

        }
    }

    /**
     * Given to the gift view by createChatBySendGift as the listener for sending a gift to open
     * chat.
     */
    inner class SendGiftChatListener : SendGiftsView.SendGiftListener {

        override fun onViewOpened() {

        }

        override fun onSuccess(targetMemberId: String, gift: Gift) {
            // 送礼之后开通畅聊
            Toast.makeText(context, "成功开通畅聊，去打个招呼吧", Toast.LENGTH_SHORT).show()
            // The chat button is relabelled before the gift effect is shown.
            notifyChatButtonChanged()
            // 送礼自定义消息
            val customMsg = CustomMsg(CustomMsgType.SEND_GIFT_ROSE)
            customMsg.gift = gift
            customMsg.account = currentMember!!.id
            customMsg.toAccount = targetMemberId
            giftSendAndEffectView.showGiftEffect(customMsg, true)
        }
    }

}
