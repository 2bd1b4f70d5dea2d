// What the Kotlin Android Extensions plugin would generate for layout activity_member_detail
// (no Maven build runs that plugin): one property per view id that MemberDetailActivity uses.
package kotlinx.android.synthetic.main.activity_member_detail

import android.app.Activity
import android.support.v4.view.ViewPager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.view.View
import com.daltavia.view.DoubleButtonView
import com.daltavia.view.EmptyDataView
import com.daltavia.view.GiftSendAndEffectView
import com.daltavia.view.Loading
import com.daltavia.view.MemberBaseInfoView
import com.daltavia.view.MemberJoinedTeamView
import com.daltavia.view.MemberListView
import com.daltavia.view.MemberReceivedGiftView
import com.daltavia.view.MemberSituationView
import com.daltavia.view.MemberTagsView
import me.daltavia.R

/**
 * Each property is a getter, not a stored field, so every read calls Activity.findViewById again
 * and searches the view tree. Code that uses one view many times can keep it in a local. These ids
 * resolve only after the activity has set a content view that contains them.
 */
val Activity.giftSendAndEffectView: GiftSendAndEffectView get() = findViewById(R.id.giftSendAndEffectView)
val Activity.barBackBtn: ImageView get() = findViewById(R.id.barBackBtn)
val Activity.barRightImage: ImageView get() = findViewById(R.id.barRightImage)
val Activity.photoPageLayout: LinearLayout get() = findViewById(R.id.photoPageLayout)
val Activity.photoPageText: TextView get() = findViewById(R.id.photoPageText)
/**
 * The properties viewPager, giftSendAndEffectView, buttonView and loading are also declared in the
 * activity_big_picture package. The packages keep them apart, but a file that star-imports both
 * gets ambiguous references.
 */
val Activity.viewPager: ViewPager get() = findViewById(R.id.viewPager)
val Activity.baseInfoLayout: MemberBaseInfoView get() = findViewById(R.id.baseInfoLayout)
val Activity.sendGiftList: MemberListView get() = findViewById(R.id.sendGiftList)
/**
 * The divider views are typed as plain View, so reading them needs no narrower class. Typed
 * properties such as sendGiftList are cast to their declared type when read, so a layout with a
 * view of another class at that id fails with ClassCastException on the first read, not when it is
 * inflated.
 */
val Activity.sendGiftListDivide: View get() = findViewById(R.id.sendGiftListDivide)
val Activity.videoLiveRecord: MemberListView get() = findViewById(R.id.videoLiveRecord)
val Activity.videoLiveRecordDivide: View get() = findViewById(R.id.videoLiveRecordDivide)
val Activity.tagsView: MemberTagsView get() = findViewById(R.id.tagsView)
val Activity.monologueDivide: View get() = findViewById(R.id.monologueDivide)
val Activity.monologueView: LinearLayout get() = findViewById(R.id.monologueView)
val Activity.monologueText: TextView get() = findViewById(R.id.monologueText)
val Activity.situationView: MemberSituationView get() = findViewById(R.id.situationView)
val Activity.conditionsDivide: View get() = findViewById(R.id.conditionsDivide)
val Activity.conditionsView: LinearLayout get() = findViewById(R.id.conditionsView)
val Activity.conditionsText: TextView get() = findViewById(R.id.conditionsText)
val Activity.phoneWechatAuthDivide: View get() = findViewById(R.id.phoneWechatAuthDivide)
val Activity.phoneWechatAuthView: LinearLayout get() = findViewById(R.id.phoneWechatAuthView)
val Activity.phoneAuthLayout: LinearLayout get() = findViewById(R.id.phoneAuthLayout)
val Activity.phoneNum: TextView get() = findViewById(R.id.phoneNum)
val Activity.wechatAuthLayout: LinearLayout get() = findViewById(R.id.wechatAuthLayout)
val Activity.joinedTeamView: MemberJoinedTeamView get() = findViewById(R.id.joinedTeamView)
val Activity.receivedGiftView: MemberReceivedGiftView get() = findViewById(R.id.receivedGiftView)
val Activity.reportText: TextView get() = findViewById(R.id.reportText)
val Activity.buttonView: DoubleButtonView get() = findViewById(R.id.buttonView)
val Activity.liveStatus: RelativeLayout get() = findViewById(R.id.liveStatus)
val Activity.liveStatusDivide: View get() = findViewById(R.id.liveStatusDivide)
/**
 * loading and emptyDataView are found the same way as the rest. A read before setContentView, or
 * after the content is replaced by a layout without these ids, finds no view.
 */
val Activity.loading: Loading get() = findViewById(R.id.loading)
val Activity.contentLayout: RelativeLayout get() = findViewById(R.id.contentLayout)
val Activity.emptyDataView: EmptyDataView get() = findViewById(R.id.emptyDataView)
