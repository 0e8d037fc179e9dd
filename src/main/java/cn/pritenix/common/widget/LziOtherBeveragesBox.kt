/*
 * Bottom sheet holding an item decoration that puts space below list rows.
 */
package cn.pritenix.common.widget

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cn.pritenix.common.utils.DisplayUtils
import com.google.android.material.bottomsheet.BottomSheetDialog

class LziOtherBeveragesBox protected constructor() : BottomSheetDialog((null)) {

    /**
     * Adds a bottom offset below each item.
     */
    internal class OffsetDecoration() : RecyclerView.ItemDecoration() {
        private lateinit var context: Context

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // Only the bottom edge gets the 15dp gap, converted to pixels with the list's context,
            // and the other sides are left unset.
            outRect.bottom = DisplayUtils.dpToPx(parent.context, 15f)
        }
    }
}
