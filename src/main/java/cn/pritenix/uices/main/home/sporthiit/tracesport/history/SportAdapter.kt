/*
 * Shows a sport history list in a RecyclerView that mixes three row kinds: date titles, map tracks
 * and HIIT sessions. Each item's itemType is its view type. onCreateViewHolder turns that type
 * into a layout and holder, and onBindViewHolder hands the matching payload to the holder's bind
 * method and connects the row's click and delete areas to the listener. The adapter works on the
 * same mutable list it was given, changing it in place through updateItems and removeItem. Clicks
 * do nothing until setListener has been called.
 */
package cn.pritenix.uices.main.home.sporthiit.tracesport.history

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.pritenix.app.R
import cn.pritenix.common.consts.UnitsType
import cn.pritenix.common.utils.ImageLoader
import cn.pritenix.common.view.RoundImageView
import cn.pritenix.uices.main.home.sporthiit.tracesport.helper.SportUtils
import app.format.UnitConverter
import java.io.File
import java.util.Locale

class SportAdapter(private val mValues: MutableList<SportListItem>) : RecyclerView.Adapter<SportAdapter.ViewHolder>() {

    /**
     * Stays null until setListener is called, and every click handler reaches it through ?., so
     * clicks made before then are ignored.
     */
    private var listener: OnItemActionListener? = null

    override fun getItemCount(): Int {
        return mValues.size
    }

    /**
     * The item's own itemType is returned, so every item must carry one of SportType's three view
     * types, or onCreateViewHolder throws.
     */
    override fun getItemViewType(position: Int): Int {
        return mValues[position].itemType
    }

