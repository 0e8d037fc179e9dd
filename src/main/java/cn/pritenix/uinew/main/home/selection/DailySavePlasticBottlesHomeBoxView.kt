/*
 * Home card that turns a day's drink volume into a count of saved plastic bottles and opens the
 * bottle chart when tapped. setSavedData is the entry point: it converts the volume, writes the
 * count into the layout's text view, then reports goal completion through goalCompletedCallback
 * with the card's current visibility.
 */
package cn.pritenix.uinew.main.home.selection

import androidx.activity.ComponentActivity
import cn.pritenix.app.R
import cn.pritenix.uinew.main.base.BaseHomeBoxLayout
import cn.pritenix.uinew.main.base.BaseMyGoalFragment
import cn.pritenix.uinew.main.chart.bottle.BottleChartActivity
import android.view.View
import android.widget.TextView
import kotlin.math.ceil

open class DailySavePlasticBottlesHomeBoxView(activity: ComponentActivity) : BaseHomeBoxLayout(activity), BaseMyGoalFragment.OnConfirmListener {

    private val mlPerBottle = 600f
    private var bottleCount = 0

    override fun onConfirm(value: Float) {}

    private var lastUpdateTime: Long = System.currentTimeMillis()

    override fun getLayoutResId(): Int = R.layout.layout_home_box_plastic_bottles_saved

    override fun getSpanSize(): Int = 2

    override fun getViewType(): Int = 36

    override fun getViewOrder(): Int = 36

    override fun onCardClick(isEmptyView: Boolean) {
        if (!isEmptyView) {
            lastUpdateTime = System.currentTimeMillis()
            BottleChartActivity.startScrollingToBottleCard(activity, lastUpdateTime, true)
        }
    }

    fun setSavedData(totalDrinkMl: Int) {
        // Rounds up, so any partial bottle counts: 1300 ml gives 1300 / 600 ≈ 2.17, which becomes
        // 3, and 0 ml gives 0.
        bottleCount = ceil(totalDrinkMl / mlPerBottle).toInt()
        findViewById<TextView>(R.id.tv_saved_count).text = bottleCount.toString()
        goalCompletedCallback?.onGoalCompleted(this, visibility == View.VISIBLE)
    }
}
