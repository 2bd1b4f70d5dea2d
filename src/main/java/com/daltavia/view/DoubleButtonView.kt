/*
 * A compound view that inflates a layout with a left/right button pair and a single button, and
 * stays hidden until setView runs. setView picks which buttons appear and what they say from the
 * matchmaker flags, sex and page origin of the current and target members. A click is routed by
 * comparing the button's current text with the same string resources and the same literal used for
 * labelling. Label choice and click dispatch must therefore change together. Every setter returns
 * this, so calls can be chained.
 */
package com.daltavia.view

import android.content.Context
import android.support.annotation.DrawableRes
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast
import com.elvavik.model.CurrentMember
import com.daltavia.model.V2Member
import me.daltavia.R

/**
 * 双按钮控制
 */
class DoubleButtonView : RelativeLayout {

    /**
     * Loaded once in init. setView and the three matchmaker helpers dereference it with !!, so
     * CurrentMember.mine must return a member.
     */
    private var currentMember :CurrentMember? = null
    var view: View? = null

    constructor(context: Context) : super(context){
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs){
        init()
    }

    /**
     * Both constructors call this, so the view starts GONE whichever constructor inflates it.
     */
    private fun init() {
        view = inflate(context, R.layout.daltavia_view_double_button, this)

        currentMember = CurrentMember.mine(context)
        visibility = View.GONE
    }

    /**
     * When the target is null or has the current member's id, nothing changes and the view keeps
     * its previous visibility. The branches are checked in order, so the matchmaker cases take
     * priority over the same-sex and page-origin rules.
     */
    fun setView(targetMember: V2Member?, comeFrom: String?, listener: OnClickButtonListener?) :DoubleButtonView {
        if (targetMember != null && currentMember!!.id != targetMember.id) {
            visibility = View.VISIBLE
            // This is the default left label: the free-chat string when the target allows free
            // chat, otherwise the manage-chat string.
            var text = context.getString(if (targetMember.is_free_chat){
                R.string.daltavia_detail_free_chat
            }else{
                R.string.daltavia_dialog_manage_chat
            })

            // Two matchmakers get only the single button. It uses the gray selector when chat is
            // free and the large selector otherwise.
            if (isCupidToCupid(targetMember)) {
                setSingleButtonWithTheme(text, if (targetMember.is_free_chat){
                    R.drawable.daltavia_selector_gray_btn
                }else{
                    R.drawable.daltavia_selector_large_btn
                })
            }else if (isCupidToUser(targetMember) || isUserToCupid(targetMember)) {
                view!!.findViewById<LinearLayout>(R.id.doubleButtonLayout).visibility = View.VISIBLE
                setLeftButtonText(text, 0)
                setRightButtonText("邀请相亲", 0)
            }else if (currentMember!!.sex == targetMember.sex) {
                visibility = View.GONE
            }else if (comeFrom == "page_team_conversations" || comeFrom == "page_team_members" ||
                    comeFrom == "page_team_detail" || comeFrom == "page_live_video_room" || comeFrom == "page_moment") {
                view!!.findViewById<LinearLayout>(R.id.doubleButtonLayout).visibility = View.VISIBLE
                // On these pages a non-free target gets the gift-chat label. A click on it then
                // calls createChatBySendGift instead of createChat.
                text = context.getString( if (targetMember.is_free_chat){
                    R.string.daltavia_detail_free_chat
                }else{
                    R.string.daltavia_dialog_manage_gift_chat
                })
                setLeftButtonText(text, 0)
                setRightButtonText("邀请相亲", 0)
            }else if (comeFrom == "recommends") {//相亲推荐页面
                // On the recommends page, a current member with sex 0 sees the courting or
                // no-court label next to the invite button. Any other sex gets a single invite
                // button.
                if (currentMember!!.sex == 0) {
                    view!!.findViewById<LinearLayout>(R.id.doubleButtonLayout).visibility = View.VISIBLE
                    setLeftButtonText(context.getString(if (targetMember.relation){
                        R.string.daltavia_detail_courting
                    } else{
                        R.string.daltavia_detail_no_court
                    }), 0)
                    setRightButtonText("邀请相亲", 0)
                } else {
                    setSingleButtonWithTheme("邀请相亲", R.drawable.daltavia_selector_large_btn)
                }
            }else {
                view!!.findViewById<LinearLayout>(R.id.doubleButtonLayout).visibility = View.VISIBLE
                setLeftButtonText(text, 0)
                setRightButtonText("邀请相亲", 0)
            }

            // All three buttons get the listener, including hidden ones. Behaviour depends only on
            // the text the button shows when it is clicked.
            setButtonClickListener(view?.findViewById<Button>(R.id.leftButton)!!, listener)
            setButtonClickListener(view?.findViewById<Button>(R.id.rightButton)!!, listener)
            setButtonClickListener(view?.findViewById<Button>(R.id.singleButton)!!, listener)

        }



        return this
    }

