/*
 * Renders a year-in-review carousel in a RecyclerView, one page per RecapType in mList, filling
 * text, icons and bar charts from three optional recap models. onCreateViewHolder first loads the
 * month abbreviations into monthArr and picks one of two layouts by view type. onBindViewHolder
 * then reports the page's colour pair through onColorChange and fills the views. Totals go through
 * formatSpannable, which enlarges the headline value. The three chart pages share fillBarChart,
 * which draws the six highest months and marks the best one. Each page type dereferences its own
 * model with !!, so a list must only hold types whose model was passed in.
 */
package cn.pritenix.uinew.main.home.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView
import cn.pritenix.NoerdenApp
import cn.pritenix.app.R
import cn.pritenix.common.chart.MyBarDataSet
import cn.pritenix.common.chart.RoundedBarRenderer
import cn.pritenix.common.consts.UnitsType
import cn.pritenix.common.fonts.FontsTextView
import cn.pritenix.common.utils.RecapUtils
import com.sydalio.android.SydalioHelper
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import app.chart.LabelAxisFormatter
import app.format.UnitConverter
import app.localize.LocalizedStrings
import app.util.NumberFormatter
import kotlin.math.abs

/**
 * mList gives the page order, and each entry picks both the layout and the bind branch. The step,
 * bottle and scale models are read only by their own page types.
 */
