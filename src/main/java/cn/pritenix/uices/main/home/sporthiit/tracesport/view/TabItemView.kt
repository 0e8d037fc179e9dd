/*
 * Provides a tab label with an indicator image under it. Changing one tab's selection greys out
 * the other TabItemView children of the same parent.
 */
package cn.pritenix.uices.main.home.sporthiit.tracesport.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.children

import cn.pritenix.app.R

class TabItemView(ctx: Context, attr: AttributeSet) :
  LinearLayout(ctx, attr) {
  init {
    LayoutInflater.from(ctx).inflate(R.layout.layout_trackhiit_tab_item, this, true)
  }

  /**
   * Always applies the dark text color, so a freshly labeled tab looks selected until setSelector
   * changes it.
   */
  fun setLabel(label: String) {
    findViewById<TextView>(R.id.tvLabel).text = label
    findViewById<TextView>(R.id.tvLabel).setTextColor(context.resources.getColor(R.color.color_txt_dark))
  }

  /**
   * The sibling reset below runs for false as well as for true. So deselecting a tab also greys
   * out and hides the indicator of every other TabItemView in the parent.
   */
  fun setSelector(isSelected: Boolean) {
    if (isSelected) {
      findViewById<ImageView>(R.id.viewSplit).visibility = View.VISIBLE
      findViewById<TextView>(R.id.tvLabel).setTextColor(context.resources.getColor(R.color.color_txt_dark))
    } else {
      findViewById<ImageView>(R.id.viewSplit).visibility = View.INVISIBLE
      findViewById<TextView>(R.id.tvLabel).setTextColor(context.resources.getColor(R.color.color_gray_light_1))
    }
    // A view that is not yet attached to a ViewGroup skips the sibling pass.
    if (parent is ViewGroup) {
      (parent as ViewGroup).children.forEach {
        if (it is TabItemView && it != this) {
          // Siblings have isActivated cleared and their indicator hidden. Their text color is set
          // to the unselected color.
          it.findViewById<View>(cn.pritenix.life.R.id.tvLabel).isActivated = false
          it.findViewById<TextView>(cn.pritenix.life.R.id.tvLabel).setTextColor(context.resources.getColor(R.color.color_gray_light_1))
          it.findViewById<View>(cn.pritenix.life.R.id.viewSplit).visibility = View.INVISIBLE
        }
      }
    }
  }
}
