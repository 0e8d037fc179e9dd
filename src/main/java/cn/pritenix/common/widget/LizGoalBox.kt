/*
 * Bottom sheet that proposes a daily hydration goal and reports the user's choice through
 * DialogBtnListener. The goal comes from a survey result when one is given, and otherwise from the
 * stored body weight; it is formatted into the goal text and the advice text when the dialog is
 * built. setDialogBtnListener must be called before either button is tapped, because both click
 * handlers use the lateinit listener and then dismiss the sheet.
 */
package cn.pritenix.common.widget

import android.content.Context
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.format.UnitConverter
import app.prefs2.UserInfoPrefs
import app.util.ParseUtils
import cn.pritenix.app.R
import cn.pritenix.common.fonts.FontsTextView
import cn.pritenix.common.consts.UnitsType
import cn.pritenix.uinew.main.home.LizPlusSurveyActivity
import com.sydalio.android.SydalioHelper
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class LizGoalBox(mContext: Context, result: LizPlusSurveyActivity.SurveyResult?) : BottomSheetDialog(mContext) {

    private var baseGoal = 2000
    /**
     * Without a survey result this stays 500 and is sent unchanged on save.
     */
    private var workOutGoal = 500

    init {
        setContentView(R.layout.dialog_liz_goal)

        try {
            // Forces the sheet fully open with no collapsed state; if the parent cast fails, the
            // error is printed and the sheet keeps its default behavior.
            val parent = (findViewById<LinearLayout>(R.id.rootViewLL)?.parent as FrameLayout)
            parent.setBackgroundResource(android.R.color.transparent)
            BottomSheetBehavior.from(parent).state = BottomSheetBehavior.STATE_EXPANDED
            BottomSheetBehavior.from(parent).skipCollapsed = true
        } catch (ex: Exception) {
            ex.printStackTrace()
        }


        var isSweatingALot = false
        if (result != null) {
            baseGoal = result.perDayGoal
            workOutGoal = result.workOutGoal
            isSweatingALot = result.isSweatingALot
        } else {
            // Weight times 35, divided by 100 and truncated, then times 100: weight 70 gives 2450
            // / 100 = 24.5, truncated to 24, so 2400.
            baseGoal = (ParseUtils.parseFloatSafe(UserInfoPrefs.getWeight()) * 35 / 100).toInt() * 100
        }

        val baseGoalStr = UnitConverter.getInstance().formatFloatOneDecimal(UnitsType.UNIT_CATEGORY_HYDRATION, baseGoal * 1.0f) + UnitConverter.getInstance().getUnitLabel(UnitsType.UNIT_CATEGORY_HYDRATION)

        findViewById<FontsTextView>(R.id.tv_base_goal)?.text = baseGoalStr


        var descStr = SydalioHelper.getString(mContext, R.string.liz_based_on_your_profile_advice)
        try {
            // If formatting fails, the unformatted advice string is shown.
            descStr = String.format(descStr, baseGoalStr)
        } catch (e: Exception) {
        }

        findViewById<FontsTextView>(R.id.tv_base_desc)?.text = descStr

        findViewById<FontsTextView>(cn.pritenix.life.R.id.btn_save)?.setOnClickListener {
            // Both goals are passed as integer strings.
            dialogBtnListener.onSaveClick(baseGoal.toString(), workOutGoal.toString(), isSweatingALot)
            dismiss()
        }

        findViewById<FontsTextView>(R.id.btn_diff)?.setOnClickListener {
            dialogBtnListener.onDiffClick()
            dismiss()
        }
    }

    interface DialogBtnListener {
        fun onSaveClick(baseGoal: String, workOutGoal: String, isSweatingALot: Boolean)

        fun onDiffClick()
    }

    private lateinit var dialogBtnListener: DialogBtnListener

    fun setDialogBtnListener(dialogBtnListener: DialogBtnListener) {
        this.dialogBtnListener = dialogBtnListener
    }

}