class RecapBoxAdapter1(
        private val mContext: Context,
        private val mList: ArrayList<RecapType>,
        private val scaleRecapModel: RecapUtils.ScaleRecapModel?,
        private val bottleRecapModel: RecapUtils.BottleRecapModel?,
        private val stepRecapModel: RecapUtils.StepRecapModel?,
        private val onColorChange: (Int, IntArray, RecapType) -> Unit) : RecyclerView.Adapter<RecapBoxAdapter1.ViewHolder>() {

    /**
     * The type int becomes the RecyclerView view type through getItemViewType. The values 0 to 9
     * are distinct, so each constant maps to exactly one branch in onCreateViewHolder.
     */
    enum class RecapType(private val type: Int) {
        Start(0),
        StepTotal(1),
        DistanceTotal(2),
        StepChart(3),
        DrinkTotal(4),
        SavePlasticBottles(5),
        SavePlasticBottlesChart(6),
        MeasuresAverageLost(7),
        BodyScore(8),
        MeasuresChart(9);

        fun getType(): Int {
            return type
        }
    }

    /**
     * Set in onCreateViewHolder before any bind, and indexed by the best-month fields and by the
     * chart axis formatter. Reading it before the first holder is created throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var monthArr: Array<String>

    /**
     * This fixed year string fills the year slot of every title that takes one, whatever period
     * the models hold.
     */
    private val year = "2021"

    /**
     * The placeholder formatSpannable splits on. Only its first occurrence marks where the large
     * value goes.
     */
    private val valueFormat = "%s"

    /**
     * All titles are looked up and token-replaced once, when the adapter is built. A language
     * change shows up only in a new adapter.
     */
    private val recapTitle = LocalizedStrings.replaceFormatTokens(LocalizedStrings.localize("recap_title"))
    private val recapTitle2 = LocalizedStrings.replaceFormatTokens(LocalizedStrings.localize("recap_title_2"))
    private val recapTitle3 = LocalizedStrings.replaceFormatTokens(LocalizedStrings.localize("recap_title_3"))

    private val stepTotalTitle = LocalizedStrings.replaceFormatTokens(LocalizedStrings.localize("recap_step_total_title"))
    private val stepTotalDesc = LocalizedStrings.replaceFormatTokens(LocalizedStrings.localize("recap_step_total_desc"))

    private val stepDistanceTitle = LocalizedStrings.replaceFormatTokens(LocalizedStrings.localize("recap_step_distance_title"))
    private val stepDistanceDesc = LocalizedStrings.replaceFormatTokens(LocalizedStrings.localize("recap_step_distance_desc"))

    private val stepBestMonthTitle = LocalizedStrings.replaceFormatTokens(LocalizedStrings.localize("recap_step_best_month_title"))

    private val drinkTotalTitle = LocalizedStrings.replaceFormatTokens(LocalizedStrings.localize("recap_drink_total_title"))
    private val drinkTotalDesc = LocalizedStrings.replaceFormatTokens(LocalizedStrings.localize("recap_drink_total_desc"))

    private val savedBottlesTitle = LocalizedStrings.replaceFormatTokens(LocalizedStrings.localize("recap_drink_saved_bottles_title"))
    private val savedBottlesSubtitle = LocalizedStrings.replaceFormatTokens(LocalizedStrings.localize("recap_drink_saved_bottles_subtitle"))
    private val savedBottlesSubtitle2 = LocalizedStrings.replaceFormatTokens(LocalizedStrings.localize("recap_drink_saved_bottles_subtitle2"))
    private val savedBottlesBestMonthTitle = LocalizedStrings.replaceFormatTokens(LocalizedStrings.localize("recap_drink_saved_bottles_best_month_title"))

    private val weightAverageTitle = LocalizedStrings.replaceFormatTokens(LocalizedStrings.localize("recap_weight_average_title"))
    private val weightAchievementTitle = LocalizedStrings.replaceFormatTokens(LocalizedStrings.localize("recap_weight_achievement_title"))
    private val weightAchievementDesc = LocalizedStrings.replaceFormatTokens(LocalizedStrings.localize("recap_weight_achievement_desc"))
    private val weightBestMonthTitle = LocalizedStrings.replaceFormatTokens(LocalizedStrings.localize("recap_weight_best_month_title"))

    private val weightAverageGainTitle = LocalizedStrings.replaceFormatTokens(LocalizedStrings.localize("recap_weight_average_title_gain"))


    // colors
    private val colorsByType: Map<RecapType, IntArray> = mapOf(
            RecapType.Start to intArrayOf(Color.rgb(225, 31, 255), Color.rgb(0, 135, 238)),

            RecapType.StepTotal to intArrayOf(Color.rgb(225, 100, 100), Color.rgb(236, 128, 59)),
            RecapType.DistanceTotal to intArrayOf(Color.rgb(225, 153, 100), Color.rgb(236, 188, 59)),
            RecapType.StepChart to intArrayOf(Color.rgb(225, 100, 141), Color.rgb(236, 73, 59)),

            RecapType.DrinkTotal to intArrayOf(Color.rgb(100, 196, 255), Color.rgb(59, 61, 236)),

            RecapType.SavePlasticBottles to intArrayOf(Color.rgb(140, 100, 255), Color.rgb(97, 169, 253)),
            RecapType.SavePlasticBottlesChart to intArrayOf(Color.rgb(61, 43, 251), Color.rgb(59, 141, 236)),

            RecapType.MeasuresAverageLost to intArrayOf(Color.rgb(127, 218, 96), Color.rgb(22, 228, 166)),
            RecapType.BodyScore to intArrayOf(Color.rgb(96, 182, 218), Color.rgb(22, 228, 129)),
            RecapType.MeasuresChart to intArrayOf(Color.rgb(31, 210, 179), Color.rgb(22, 228, 136))
    )

    /**
     * A white with alpha 30 of 255. All three chart pages pass it as the colour of the non-best
     * bars, while the best bar is drawn in solid white.
     */
    private val highlightColor = Color.argb(30, 255, 255, 255)

    /**
     * Splits [input] at the first "%s", inserts [mainPart] there in a larger size and formats
     * the rest with [middlePart] and [lastPart] when present.
     */
    private fun formatSpannable(input: String, mainPart: String, middlePart: String? = null, lastPart: String? = null): SpannableStringBuilder {
        // An empty or null-free empty template comes back unchanged, with no value inserted and no
        // span.
        if (TextUtils.isEmpty(input)) {
            return SpannableStringBuilder(input)
        }

        val spannable = SpannableStringBuilder()
        // Example: "Walked %s steps in %s" with mainPart "1,234" and middlePart "Y" gives
        // firstPart "Walked " and residual " steps in %s". That yields "Walked 1,234 steps in Y",
        // with only "1,234" enlarged.
        val firstPart = input.substringBefore(valueFormat)
        val residualPart = input.substringAfter(valueFormat)

        spannable.append(firstPart)
        spannable.append(mainPart)

        // lastPart is used only together with a non-empty middlePart. If middlePart is empty, the
        // residual is appended raw, so any remaining %s stays literal.
        if (!TextUtils.isEmpty(middlePart)) {
            if (!TextUtils.isEmpty(lastPart)) {
                spannable.append(String.format(residualPart, middlePart, lastPart))
            } else {
                spannable.append(String.format(residualPart, middlePart))
            }
        } else {
            spannable.append(residualPart)
        }

        // The span runs from the end of firstPart over exactly mainPart's length, so text
        // formatted into the residual keeps the normal size. The size is 40 in density-independent
        // pixels, because dip is true.
        spannable.setSpan(AbsoluteSizeSpan(40, true), firstPart.length, firstPart.length + mainPart.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        return spannable
    }

    /**
     * The !! holds because colorsByType has an entry for all ten RecapType values. Adding an enum
     * value without a colour pair makes every bind of it throw.
     */
    private fun getColors(type: RecapType): IntArray {
        return colorsByType[type]!!
    }

    /**
     * Runs on every chart bind, so the 2000 ms Y animation replays each time a chart page is
     * rebound.
     */
    private fun setupChart(chart: BarChart) {
        chart.description.isEnabled = false
        chart.isDoubleTapToZoomEnabled = false
        chart.isHighlightFullBarEnabled = true
        chart.setScaleEnabled(false)

        // An empty no-data text keeps the chart blank, rather than showing a message, until data
        // is set.
        chart.setNoDataText("")

        chart.axisRight.isEnabled = false
        chart.legend.isEnabled = false

        chart.minOffset = 0f
        chart.animateY(2000)
        chart.setExtraBottomOffset(12f)
    }

    //---------------------------------------
    // BOTTLE CHART
    //---------------------------------------

    private fun bindBottleChart(view: View, bottleRecapModel: RecapUtils.BottleRecapModel, @ColorInt color: Int) {
        // The map entries are keyed by month index with the month's count as value. fillBarChart
        // turns these entries into bars.
        val set = bottleRecapModel.bestSavedMonthList.entries
        fillBarChart(view, set, color)
    }

    //---------------------------------------
    // SCALE CHART
    //---------------------------------------

    private fun bindScaleChart(view: View, scaleRecapModel: RecapUtils.ScaleRecapModel, @ColorInt color: Int) {
        val set = scaleRecapModel.bestMeasureMonthList.entries
        fillBarChart(view, set, color)
    }

    //---------------------------------------
    // STEPS CHART
    //---------------------------------------

    private fun bindStepChart(view: View, stepRecapModel: RecapUtils.StepRecapModel, @ColorInt color: Int) {
        val set = stepRecapModel.bestStepMonthList.entries
        fillBarChart(view, set, color)
    }

    /**
     * Shows the six months with the highest values in month order; the best month is drawn
     * white, the others in [color].
     */
    private fun fillBarChart(view: View, set: Set<MutableMap.MutableEntry<Int, Long>>, @ColorInt color: Int) {
        // The callers pass the BarChart itself, and View.findViewById returns the view when its
        // own id matches, so this lookup finds the same chart.
        val chart: BarChart = view.findViewById(cn.pritenix.life.R.id.dataChart)
        setupChart(chart)
        val values = ArrayList<BarEntry>()
        val highlight = ArrayList<BarEntry>()
        val other = ArrayList<BarEntry>()
        for ((key, value) in set) {
            values.add(BarEntry(key.toFloat(), value.toFloat()))
        }

        // Sorts by value, descending. Map keys are distinct, so there is one entry per month.
        // Equal values keep their iteration order, because the sort is stable.
        values.sortWith { o1, o2 -> o2.y.compareTo(o1.y) }
        // Expects at least six entries, since it takes the first six. The sublist is a view, so
        // sorting it below also reorders those slots of values.
        val newValues = values.subList(0, 6)
        // The month key of the highest value, read before the re-sort. It is the one bar that
        // later goes into the white set.
        val topY = newValues[0].x
        // Example: values 6→60, 1→50, 4→40, 2→30, 5→20, 0→10 are the top six, and topY is 6.
        // Re-sorted by month they become 0, 1, 2, 4, 5, 6, and month 6 lands at bar index 5.
        newValues.sortWith { o1, o2 -> o1.x.compareTo(o2.x) }

        for (i in newValues.indices) {
            // Bars sit at consecutive x positions 0 to 5 so they are evenly spaced, even when the
            // chosen months are not consecutive. The real month key rides along as the entry's
            // data.
            val item = BarEntry(i.toFloat(), newValues[i].y, newValues[i].x)

            // Float equality is exact here because both sides come from the same key.toFloat()
            // values.
            if (topY == newValues[i].x) {
                highlight.add(item)
            } else {
                other.add(item)
            }
        }

        // The best month lives in its own data set so it can get a different colour. The other
        // bars form the first set.
        val set1 = MyBarDataSet(other, "")

        set1.setDrawIcons(false)
        set1.setDrawRoundType(MyBarDataSet.DrawRoundType.TOP_BOTTOM)
        set1.color = color
        set1.setDrawValues(false)
        // An alpha of zero makes tap highlights invisible, so touching a bar changes nothing on
        // screen.
        set1.highLightAlpha = 0

        val set2 = MyBarDataSet(highlight, "")
        set2.setDrawIcons(false)
        set2.setDrawRoundType(MyBarDataSet.DrawRoundType.TOP_BOTTOM)
        set2.color = Color.WHITE
        set2.setDrawValues(false)
        set2.highLightAlpha = 0

        val dataSets = ArrayList<IBarDataSet>()
        dataSets.add(set1)
        dataSets.add(set2)

        val data = BarData(dataSets)

        val yAxis = chart.axisLeft
        yAxis.setEnabled(true)
        yAxis.setDrawGridLines(false)
        yAxis.setDrawAxisLine(false)
        yAxis.setDrawLabels(false)
        yAxis.setGranularityEnabled(true)
        yAxis.granularity = 1f
        // Capping the axis at the data maximum makes the tallest bar fill the full chart height.
        yAxis.axisMaximum = data.yMax

        val renderer = RoundedBarRenderer(chart)
        renderer.setCustomAxisRange(true)
        chart.renderer = renderer

        val xAxis = chart.xAxis
        xAxis.setEnabled(true)
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawGridLines(false)
        xAxis.setDrawAxisLine(false)
        xAxis.setDrawLimitLinesBehindData(false)
        xAxis.setAvoidFirstLastClipping(false)
        xAxis.setCenterAxisLabels(false)
        xAxis.setTextColor(Color.WHITE)
        xAxis.textSize = 16f
        xAxis.yOffset = 10f
        // If the font asset cannot be loaded, the stack trace is printed and the axis keeps its
        // default typeface. The chart still renders.
        try {
            val context = NoerdenApp.getContext()
            xAxis.typeface = Typeface.createFromAsset(context.assets, SydalioHelper.getString(context, R.string.fonts_avenirltstd_heavy))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Gets the month-sorted top six together with the month names, so the labels can follow
        // each bar's month rather than its 0 to 5 index.
        xAxis.valueFormatter = LabelAxisFormatter(newValues, monthArr)

        // With bars one unit apart, a width of 0.4 leaves a gap of 0.6 between neighbours.
        data.barWidth = 0.4f

        chart.data = data
        chart.invalidate()
    }

    override fun getItemCount(): Int = mList.size

    /**
     * Two types only share a recycled holder when their ints match, and the ints come from
     * RecapType.
     */
    override fun getItemViewType(position: Int): Int = mList[position].getType()

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A guard for an empty list. RecyclerView does not bind positions beyond getItemCount.
        if (mList.isEmpty()) {
            return
        }

        val recapType = mList[position]
        val colors = getColors(recapType)

        // Fires on every bind, including rebinds while scrolling, with the pair from colorsByType.
        // The receiver gets the position so it can tell which page the colours belong to.
        onColorChange(position, colors, recapType)

        when (recapType) {
            // Start -------------->
            RecapType.Start -> {
                // Holders are reused per view type and several page types share a layout. Branches
                // therefore set the text and visibility of the views they use.
                holder.itemView.findViewById<FontsTextView>(R.id.tvText1).text = String.format(recapTitle, year)
                holder.itemView.findViewById<FontsTextView>(R.id.tvText2).text = recapTitle2
                holder.itemView.findViewById<FontsTextView>(R.id.tvText3).text = String.format(recapTitle3, year)
            }
            // Step Total  -------------->
            RecapType.StepTotal -> {
                holder.itemView.findViewById<ImageView>(R.id.tvIcon).setImageResource(R.drawable.ic_recap_activity)
                // The total is passed as a string to NumberFormatter for display, and the year
                // fills the title's second placeholder.
                holder.itemView.findViewById<FontsTextView>(R.id.tvText1).text = formatSpannable(stepTotalTitle, NumberFormatter.formatIntString(stepRecapModel!!.stepTotal.toString()), year)
                holder.itemView.findViewById<FontsTextView>(R.id.tvText2).text = stepTotalDesc
                holder.itemView.findViewById<FontsTextView>(R.id.tvText2).visibility = View.VISIBLE

                holder.itemView.findViewById<FrameLayout>(R.id.vgNoerdenIo).visibility = View.GONE
                holder.itemView.findViewById<BarChart>(R.id.dataChart).visibility = View.GONE
            }
            // Dist Total  -------------->
            RecapType.DistanceTotal -> {
                holder.itemView.findViewById<ImageView>(R.id.tvIcon).setImageResource(R.drawable.ic_recap_calories)
                // The unit label is appended directly after the converted number, with no space
                // between them.
                val value = UnitConverter.getInstance().convertAndFormat(UnitsType.UNIT_CATEGORY_DISTANCE, NumberFormatter.millisToSeconds(stepRecapModel!!.distanceTotal.toFloat()), 2) + UnitConverter.getInstance().getUnitLabel(UnitsType.UNIT_CATEGORY_DISTANCE)
                holder.itemView.findViewById<FontsTextView>(R.id.tvText1).text = formatSpannable(stepDistanceTitle, value, year)
                holder.itemView.findViewById<FontsTextView>(R.id.tvText2).text = stepDistanceDesc
                holder.itemView.findViewById<FontsTextView>(R.id.tvText2).visibility = View.VISIBLE

                holder.itemView.findViewById<FrameLayout>(R.id.vgNoerdenIo).visibility = View.GONE
                holder.itemView.findViewById<BarChart>(R.id.dataChart).visibility = View.GONE
            }
            // Step Chart  -------------->
            RecapType.StepChart -> {
                holder.itemView.findViewById<ImageView>(R.id.tvIcon).setImageResource(R.drawable.ic_recap_best)
                // The best-month index selects the enlarged month name. The percentage string with
                // "%" appended fills the next placeholder.
                holder.itemView.findViewById<FontsTextView>(R.id.tvText1).text = formatSpannable(stepBestMonthTitle, monthArr[stepRecapModel!!.bestStepMonth], stepRecapModel.performedPercent.toString() + "%")
                holder.itemView.findViewById<FontsTextView>(R.id.tvText2).visibility = View.GONE
                holder.itemView.findViewById<FrameLayout>(R.id.vgNoerdenIo).visibility = View.VISIBLE
                holder.itemView.findViewById<BarChart>(R.id.dataChart).visibility = View.VISIBLE
                // Passes highlightColor as the colour for the non-best bars, while fillBarChart
                // draws the best bar in white.
                bindStepChart(view = holder.itemView.findViewById<BarChart>(R.id.dataChart), stepRecapModel, highlightColor)
            }
            // Drink Total  -------------->
            RecapType.DrinkTotal -> {
                holder.itemView.findViewById<ImageView>(R.id.tvIcon).setImageResource(R.drawable.ic_recap_bottle)
                holder.itemView.findViewById<FontsTextView>(R.id.tvText1).text = formatSpannable(drinkTotalTitle, UnitConverter.getInstance().formatFloatOneDecimal(UnitsType.UNIT_CATEGORY_HYDRATION, bottleRecapModel!!.drinkTotal.toFloat()) + UnitConverter.getInstance().getUnitLabel(UnitsType.UNIT_CATEGORY_HYDRATION), year)
                holder.itemView.findViewById<FontsTextView>(R.id.tvText2).text = drinkTotalDesc
                holder.itemView.findViewById<FontsTextView>(R.id.tvText2).visibility = View.VISIBLE
                holder.itemView.findViewById<FrameLayout>(R.id.vgNoerdenIo).visibility = View.GONE
                holder.itemView.findViewById<BarChart>(R.id.dataChart).visibility = View.GONE
            }
            // Save Plastic Bottles -------------->
            RecapType.SavePlasticBottles -> {
                // No middle or last part is passed, so any placeholder after the first %s in this
                // title stays literal.
                holder.itemView.findViewById<FontsTextView>(R.id.tvText1).text = formatSpannable(savedBottlesTitle, NumberFormatter.formatNumber(bottleRecapModel!!.savedPlasticTotal.toFloat()))
                holder.itemView.findViewById<FontsTextView>(R.id.tvText2).text = savedBottlesSubtitle
                holder.itemView.findViewById<FontsTextView>(R.id.tvText2).visibility = View.VISIBLE
                holder.itemView.findViewById<FontsTextView>(R.id.tvText3).text = savedBottlesSubtitle2
            }
            // Best Month Saved Plastic Bottles -------------->
            RecapType.SavePlasticBottlesChart -> {
                holder.itemView.findViewById<ImageView>(R.id.tvIcon).setImageResource(R.drawable.ic_recap_best)
                holder.itemView.findViewById<FontsTextView>(R.id.tvText1).text = formatSpannable(savedBottlesBestMonthTitle, monthArr[bottleRecapModel!!.bestSavedPlasticMonth], NumberFormatter.formatNumber(bottleRecapModel.bestSavedPlasticCount.toFloat()))
                holder.itemView.findViewById<FontsTextView>(R.id.tvText2).visibility = View.GONE
                holder.itemView.findViewById<FrameLayout>(R.id.vgNoerdenIo).visibility = View.VISIBLE
                holder.itemView.findViewById<BarChart>(R.id.dataChart).visibility = View.VISIBLE
                bindBottleChart(view = holder.itemView.findViewById<BarChart>(R.id.dataChart), bottleRecapModel, highlightColor)
            }
            // Measure Average Lost -------------->
            RecapType.MeasuresAverageLost -> {
                holder.itemView.findViewById<ImageView>(R.id.tvIcon).setImageResource(R.drawable.ic_recap_scale)
                // A positive change selects the gain title, and zero or negative selects the
                // average-lost title. Example: -2.5 gives the lost title with "2.5" and the unit
                // label, since abs drops the sign.
                val prefix = if (scaleRecapModel!!.weightChanged > 0) weightAverageGainTitle else weightAverageTitle
                val value = UnitConverter.getInstance().formatFloatOneDecimal(UnitsType.UNIT_CATEGORY_WEIGHT, abs(scaleRecapModel.weightChanged)) + " " + UnitConverter.getInstance().getUnitLabel(UnitsType.UNIT_CATEGORY_WEIGHT)

                holder.itemView.findViewById<FontsTextView>(R.id.tvText1).visibility = View.GONE
                // This page writes its whole sentence into tvText2 with plain String.format, so
                // nothing is enlarged, and it hides tvText1.
                holder.itemView.findViewById<FontsTextView>(R.id.tvText2).text = String.format(prefix, value, year)
                holder.itemView.findViewById<FrameLayout>(R.id.vgNoerdenIo).visibility = View.GONE
                holder.itemView.findViewById<BarChart>(R.id.dataChart).visibility = View.GONE
            }
            // Body Score  -------------->
            RecapType.BodyScore -> {
                holder.itemView.findViewById<FontsTextView>(R.id.tvText1).visibility = View.VISIBLE
                // tvText1 is made visible first because the shared layout may have been hidden by
                // another bind.
                holder.itemView.findViewById<FontsTextView>(R.id.tvText1).text = String.format(weightAchievementTitle, scaleRecapModel!!.bodyScore)
                holder.itemView.findViewById<FontsTextView>(R.id.tvText2).text = weightAchievementDesc
                holder.itemView.findViewById<FontsTextView>(R.id.tvText2).visibility = View.VISIBLE
                holder.itemView.findViewById<FontsTextView>(R.id.tvText3).visibility = View.GONE
            }

            // Best Month Measures Chart  -------------->
            RecapType.MeasuresChart -> {
                holder.itemView.findViewById<ImageView>(R.id.tvIcon).setImageResource(R.drawable.ic_recap_best)
                holder.itemView.findViewById<FontsTextView>(R.id.tvText1).visibility = View.VISIBLE
                // The month name is enlarged, and the measure count and year fill the next two
                // placeholders in order.
                holder.itemView.findViewById<FontsTextView>(R.id.tvText1).text = formatSpannable(weightBestMonthTitle,
                        monthArr[scaleRecapModel!!.bestMeasureMonth],
                        scaleRecapModel.totalMeasureTime.toString(),
                        year)
                holder.itemView.findViewById<FontsTextView>(R.id.tvText2).visibility = View.GONE
                holder.itemView.findViewById<FrameLayout>(R.id.vgNoerdenIo).visibility = View.VISIBLE
                holder.itemView.findViewById<BarChart>(R.id.dataChart).visibility = View.VISIBLE
                bindScaleChart(view = holder.itemView.findViewById<BarChart>(R.id.dataChart), scaleRecapModel, highlightColor)
            }
        }
    }


    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        /**
         * Reloaded whenever a holder is created, so monthArr is always set before the first bind
         * reads it.
         */
        monthArr = SydalioHelper.getStringArray(mContext.resources, R.array.month_abbreviate)
        val inflater = LayoutInflater.from(mContext)
        /**
         * Both layouts are inflated on each call, and only the one chosen below is kept.
         */
        val text3View: View = inflater.inflate(R.layout.page_item_recap_3_text, parent, false)
        val iconTextChatView: View = inflater.inflate(R.layout.page_item_recap_icon_text_chat, parent, false)
        /**
         * Start, SavePlasticBottles and BodyScore use the three-text layout. The other seven types
         * use the icon, text and chart layout.
         */
        return when (viewType) {
            RecapType.Start.getType() -> ViewHolder(text3View)
            RecapType.StepTotal.getType() -> ViewHolder(iconTextChatView)
            RecapType.DistanceTotal.getType() -> ViewHolder(iconTextChatView)
            RecapType.StepChart.getType() -> ViewHolder(iconTextChatView)
            RecapType.DrinkTotal.getType() -> ViewHolder(iconTextChatView)
            RecapType.SavePlasticBottles.getType() -> ViewHolder(text3View)
            RecapType.SavePlasticBottlesChart.getType() -> ViewHolder(iconTextChatView)
            RecapType.MeasuresAverageLost.getType() -> ViewHolder(iconTextChatView)
            RecapType.BodyScore.getType() -> ViewHolder(text3View)
            RecapType.MeasuresChart.getType() -> ViewHolder(iconTextChatView)
            else -> {
                ViewHolder(text3View)
            }
        }
    }
}
