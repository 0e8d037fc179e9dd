/*
 * Shows a list of beverage choices with a single highlighted item and reports selections to the
 * callback passed in. Nothing is selected until setSelectedPosition is called or the user taps an
 * item. A tap records the item's adapter position, so when rows are recycled and rebound, the
 * highlight stays on the same item. Every bind also resets unselected rows.
 */
package cn.pritenix.uinew.main.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import cn.pritenix.app.R
import cn.pritenix.common.fonts.FontsTextView
import cn.pritenix.common.view.CustomBoxLayout
import cn.pritenix.uinew.main.chart.bottle.model.BeveragesType

import com.sydalio.android.SydalioHelper

class HomeLizBeveragesNewAdapter(
    private val mContext: Context,
    private val mList: List<BeverageItem>,
    private val onItemClick: (BeverageItem) -> Unit
) : RecyclerView.Adapter<HomeLizBeveragesNewAdapter.ViewHolder>() {
    /**
     * -1 matches no position, so no item is highlighted or reported until one is chosen.
     */
    private var selectedPosition = -1
    private var selectedHolder: ViewHolder? = null

    /**
     * This only stores the index, so the caller must trigger a rebind, for example with
     * notifyDataSetChanged, before the highlight and callback take effect.
     */
    fun setSelectedPosition(selectedPosition: Int) {
        this.selectedPosition = selectedPosition
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (mList.isNotEmpty()) {
            val item = mList[position]
            // Binding the selected position also fires onItemClick, so each rebind of that row
            // reports the item again.
            if(position == selectedPosition){
                selectedHolder = holder
                holder.setSelectedState(true)
                onItemClick(item)
            } else {
                // Recycled holders may still show an old highlight, so every non-selected row is
                // reset here.
                holder.setSelectedState(false)
            }
            holder.itemView.findViewById<CustomBoxLayout>(R.id.vgClick)
                .setOnClickListener {
                    if (selectedHolder != null) {
                        selectedHolder!!.setSelectedState(false)
                    }

                    selectedHolder = holder
                    // Saving the adapter position lets the highlight survive recycling, because
                    // later binds compare against it. For example, after a tap on row 3, rebinding
                    // row 3 highlights it again.
                    selectedPosition = holder.adapterPosition
                    holder.setSelectedState(true)

                    onItemClick(item)
                }

            holder.itemView.findViewById<ImageView>(R.id.iconIV)
                .setImageResource(item.beverageType!!.icon)
            SydalioHelper.setText(
                holder.itemView.findViewById<FontsTextView>(R.id.nameFT),
                item.beverageType!!.nameInt
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(mContext).inflate(R.layout.item_liz_plus_beverages, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun setSelectedState(selected: Boolean) {
            // Selected rows are drawn in their disabled state, so the layout's disabled styles
            // give the selected look.
            itemView.findViewById<LinearLayout>(R.id.vgBg).isEnabled = !selected
            itemView.findViewById<FontsTextView>(R.id.nameFT).isEnabled = !selected
        }
    }

    /**
     * Unlike the older adapter's item, beverageType here has a public setter, so callers fill it
     * in when they build the list.
     */
    open class BeverageItem {
        /**
         * 饮品类型
         */
        var beverageType: BeveragesType? = null

    }
}
