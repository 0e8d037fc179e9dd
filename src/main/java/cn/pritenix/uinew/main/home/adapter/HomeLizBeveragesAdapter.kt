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

class HomeLizBeveragesAdapter(
    private val context: Context,
    private val items: List<BeverageItem>,
    private val onItemClick: (BeverageItem) -> Unit
) : RecyclerView.Adapter<HomeLizBeveragesAdapter.ViewHolder>() {
    /**
     * Starts at 0, so the first row is highlighted and passed to onItemClick as soon as it is
     * bound.
     */
    private var selectedPosition = 0
    private var selectedHolder: ViewHolder? = null

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (items.isNotEmpty()) {
            val item = items[position]
            // Binding the selected position also fires onItemClick, so the callback runs again
            // each time that row is rebound.
            if (position == selectedPosition) {
                selectedHolder = holder
                holder.setSelectedState(true)
                onItemClick(item)
            }

            holder.itemView.findViewById<CustomBoxLayout>(R.id.vgClick)
                .setOnClickListener {
                    // Clears the previously highlighted holder before marking this one.
                    if (selectedHolder != null) {
                        selectedHolder!!.setSelectedState(false)
                    }

                    selectedHolder = holder
                    holder.setSelectedState(true)

                    onItemClick(item)
                }

            holder.itemView.findViewById<ImageView>(R.id.iconIV).setImageResource(item.beverageType!!.icon)
            SydalioHelper.setText(holder.itemView.findViewById<FontsTextView>(R.id.nameFT), item.beverageType!!.nameInt)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(context).inflate(R.layout.item_liz_beverages, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return items.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Selection is shown by disabling both views: true sets isEnabled to false.
         */
        fun setSelectedState(selected: Boolean) {
            itemView.findViewById<LinearLayout>(R.id.vgBg).isEnabled = !selected
            itemView.findViewById<FontsTextView>(R.id.nameFT).isEnabled = !selected
        }
    }

    open class BeverageItem {
        /**
         * Binding reads this with !!, so an item whose type is still null throws
         * NullPointerException.
         */
        var beverageType: BeveragesType? = null

    }
}