    /**
     * Removes at most one item, the first match, and only among rows of the given kind; a type
     * other than the two deleter types does nothing. A HIIT row matches on motionId, or on
     * startTime when motionId is empty. For example, removeItem("", SportRecordDeleter.hiitType,
     * "t1") removes the first HIIT row whose startTime is "t1".
     */
    fun removeItem(motionId: String, type: String, startTime: String = "") {
        when (type) {
            SportRecordDeleter.hiitType -> {
                var deleteItem: SportListItem? = null
                for (item in mValues) {
                    if (item.itemType == SportType.hiitViewType) {
                        if (!TextUtils.isEmpty(motionId)) {
                            if (item.itemHiit?.motionId == motionId) {
                                deleteItem = item
                                break
                            }
                        } else {
                            // This startTime fallback exists only for HIIT rows; a row whose
                            // itemHiit is null never matches here.
                            if (startTime == item.itemHiit?.startTime) {
                                deleteItem = item
                                break
                            }
                        }
                    }
                }
                if (null != deleteItem) {
                    mValues.remove(deleteItem)
                    // The whole list is rebound, not just the removed position.
                    notifyDataSetChanged()
                }
            }
            SportRecordDeleter.mapType -> {
                var deleteItem: SportListItem? = null
                for (item in mValues) {
                    if (item.itemType == SportType.mapViewType) {
                        // Map rows are matched by motionId alone, with no startTime fallback.
                        if (item.itemMap?.motionId == motionId) {
                            deleteItem = item
                            break
                        }
                    }
                }
                if (null != deleteItem) {
                    mValues.remove(deleteItem)
                    notifyDataSetChanged()
                }
            }
            else -> {
                // 不做处理
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The click lambdas below capture this item, so each callback reports the item that was
        // bound when the row was last bound.
        val holderItem = mValues[position]
        when (holder) {
            is ViewHolderTitle -> {
                holder.bind(holderItem.itemTitle)
            }
            is ViewHolderMap -> {
                holder.bind(holderItem.itemMap)
                with(holder.view) {
                    this.findViewById<RelativeLayout>(R.id.ll_map_content).setOnClickListener {
                        // The !! means any map-type item must have a non-null itemMap, or a click
                        // throws a NullPointerException.
                        listener?.onMapClick(holderItem.itemMap!!)
                    }
                    this.findViewById<FrameLayout>(R.id.fl_map_delete).setOnClickListener {
                        listener?.onMapDelete(holderItem.itemMap!!)
                    }
                }
            }
            is ViewHolderHIIT -> {
                holder.bind(holderItem.itemHiit)
                with(holder.view) {
                    this.findViewById<RelativeLayout>(R.id.ll_hint_content).setOnClickListener {
                        // hiit 选项点击
                        listener?.onHiitClick(holderItem.itemHiit!!)
                    }
                    this.findViewById<FrameLayout>(R.id.fl_hiit_delete).setOnClickListener {
                        // hiit 删除选项点击
                        listener?.let {
                            val data = holderItem.itemHiit!!
                            // A null motionId is passed on as "", which is the case in which
                            // removeItem matches by startTime instead.
                            it.onHiitDelete(data.motionId ?: "", data.startTime)
                        }
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        when (viewType) {
            SportType.titleViewType -> {
                val contactView = LayoutInflater.from(parent.context).inflate(R.layout.layout_tracesport_item_title, parent, false)
                return ViewHolderTitle(contactView)
            }
            SportType.mapViewType -> {
                val contactView = LayoutInflater.from(parent.context).inflate(R.layout.layout_tracesport_item_map, parent, false)
                return ViewHolderMap(contactView)
            }
            SportType.hiitViewType -> {
                val contactView = LayoutInflater.from(parent.context).inflate(R.layout.layout_tracesport_item_hiit, parent, false)
                return ViewHolderHIIT(contactView)
            }
        }

        // Reached only for a view type that is not one of SportType's three values.
        throw IllegalArgumentException("Check argument. viewType=$viewType")
    }

    /**
     * Clears and refills the list passed to the constructor, so a caller still holding that list
     * sees the same change.
     */
    fun updateItems(items: List<SportListItem>) {
        mValues.clear()
        mValues.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * bind takes Any? so one call in onBindViewHolder serves every row kind. Each subclass checks
     * the runtime type and silently skips values of any other type, including null.
     */
    abstract inner class ViewHolder(private val mView: View) : RecyclerView.ViewHolder(mView) {

        abstract fun bind(value: Any?)

    }

    inner class ViewHolderTitle(private val view: View) : ViewHolder(view) {

        override fun bind(value: Any?) {
            if (value is SportListItemTitle) {
                // Shown as the date, two spaces, then weekTip.
                view.findViewById<TextView>(R.id.title_tvDateTime).text =
                    String.format(Locale.getDefault(), "%s  %s",
                        value.date, value.weekTip)
            }
        }
    }

    inner class ViewHolderMap(val view: View) : ViewHolder(view) {

        override fun bind(value: Any?) {
            if (value is SportListItemMap) {

                // Cleared first so that a recycled view does not keep the previous row's image
                // while the new one loads, or when this row has no path.
                view.findViewById<RoundImageView>(R.id.map_imgTip).setImageDrawable(null)
                // local file 优先
                if (null != value.mapPathLocalFile && value.mapPathLocalFile.isNotEmpty()) {
                    // A non-empty local file path wins over the URL. If both are null or empty,
                    // the image stays cleared.
                    ImageLoader.loadFile(File(value.mapPathLocalFile), view.findViewById<RoundImageView>(R.id.map_imgTip))
                } else if (null != value.mapPathUrl && value.mapPathUrl.isNotEmpty()) {
                    // 服务器图片加载
                    ImageLoader.loadUrl(value.mapPathUrl, view.findViewById<RoundImageView>(R.id.map_imgTip))
                }
                // The numeric text and its unit label both come from UnitConverter for the
                // distance category, so the row follows the current unit setting.
                val distance = "${UnitConverter.getInstance().formatStringValue(UnitsType.UNIT_CATEGORY_DISTANCE,
                    value.distance, 2)} ${UnitConverter.getInstance().getUnitLabel(UnitsType.UNIT_CATEGORY_DISTANCE)}"
                view.findViewById<TextView>(R.id.map_tvDate).text = value.week
                view.findViewById<TextView>(R.id.map_tvStatus).text = value.status
                view.findViewById<TextView>(R.id.map_tvDistance).text = distance
                // The duration string is parsed with toLong, which throws NumberFormatException if
                // it is not a whole number.
                view.findViewById<TextView>(R.id.map_tvTrain).text = SportUtils.formatDuration(value.duration.toLong())
                view.findViewById<TextView>(R.id.map_cal).text = value.cal + " cal"
            }
        }
    }

    inner class ViewHolderHIIT(val view: View) : ViewHolder(view) {

        override fun bind(value: Any?) {
            if (value is SportListItemHiit) {
                with(view) {
                    // 图片显示
                    this.findViewById<RoundImageView>(R.id.hiit_imgTip).setImageDrawable(null)
                    // When getYogaFlag gives 0, a bundled preview is shown first. If a URL load
                    // follows, it can replace that preview.
                    if (SportUtils.getYogaFlag(value.mode) == 0) {
                        this.findViewById<RoundImageView>(R.id.hiit_imgTip)
                            .setImageResource(R.mipmap.ic_hiit_preview_0)
                    }
                    // imageUrl only decides whether to load. The URL that is loaded comes from
                    // SportUtils.getCoverUrl(value.mode).
                    if (!TextUtils.isEmpty(value.imageUrl)) {
                        ImageLoader.loadUrl(SportUtils.getCoverUrl(value.mode),
                            this.findViewById<RoundImageView>(R.id.hiit_imgTip))
                    }
                    this.findViewById<TextView>(R.id.hiit_tvDate).text = value.date
                    this.findViewById<TextView>(R.id.hiit_tvStatus).text = value.status
                    this.findViewById<TextView>(R.id.hiit_tvDuration).text = value.duration
                    this.findViewById<TextView>(R.id.hiit_tvTrain).text = value.trainDuration
                    this.findViewById<TextView>(R.id.hiit_tvRest).text = value.restDuration
                    this.findViewById<TextView>(R.id.hiit_tvCnt).text = value.trainCnt
                }
            }
        }
    }

    /**
     * The delete callbacks only report the row; the list does not change until removeItem or
     * updateItems is called.
     */
    interface OnItemActionListener {

        fun onMapClick(item: SportListItemMap)

        fun onMapDelete(item: SportListItemMap)

        fun onHiitClick(item: SportListItemHiit)

        /**
         * createTime receives the HIIT item's startTime.
         */
        fun onHiitDelete(motionId: String, createTime: String)

    }

    fun setListener(listener: OnItemActionListener) {
        this.listener = listener
    }

}
