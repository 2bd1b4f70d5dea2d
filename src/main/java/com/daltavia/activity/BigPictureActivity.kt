/*
 * Shows the photo URLs passed in the launching intent as a swipeable gallery with an "n/total"
 * title, and below it a button bar for acting on the member whose photos they are. onCreate reads
 * the extras, builds the pager and title, and then starts two asynchronous requests. The
 * target-member request configures the button bar when it returns, and the own-profile request may
 * show an avatar-upload prompt. Follow, free-chat and gift actions relabel the buttons and set two
 * flags, which onBackPressed turns into an OK result for the caller. Each network callback checks
 * that the context still exists before it touches any view.
 */
package com.daltavia.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.elvavik.UploadAvatarActivity
import com.elvavik.adapter.PhotoPagerAdapter
import com.elvavik.model.CurrentMember
import com.elvavik.network.MiApi
import com.elvavik.notification.utils.DateUtils
import com.elvavik.notification.utils.TextUtils
import com.elvavik.utils.PrefUtils
import com.elvavik.utils.StatUtil
import com.elvavik.utils.StatusBarUtils
import com.elvavik.view.CustomDialog
import com.umeng.analytics.MobclickAgent
import com.daltavia.activity.module.ConversationRequestModule
import com.daltavia.interfaces.ApiRequestCallBack
import com.daltavia.model.Conversation
import com.daltavia.model.Follow
import com.daltavia.model.V2Member
import com.daltavia.model.live.Gift
import com.daltavia.model.live.custom.CustomMsg
import com.daltavia.model.live.custom.CustomMsgType
import com.daltavia.utils.AppUtils
import com.daltavia.view.DoubleButtonView
import com.daltavia.view.SendGiftsView
import java.util.ArrayList
import kotlinx.android.synthetic.main.activity_big_picture.*
import me.daltavia.R
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class BigPictureActivity : Activity() {

    private val TAG: String = MemberDetailActivity::class.java.simpleName


    /**
     * Assigned in onCreate before any request starts, so every callback can pass it to
     * AppUtils.contextExist before updating the UI.
     */
    private var context: Context? = null

    /**
     * Loaded once in onCreate. It is dereferenced with !! when chatting, following, handling a
     * gift success and recording stats, so those paths throw if CurrentMember.mine returned null.
     */
    private var currentMember: CurrentMember? = null

    /**
     * Becomes true after a successful follow, free chat or gift chat relabels the buttons, while
     * clickPursue becomes true only after a follow. onBackPressed reads both flags and then clears
     * them.
     */
    private var buttonSateChanged = false
    private var clickPursue: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.activity_big_picture)
        StatusBarUtils.setLightStatusBar(this, Color.BLACK, false)

        context = this
        currentMember = CurrentMember.mine(this)

        val photoUrls = intent.getStringArrayListExtra("photoUrls")
        // A missing or empty photoUrls extra skips all setup and closes the activity at once.
        if (photoUrls != null && photoUrls.isNotEmpty()) {
            initTitleBar()
            initViewPager(photoUrls)
            // A null or empty targetId skips the request, so the button bar is never configured.
            getMemberInfo(intent.getStringExtra("targetId"))

            val teamId = intent.getStringExtra("team_id")
            // If both team_id and videoRoomId are present, both calls run, and the video room
            // configuration is applied last.
            if (!TextUtils.isEmpty(teamId))
                giftSendAndEffectView.setViewTypeWithInitData(SendGiftsView.ViewType.TEAM_CONVERSATION, SendGiftsView.GiftSceneType.VIDEO, teamId)
            val videoRoomId = intent.getStringExtra("videoRoomId")
            if (!TextUtils.isEmpty(videoRoomId)) {
                giftSendAndEffectView.setViewTypeWithInitData(SendGiftsView.ViewType.VIDEO_ROOM, SendGiftsView.GiftSceneType.VIDEO, videoRoomId)
            }

            // Runs whether or not a target member was given.
            getMyInfo()
        } else {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }

    private fun initTitleBar() {
        // Restyles the shared title bar for the dark gallery by hiding the bottom divider and
        // making the middle title white; each view!! assumes the title bar has already inflated
        // its layout.
        titleBar.view!!.findViewById<RelativeLayout>(R.id.titleLayout).setBackgroundResource(R.color.mi_bg_item_normal_color)
        titleBar.view!!.findViewById<View>(R.id.bottomDivide).visibility = View.GONE
        titleBar.view!!.findViewById<TextView>(R.id.middleTitle).setTextColor(ContextCompat.getColor(this, R.color.mi_text_white_color))
        titleBar.setLeftImg(R.drawable.daltavia_icon_left_arrow)
        // The back arrow goes through onBackPressed, so the result-setting logic below also runs
        // for it.
        titleBar.setLeftImg(0).view!!.findViewById<ImageView>(R.id.leftImg).setOnClickListener { onBackPressed() }
    }

    private fun initViewPager(photoUrls: ArrayList<String>) {
        val mPagerAdapter = PhotoPagerAdapter(this, photoUrls, this)
        viewPager.adapter = mPagerAdapter
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Positions are 0-based and the title is 1-based, so selecting position 2 of five URLs
            // shows "3/5".
            override fun onPageSelected(position: Int) {
                titleBar.setMiddleTitle((position + 1).toString() + "/" + photoUrls.size)
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })


        // The start page comes from the "currentPosition" extra and defaults to 0, and the title
        // for that page is written directly here.
        val currentPosition = intent.getIntExtra("currentPosition", 0)
        viewPager.currentItem = currentPosition
        titleBar.setMiddleTitle((currentPosition + 1).toString() + "/" + photoUrls.size)
    }

    private fun getMemberInfo(targetId: String?) {
        if (!TextUtils.isEmpty(targetId)) {
            val call = MiApi.getInstance().getMemberInfo(targetId, "default", null)
            call.enqueue(object : Callback<V2Member> {
                override fun onResponse(call: Call<V2Member>, response: Response<V2Member>) {
                    // Failures and non-success responses are ignored, which leaves the button bar
                    // unconfigured.
                    if (!AppUtils.contextExist(context)) return

                    if (response.isSuccessful) {
                        initButtonView(response.body())
                    }
                }

                override fun onFailure(call: Call<V2Member>, t: Throwable) {}
            })
        }
    }

    /**
     * Connects the DoubleButtonView callbacks to this activity's requests, re-reading comeFrom and
     * videoRoomId from the intent; member may be null when the response had no body.
     */
    private fun initButtonView(member: V2Member?) {
        val comeFrom = intent.getStringExtra("comeFrom")
        val videoRoomId = intent.getStringExtra("videoRoomId")

        buttonView.setLayoutBackgroud(R.color.mi_bg_item_normal_color)
                .setTopDivideVisibility(View.GONE)
        buttonView.setView(member, comeFrom, object : DoubleButtonView.OnClickButtonListener {
                    override fun pursue() {
                        // An existing relation only shows a toast. Otherwise the click is counted
                        // and a follow is requested, and with a null member clickFollow receives a
                        // null id and returns early.
                        if (member != null && member.relation) {
                            Toast.makeText(context, R.string.daltavia_detail_courting, Toast.LENGTH_SHORT).show()
                        } else {
                            StatUtil.count(context, "click_follow", "member_detail")
                            clickFollow(member?.id)
                        }
                    }

                    override fun createChat() {
                        postFreeChat(member?.id)
                    }

                    override fun createChatBySendGift() {
                        StatUtil.count(context, "click_send_gift_chat", "member_detail")
                        giftSendAndEffectView.sendGift(member, SendGiftsView.GiftSceneType.VIDEO, true, SendGiftChatListener())
                    }

                    override fun inviteVideoLive() {
                        StatUtil.count(context, "click_team_invite_video", "member_detail")

                        var sceneType: String? = null
                        // The three team pages map to "team" and the two live pages map to "room";
                        // any other comeFrom, including null, leaves sceneType null.
                        if (comeFrom == "page_team_conversations" || comeFrom == "page_team_members" || comeFrom == "page_team_detail") {
                            sceneType = "team"
                        } else if (comeFrom == "live" || comeFrom == "page_live_video_room") {
                            sceneType = "room"
                        }

                        // The callback passed here only shows and hides the loading view; it does
                        // nothing on success or error.
                        ConversationRequestModule(context)
                                .inviteIntoVideoLive(member, sceneType, videoRoomId, MyApiRequestCallBack())
                    }

                })
    }


    /**
     * On success with a body it relabels the buttons, opens ConversationActivity with the returned
     * conversation and records a stat. A non-success response is handed to
     * makeTextBuyRosesOrVideoAuth with the no-roses message, and a success with a null body only
     * hides loading.
     */
    private fun postFreeChat(targetId: String?) {
        if (!TextUtils.isEmpty(targetId)) {
            loading.show()
            // Throws if the current member failed to load in onCreate.
            val call = MiApi.getInstance().postFreeChat(currentMember!!.id, targetId)
            call.enqueue(object : Callback<Conversation> {
                override fun onResponse(call: Call<Conversation>, response: Response<Conversation>) {
                    // When the activity is gone this returns before loading.hide().
                    if (!AppUtils.contextExist(context)) return

                    loading.hide()
                    if (response.isSuccessful) {
                        val conversation = response.body()
                        if (conversation != null) {
                            notifyChatButtonChanged()

                            val intent = Intent(context, ConversationActivity::class.java)
                            intent.action = "action.from.chat"
                            intent.putExtra("conversation", conversation)
                            context!!.startActivity(intent)

                            StatUtil.count(context, "click_free_chat_SUCCESS", "member_detail")
                        }
                    } else {
                        MiApi.makeTextBuyRosesOrVideoAuth(context, null, context!!.getString(R.string.video_call_send_invite_no_roses), response)
                    }
                }

                override fun onFailure(call: Call<Conversation>, t: Throwable) {
                    if (!AppUtils.contextExist(context)) return

                    loading.hide()
                    MiApi.makeExceptionText(context, "请求失败", t)
                }
            })
        }
    }

    /**
     * Checks the double and single layouts separately and updates whichever is visible, or both.
     * Unlike notifyPursueButtonChanged, it leaves clickPursue unchanged.
     */
    private fun notifyChatButtonChanged() {
        if (buttonView.view!!.findViewById<LinearLayout>(R.id.doubleButtonLayout).visibility == View.VISIBLE)
            buttonView.setLeftButtonText(getString(R.string.daltavia_detail_free_chat), 0)
        if (buttonView.view!!.findViewById<Button>(R.id.singleButton).visibility == View.VISIBLE) {
            buttonView.setSingleButtonWithTheme(getString(R.string.daltavia_detail_free_chat), R.drawable.daltavia_selector_gray_btn)
        }

        buttonSateChanged = true
    }

    /**
     * Handles a successful gift sent from the button bar. It shows a toast, relabels the buttons
     * as free chat and plays the gift effect through a SEND_GIFT_ROSE message from the current
     * member to the target.
     */
    private inner class SendGiftChatListener : SendGiftsView.SendGiftListener {

        override fun onViewOpened() {}


        override fun onSuccess(targetMemberId: String, gift: Gift) {
            Toast.makeText(context, "成功开通畅聊，去打个招呼吧", Toast.LENGTH_SHORT).show()
            notifyChatButtonChanged()

            val customMsg = CustomMsg(CustomMsgType.SEND_GIFT_ROSE)
            customMsg.gift = gift
            customMsg.account = currentMember!!.id
            customMsg.toAccount = targetMemberId
            giftSendAndEffectView.showGiftEffect(customMsg, true)
        }

    }

    private fun clickFollow(targetId: String?) {
        // An empty or null id does nothing, so no loading view is shown either.
        if (TextUtils.isEmpty(targetId)) return

        loading.show()
        val call = MiApi.getInstance().follow(targetId, currentMember!!.id)
        call.enqueue(object : Callback<Follow> {
            override fun onResponse(call: Call<Follow>, response: Response<Follow>) {
                if (!AppUtils.contextExist(context)) return

                loading.hide()
                // Only a non-null body relabels the buttons and calls doSave; a success with an
                // empty body just hides loading.
                if (response.isSuccessful) {
                    if (response.body() != null) {
                        notifyPursueButtonChanged()

                        val follow = response.body()
                        follow!!.doSave()
                    }
                } else {
                    MiApi.makeText(context, response)
                }
            }

            override fun onFailure(call: Call<Follow>, t: Throwable) {
                if (!AppUtils.contextExist(context)) return

                loading.hide()
                MiApi.makeExceptionText(context, "请求失败", t)
            }
        })
    }

    /**
     * Sets both flags, so returning from the gallery after a follow reports clickPursue = true.
     */
    private fun notifyPursueButtonChanged() {
        if (buttonView.view!!.findViewById<LinearLayout>(R.id.doubleButtonLayout).visibility == View.VISIBLE)
            buttonView.setLeftButtonText(getString(R.string.daltavia_detail_courting), 0)
        if (buttonView.view!!.findViewById<Button>(R.id.singleButton).visibility == View.VISIBLE) {
            buttonView.setSingleButtonWithTheme(getString(R.string.daltavia_detail_courting), R.drawable.daltavia_selector_gray_btn)
        }

        clickPursue = true
        buttonSateChanged = true
    }

    /**
     * The response feeds only the avatar-upload prompt, and failures are ignored.
     */
    fun getMyInfo() {
        val call = MiApi.getInstance().myInfo
        call.enqueue(object : Callback<V2Member> {
            override fun onResponse(call: Call<V2Member>, response: Response<V2Member>) {
                if (!AppUtils.contextExist(context)) return

                if (response.isSuccessful) {
                    showRecommendUploadAvatarDialog(response.body())
                }
            }

            override fun onFailure(call: Call<V2Member>, t: Throwable) {}
        })
    }

    private fun showRecommendUploadAvatarDialog(me: V2Member?) {
        // Shows the prompt only when the stored prompt date is not today, the profile loaded and
        // its avatar has not passed. For example, a member whose avatar is pending sees it on the
        // first visit of a day and not again until the next day.
        if (!DateUtils.isToday(PrefUtils.getString(context, "prompt_upload_photo_date")) && me != null && !me.avatarIsPass()) {
            val mUploadAvatarDialog = CustomDialog(context, null, CustomDialog.DialogType.CONFIRM_NO_TITLE, object : CustomDialog.CustomDialogCallback {

                override fun onPositiveBtnClick(dialog: CustomDialog) {
                    val intent = Intent(context, UploadAvatarActivity::class.java)
                    startActivity(intent)

                    apiDataStat(context, "click_upload@member_detail_page")
                }

                override fun onNegativeBtnClick(dialog: CustomDialog) {
                    apiDataStat(context, "ignore_upload@member_detail_page")
                }
            })
            mUploadAvatarDialog.textContent.setText(R.string.mi_not_upload_avatar_hint)
            mUploadAvatarDialog.btnNegative.setText(R.string.mi_still_alone)
            mUploadAvatarDialog.btnPositive.setText(R.string.mi_upload_avatar)
            mUploadAvatarDialog.showTitleImageRabbit()
            mUploadAvatarDialog.show()
            // The date is saved when the dialog is shown, not when a button is pressed, so
            // dismissing it still counts as today's prompt.
            PrefUtils.putString(context!!, "prompt_upload_photo_date", DateUtils.today())
        }
    }


    /**
     * Tags each dialog action with the current member's id, so it throws if that member is null.
     */
    private fun apiDataStat(context: Context?, actionName: String) {
        StatUtil.stat(context, actionName, currentMember!!.id)
    }

    /**
     * Only ties the shared loading view to the invite request's start and end.
     */
    private inner class MyApiRequestCallBack : ApiRequestCallBack<Any> {

        override fun onStart() {
            loading.show()
        }

        override fun onEnd() {
            loading.hide()
        }

        override fun onSuccess(o: Any) {
        }

        override fun onError(error: String) {
        }

    }

    override fun onBackPressed() {
        // A result is set only if something changed. Its extra carries only clickPursue, so a
        // chat-only change returns RESULT_OK with clickPursue false.
        if (clickPursue || buttonSateChanged) {
            val intent = Intent()
            intent.putExtra("clickPursue", clickPursue)
            setResult(Activity.RESULT_OK, intent)
        }
        // Both flags are cleared before the activity finishes.
        clickPursue = false
        buttonSateChanged = false
        super.onBackPressed()
    }
}
