package cn.pritenix.common.widget

import android.content.Context
import cn.pritenix.app.R
import cn.pritenix.common.view.CustomFontTextView

class DefaultDialog : Alert {
    constructor(mContext: Context) : super(mContext, R.layout.dialog_liz_default, false, true) {
        val dialog = this
        getContentView().findViewById<CustomFontTextView>(R.id.btn_save).setOnClickListener {
            // Opens LizGoalBox with null as its second argument before dismiss() runs on this dialog.
            LizGoalBox(mContext, null).show()
            dialog.dismiss()
        }
    }
}
