/*
 * Runs a ready countdown as soon as the view is built. A chain of delayed posts on the tip text
 * shows 3, 2, 1, then the go text, and finally calls the registered listener. Each step schedules
 * the next one.
 */
package cn.pritenix.uices.main.home.sporthiit.tracesport.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import cn.pritenix.app.R

import com.sydalio.android.SydalioHelper

class ReadyCntDownView(ctx: Context, attr: AttributeSet) :
  LinearLayout(ctx, attr) {

  private var listener: OnCountDownFinishListener? = null

  private val totalCount = 3

  init {
    LayoutInflater.from(ctx).inflate(R.layout.layout_tracesport_ready_cntdown, this, true)
    startCountdown(totalCount)
  }

  private val delayMillis = 600L

  /**
   * A count above zero posts that number, and zero posts the go text. So a total of 3 gives 3, 2,
   * 1, go.
   */
  private fun startCountdown(count: Int) {
    if (count > 0) {
      findViewById<TextView>(R.id.tip)
        .postDelayed(Runnable { showCount(this, count) }, delayMillis)
    } else {
      findViewById<TextView>(R.id.tip)
        .postDelayed(Runnable { showGo(this) }, delayMillis)
    }
  }

  private fun showCount(view: ReadyCntDownView, count: Int) {
    view.findViewById<TextView>(R.id.tip).text = count.toString()
    view.startCountdown(count - 1)
  }

  private fun showGo(view: ReadyCntDownView) {
    view.findViewById<TextView>(R.id.tip).text =
      SydalioHelper.getString(view.context, R.string.trace_sport_go_tip)

    view.findViewById<TextView>(R.id.tip)
      .postDelayed(Runnable { notifyFinished(view) }, view.delayMillis)
  }

  /**
   * If no listener has been set by the time the go delay ends, the finish goes unreported.
   */
  private fun notifyFinished(view: ReadyCntDownView) {
    view.listener?.onFinished()
  }

  interface OnCountDownFinishListener {
    fun onFinished()
  }

  fun setListener(listener: OnCountDownFinishListener) {
    this.listener = listener
  }

}
