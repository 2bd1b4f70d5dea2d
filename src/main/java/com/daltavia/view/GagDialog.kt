/*
 * A dialog with three mutually exclusive options, each offered as a checkbox with its own row.
 * Picking an option stores a fixed length value. The positive button hands that value to the
 * callback and closes the dialog, or shows a toast if nothing was picked. The negative button only
 * dismisses.
 */
package com.daltavia.view

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.RelativeLayout
import android.widget.Toast
import com.tjmilian.xiuxiu.R

class GagDialog(context: Context?, var callback: ClickGagCallBack?) : AlertDialog(context), View.OnClickListener{

    /**
     * 0 means no option has been picked. Only setCheckBox changes it, and it is not reset on
     * dismiss, so a reshown instance keeps its last choice.
     */
    private var length: Int = 0

    override fun onClick(v: View?) {
        when (v?.id) {
            // A checkbox and its row lead to the same selection. Tapping an already checked box
            // toggles it off, then setCheckBox checks it again, so the selection cannot be
            // cleared.
            R.id.cb_gag1, R.id.layout_gag_time1->setCheckBox(true, false, false)
            R.id.cb_gag2, R.id.layout_gag_time2->setCheckBox(false, true, false)
            R.id.cb_gag3, R.id.layout_gag_time3->setCheckBox(false, false, true)
            R.id.negativeBtn -> dismiss()
            R.id.positiveBtn -> {
                if (length == 0) {
                    Toast.makeText(context, "请选择禁言时间", Toast.LENGTH_SHORT).show()
                } else {
                    callback?.clickGag(length)
                    dismiss()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before init, because init looks up the inflated views. The
        // transparent window background lets the layout's own background show.
        setContentView(me.daltavia.R.layout.daltavia_item_gag_dialog)
        window!!.setBackgroundDrawableResource(android.R.color.transparent)
        init()
    }

    private fun init() {
        findViewById<RelativeLayout>(me.daltavia.R.id.positiveBtn).setOnClickListener(this)
        findViewById<RelativeLayout>(me.daltavia.R.id.layout_gag_time1).setOnClickListener(this)
        findViewById<RelativeLayout>(me.daltavia.R.id.layout_gag_time2).setOnClickListener(this)
        findViewById<RelativeLayout>(me.daltavia.R.id.layout_gag_time3).setOnClickListener(this)
        findViewById<CheckBox>(me.daltavia.R.id.cb_gag1).setOnClickListener(this)
        findViewById<CheckBox>(me.daltavia.R.id.cb_gag2).setOnClickListener(this)
        findViewById<CheckBox>(me.daltavia.R.id.cb_gag3).setOnClickListener(this)
        findViewById<RelativeLayout>(me.daltavia.R.id.negativeBtn).setOnClickListener(this)
    }

    /**
     * For example, tapping the second row checks only cb_gag2 and sets length to 86400. The other
     * two values are assigned the same way for the first and third options.
     */
    private fun setCheckBox(cb1:Boolean, cb2:Boolean, cb3:Boolean) {
        findViewById<CheckBox>(me.daltavia.R.id.cb_gag1).isChecked = cb1
        findViewById<CheckBox>(me.daltavia.R.id.cb_gag2).isChecked = cb2
        findViewById<CheckBox>(me.daltavia.R.id.cb_gag3).isChecked = cb3
        if (cb1){
            length = 900
        }else if (cb2) {
            length = 86400
        }else if (cb3) {
            length = 259200
        }
    }

    interface ClickGagCallBack {
        /**
         * Receives one of 900, 86400 or 259200, never 0.
         */
        fun clickGag(length: Int)
    }
}
