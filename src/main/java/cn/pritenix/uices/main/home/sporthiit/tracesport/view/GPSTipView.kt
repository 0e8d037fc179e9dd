/*
 * Shows a three-segment signal indicator inflated from a layout. A caller passes a level, and that
 * many segments, counted from the first, switch from the gray drawable to the filled one.
 */
package cn.pritenix.uices.main.home.sporthiit.tracesport.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import cn.pritenix.app.R

class GPSTipView(ctx: Context, attr: AttributeSet) :
  LinearLayout(ctx, attr) {

  init {
    LayoutInflater.from(ctx).inflate(R.layout.layout_sporttrace_gps_view, this, true)
  }

  /**
   * Levels fill from view_1 upward. For example, count 2 gives view_1 and view_2 gps_conner and
   * leaves view_3 gray. Values outside 0 to 3 match no branch, so the segments keep whatever
   * backgrounds they already had.
   */
  fun setLevel(count: Int) {
    when (count) {
      0 -> {
        findViewById<View>(R.id.view_1).setBackgroundResource(R.drawable.gps_conner_gray)
        findViewById<View>(R.id.view_2).setBackgroundResource(R.drawable.gps_conner_gray)
        findViewById<View>(R.id.view_3).setBackgroundResource(R.drawable.gps_conner_gray)
      }
      1 -> {
        findViewById<View>(R.id.view_1).setBackgroundResource(R.drawable.gps_conner)
        findViewById<View>(R.id.view_2).setBackgroundResource(R.drawable.gps_conner_gray)
        findViewById<View>(R.id.view_3).setBackgroundResource(R.drawable.gps_conner_gray)
      }
      2 -> {
        findViewById<View>(R.id.view_1).setBackgroundResource(R.drawable.gps_conner)
        findViewById<View>(R.id.view_2).setBackgroundResource(R.drawable.gps_conner)
        findViewById<View>(R.id.view_3).setBackgroundResource(R.drawable.gps_conner_gray)
      }
      3 -> {
        findViewById<View>(R.id.view_1).setBackgroundResource(R.drawable.gps_conner)
        findViewById<View>(R.id.view_2).setBackgroundResource(R.drawable.gps_conner)
        findViewById<View>(R.id.view_3).setBackgroundResource(R.drawable.gps_conner)
      }
    }
  }

}