    private fun setButtonClickListener(button: Button, listener: OnClickButtonListener?) {
        button.setOnClickListener {
            // Text is trimmed before matching. The courting label only shows a toast, and text
            // that matches no label does nothing.
            val currText = button.text.toString().trim()
            if (context.getString(R.string.daltavia_detail_free_chat) == currText
                    || context.getString(R.string.daltavia_dialog_manage_chat) == currText) {
                listener?.createChat()
            } else if (context.getString(R.string.daltavia_dialog_manage_gift_chat) == currText) {
                listener?.createChatBySendGift()
            } else if ("邀请相亲" == currText) {
                listener?.inviteVideoLive()
            } else if (context.getString(R.string.daltavia_detail_courting) == currText) {
                Toast.makeText(context, R.string.daltavia_detail_courting, Toast.LENGTH_SHORT).show()
            } else if (context.getString(R.string.daltavia_detail_no_court) == currText) {
                listener?.pursue()
            }
        }
    }

    /**
     * These three helpers cover every pairing of matchmaker flags except the one where neither
     * member is a matchmaker.
     */
    private fun isCupidToCupid(targetMember: V2Member) =
            currentMember!!.isMatchmaker && targetMember.is_matchmaker
    private fun isCupidToUser(targetMember: V2Member) =
            currentMember!!.isMatchmaker && !targetMember.is_matchmaker
    private fun isUserToCupid(targetMember: V2Member) =
            !currentMember!!.isMatchmaker && targetMember.is_matchmaker

    fun setLayoutBackgroud(@DrawableRes resid: Int):DoubleButtonView{
        view?.findViewById<RelativeLayout>(R.id.baseLayout)!!.setBackgroundResource(resid)
        return this
    }

    fun setTopDivideVisibility(visibility: Int):DoubleButtonView{
        view?.findViewById<View>(R.id.topDivide)!!.visibility = visibility
        return this
    }

    /**
     * A null text hides the button and blanks its label. Any non-null text, even an empty one,
     * shows it.
     */
    fun setSingleButtonWithTheme(text: CharSequence?, @DrawableRes resid:Int):DoubleButtonView{
        view?.findViewById<Button>(R.id.singleButton)!!.text = text ?: ""
        view?.findViewById<Button>(R.id.singleButton)!!.setBackgroundResource(resid)
        view?.findViewById<Button>(R.id.singleButton)!!.visibility = if (text == null) View.GONE else View.VISIBLE
        return this
    }

    fun setLeftButtonText(text: CharSequence?, color:Int):DoubleButtonView{
        view?.findViewById<Button>(R.id.leftButton)!!.text = text ?: ""
        // A color of 0 or less leaves the existing text color alone. setView always passes 0.
        if(color > 0)
            view?.findViewById<Button>(R.id.leftButton)!!.setTextColor(color)
        view?.findViewById<Button>(R.id.leftButton)!!.visibility = if (text == null) View.GONE else View.VISIBLE
        return this
    }

    fun setRightButtonText(text: CharSequence?, color:Int):DoubleButtonView{
        view?.findViewById<Button>(R.id.rightButton)!!.text = text ?: ""
        if(color > 0)
            view?.findViewById<Button>(R.id.rightButton)!!.setTextColor(color)
        view?.findViewById<Button>(R.id.rightButton)!!.visibility = if (text == null) View.GONE else View.VISIBLE
        return this
    }

    /**
     * 月老对月老     只显示 聊天
     *
     * 月老对用户     有聊天   相亲
     *
     * 用户对月老     有聊天   相亲
     *
     * 用户对用户     有聊天   相亲
     */
    interface OnClickButtonListener {
        /**
         * setButtonClickListener calls createChat for the free-chat and manage-chat labels,
         * inviteVideoLive for the invite literal, createChatBySendGift for the gift-chat label,
         * and pursue for the no-court label.
         */
        fun createChat()
        fun inviteVideoLive()
        fun createChatBySendGift()
        fun pursue()
    }

}
