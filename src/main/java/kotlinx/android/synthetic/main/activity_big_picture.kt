// What the Kotlin Android Extensions plugin would generate for layout activity_big_picture
// (no Maven build runs that plugin): one property per view id that BigPictureActivity uses.
package kotlinx.android.synthetic.main.activity_big_picture

import android.app.Activity
import android.support.v4.view.ViewPager
import com.daltavia.view.DoubleButtonView
import com.daltavia.view.GiftSendAndEffectView
import com.daltavia.view.Loading
import com.daltavia.view.TitleBarView
import me.daltavia.R

val Activity.giftSendAndEffectView: GiftSendAndEffectView get() = findViewById(R.id.giftSendAndEffectView)
val Activity.titleBar: TitleBarView get() = findViewById(R.id.titleBar)
val Activity.viewPager: ViewPager get() = findViewById(R.id.viewPager)
val Activity.buttonView: DoubleButtonView get() = findViewById(R.id.buttonView)
val Activity.loading: Loading get() = findViewById(R.id.loading)
