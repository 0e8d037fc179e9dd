/*
 * Shows a yearly recap as a paged list of RecyclerView cards, each position's RecapType picking
 * both its layout and how it is filled. getItemViewType hands the type's number to
 * onCreateViewHolder, which inflates the matching layout and also loads the shared strings, month
 * abbreviations and theme color into lateinit fields. onBindViewHolder then fills the card from
 * the scale, bottle or step model and reports a color pair through colorCallback. RecyclerView
 * creates a holder before binding it, so those fields are set before any bind reads them. Chart
 * cards send their model's per-key totals through renderBarChart, which keeps the six largest and
 * paints the largest white.
 */
package cn.pritenix.uinew.main.home.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import cn.pritenix.NoerdenApp
import cn.pritenix.app.R
import cn.pritenix.common.chart.MyBarDataSet
import cn.pritenix.common.chart.RoundedBarRenderer
import cn.pritenix.common.fonts.FontsTextView
import cn.pritenix.common.utils.RecapUtils.BottleRecapModel
import cn.pritenix.common.utils.RecapUtils.ScaleRecapModel
import cn.pritenix.common.utils.RecapUtils.StepRecapModel
import cn.pritenix.common.view.RunningTextView

import com.sydalio.android.SydalioHelper
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet

import app.chart.LabelAxisFormatter
import app.format.UnitConverter
import app.util.NumberFormatter

/**
 * The three models are nullable, but each bind branch dereferences the model it needs with !!, so
 * recapTypes may only hold types whose model was supplied. colorCallback receives the adapter
 * position, two colors (stop, then start) and the type being bound.
 */
class RecapBoxAdapter(
    private var context: Context,
    private var recapTypes: ArrayList<RecapType>,
    private var scaleModel: ScaleRecapModel?,
    private var bottleModel: BottleRecapModel?,
    private var stepModel: StepRecapModel?,
    private var colorCallback: (position: Int, colorStop: Int, colorStart: Int, type: RecapType) -> Unit
) : RecyclerView.Adapter<RecapBoxAdapter.ViewHolder>() {
    /**
     * Each number is both the view type returned by getItemViewType and the key matched in
     * onCreateViewHolder, so the numbers must stay distinct; for example MeasuresChart (3) gets
     * the view_recap_chart layout.
     */
    enum class RecapType(val type: Int) {
        Start1(0),
        Start2(1),
        MeasuresAverageLost(2),
        MeasuresChart(3),
        MeasuresGoal(4),
        BottleTotal(5),
        SavePlasticBottles(6),
        SavePlasticBottlesChart(7),
        StepTotal(8),
        StepChart(9)
    }

    /**
     * Runs on every renderBarChart call, so the 2000 ms Y animation replays each time a chart card
     * is bound. The empty no-data text means a chart with no data draws nothing, and
     * extraBottomOffset leaves room for the x labels that renderBarChart pushes down with yOffset.
     */
    private fun initBarChart(mChart: BarChart) {
        mChart.apply {
            description.isEnabled = false
            setDoubleTapToZoomEnabled(false)
            setHighlightFullBarEnabled(true)
            setScaleEnabled(false)
            setNoDataText("")
            axisRight.isEnabled = false
            legend.isEnabled = false
            setMinOffset(0f)
            animateY(2000)
            extraBottomOffset=12f
        }
    }

    /**
     * Shrinks recapIV to 75% of its laid-out size, for example 400x300 to 300x225. It is called
     * through post, so width and height are measured values rather than 0.
     */
    private fun resizeRecapImage(holder: ViewHolder) {
        // The tag stored under recapIV's own id marks the image as already shrunk, so rebinding a
        // recycled holder does not shrink it again to 56%.
        if (holder.itemView.findViewById<ImageView>(R.id.recapIV).getTag(R.id.recapIV) == true) {
            return
        }
        val width = holder.itemView.findViewById<ImageView>(R.id.recapIV).width
        val height = holder.itemView.findViewById<ImageView>(R.id.recapIV).height
        // New LinearLayout params hold only the size, replacing whatever params the image had
        // before.
        val params = LinearLayout.LayoutParams(
            (width * 0.75).toInt(),
            (height * 0.75).toInt()
        )
        holder.itemView.findViewById<ImageView>(R.id.recapIV).layoutParams = params
        holder.itemView.findViewById<ImageView>(R.id.recapIV).setTag(R.id.recapIV, true)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Filled in onCreateViewHolder and read during binding; reading one before the first create
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var bestMonthTitle: String
    private lateinit var totalMeasuresText: String
    private lateinit var measuresYearDescription: String
    private lateinit var drankTitle: String
    private lateinit var waterYearText: String
    private lateinit var bottleYearDescription: String
    private lateinit var savedTotalTitle: String
    private lateinit var plasticBottlesUnit: String
    private lateinit var savedTotalDescription: String
    private lateinit var plasticSavedText: String
    private lateinit var walkedTitle: String
    private lateinit var stepYearDescription: String
    private lateinit var averageLostTitle: String
    private lateinit var averageGainTitle: String

    /**
     * Indexed directly by the models' month numbers and passed to LabelAxisFormatter, so every
     * month index used must fall inside this array.
     */
    private lateinit var monthNames: Array<String>
    /**
     * Stays 0 until onCreateViewHolder loads it.
     */
    @ColorInt
    private var themeColor: Int = 0

    /**
     * Used as a RunningTextView converter: the value arrives as Any, is turned into its string
     * form and formatted by NumberFormatter.formatIntString; formatSavedPlastic and
     * formatStepTotal work the same way.
     */
    private fun formatBottleTotal(value: Any): String {
        val bestBottleTotal = value.toString()
        return NumberFormatter.formatIntString(bestBottleTotal)
    }

    /**
     * The value must be an Int at runtime, since the cast fails for any other type, including
     * null.
     */
    private fun formatDrinkTotal(value: Any?): String {
        return UnitConverter.getInstance().formatIntValue(
            4,
            value as Int
        )
    }

    private fun formatSavedPlastic(value: Any): String {
        val plasticTotal = value.toString()
        return NumberFormatter.formatIntString(plasticTotal)
    }

    private fun formatStepTotal(value: Any): String {
        val stepTotal = value.toString()
        return NumberFormatter.formatIntString(stepTotal)
    }

    /**
     * The suffix is appended right after the formatted number, with no separator added here; the
     * caller passes the txt_step string.
     */
    private fun formatStepWithUnit(stepSuffix: String, value: Any): String {
        var stepTotal = value.toString()
        stepTotal = NumberFormatter.formatIntString(stepTotal)
        return stepTotal+ stepSuffix
    }

    /**
     * Passes the model's per-key entry set on unchanged; bindScaleChart and bindStepChart do the
     * same with their own maps.
     */
    private fun bindBottleChart(
        itemView: View,
        bottleModel: BottleRecapModel,
        @ColorInt color: Int
    ) {
        val listData = bottleModel.bestSavedMonthList
        val entries = listData.entries
        renderBarChart(itemView, entries, color)
    }

    private fun bindScaleChart(itemView: View, scaleModel: ScaleRecapModel, @ColorInt color: Int) {
        val listData = scaleModel.bestMeasureMonthList
        val entries = listData.entries
        renderBarChart(itemView, entries, color)
    }

    private fun bindStepChart(itemView: View, stepModel: StepRecapModel, @ColorInt color: Int) {
        val listData = stepModel.bestStepMonthList
        val entries = listData.entries

        renderBarChart(itemView, entries, color)
    }

    /**
     * Builds a six-bar chart from a key-to-value map. The six largest values are chosen, shown in
     * ascending key order and labelled through monthNames. The single largest is drawn white, the
     * rest in the given color.
     */
    private fun renderBarChart(
        itemView: View,
        set: Set<Map.Entry<Int, Long>>,
        @ColorInt color: Int
    ) {
        // Callers pass the chart view itself, and findViewById on a view returns that view when
        // its own id matches.
        val chart = itemView.findViewById<BarChart>(cn.pritenix.life.R.id.dataChart)
        initBarChart(chart)

        // xAxisEntries holds every map entry with x as the key and y as the value; the other two
        // lists receive the split bars.
        val xAxisEntries = ArrayList<BarEntry>()
        val othersEntries = ArrayList<BarEntry>()
        val bestEntries = ArrayList<BarEntry>()
        for (entry in set) {
            val key: Int = entry.key
            val yValue = entry.value
            xAxisEntries.add(BarEntry(key.toFloat(), yValue.toFloat()))
        }
        // highest values first, the best month is the first one
        xAxisEntries.sortWith(java.util.Comparator { o1, o2 -> o2.y.compareTo(o1.y) })
        // subList(0, 6) needs at least six entries and throws otherwise. It is a view backed by
        // xAxisEntries, so the sort below reorders those six in place.
        val subList = xAxisEntries.subList(0, 6)
        // Read before the re-sort, while the first element is still the largest value. The sort is
        // stable, so equal values keep the map's iteration order and the earlier one wins.
        val bestMonth = subList[0].x
        // Example: values {0:5, 1:9, 2:3, 3:8, 4:1, 5:7, 6:6} give top six keys 1, 3, 5, 6, 0, 2
        // with best key 1; sorted by key they become 0, 1, 2, 3, 5, 6.
        subList.sortWith(java.util.Comparator { o1, o2 -> o1.x.compareTo(o2.x) })
        for (index in subList.indices) {
            val y = subList[index].y
            val x = subList[index].x
            // Bars sit at positions 0 to 5 so they are evenly spaced whatever the keys are, and
            // the original key is kept as the entry's data.
            val barEntry = BarEntry(index.toFloat(), y,x)
            // Map keys are unique, so exactly one bar lands in bestEntries; in the example above
            // that is the bar at index 1.
            if (bestMonth == subList[index].x) {
                bestEntries.add(barEntry)
            } else {
                othersEntries.add(barEntry)
            }
        }
        // Two data sets let the best bar take its own color (white) while the others use the
        // caller's color; values, icons and highlight are hidden on both.
        val dataSet1 = MyBarDataSet(othersEntries, "")
        dataSet1.setDrawIcons(false)
        dataSet1.drawRoundType= MyBarDataSet.DrawRoundType.TOP_BOTTOM
        dataSet1.color = color
        dataSet1.setDrawValues(false)
        dataSet1.highLightAlpha = 0
        val dataSet2 = MyBarDataSet(bestEntries, "")
        dataSet2.setDrawIcons(false)
        dataSet2.drawRoundType= MyBarDataSet.DrawRoundType.TOP_BOTTOM
        dataSet2.color = Color.WHITE
        dataSet2.setDrawValues(false)
        dataSet2.highLightAlpha = 0

        val dataSets = ArrayList<IBarDataSet>()
        dataSets.add(dataSet1)
        dataSets.add(dataSet2)

        val data = BarData(dataSets)

        //left axis
        val yAxis = chart.axisLeft
        yAxis.isEnabled = true
        yAxis.setDrawGridLines(false)
        yAxis.setDrawAxisLine(false)
        yAxis.setDrawLabels(false)
        yAxis.isGranularityEnabled = true
        yAxis.granularity = 1f
        // yMax covers both data sets, so the tallest bar reaches the top of the axis.
        yAxis.axisMaximum = data.yMax
        // Replaces the chart's default renderer with RoundedBarRenderer, flagged for a custom axis
        // range.
        val customAxisRenderer = RoundedBarRenderer(chart)
        customAxisRenderer.isCustomAxisRange=true
        chart.renderer = customAxisRenderer

        //bottom axis
        val xAxis = chart.xAxis
        xAxis.isEnabled = true
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawGridLines(false)
        xAxis.setDrawAxisLine(false)
        xAxis.setDrawLimitLinesBehindData(false)
        xAxis.setAvoidFirstLastClipping(false)
        xAxis.setCenterAxisLabels(false)
        xAxis.textColor = Color.WHITE
        xAxis.textSize = 16f
        xAxis.yOffset=10f
        // If the font asset cannot be loaded, the stack trace is printed and the axis keeps its
        // default typeface.
        try {
            val context = NoerdenApp.getContext()
            xAxis.typeface = Typeface.createFromAsset(
                context.assets,
                SydalioHelper.getString(context, R.string.fonts_avenirltstd_heavy)
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Receives the key-sorted subList, which lines up with bar positions 0 to 5.
        val valueFormatter = LabelAxisFormatter(subList, monthNames)
        xAxis.valueFormatter = valueFormatter

        // Bars sit one unit apart, so a width of 0.4 leaves a 0.6 gap between neighbours.
        data.barWidth = .4f
        chart.data = data
        chart.invalidate()
    }

    override fun getItemCount(): Int {
        return recapTypes.size
    }

    /**
     * This number reaches onCreateViewHolder as its second parameter (named pos there), and
     * RecyclerView only reuses holders within the same number.
     */
    override fun getItemViewType(pos: Int): Int {
        return recapTypes[pos].type
    }

    /**
     * p1 is the adapter position; it is both the index into recapTypes and the position reported
     * through colorCallback.
     */
    override fun onBindViewHolder(holder: ViewHolder, p1: Int) {
        if (recapTypes.isEmpty()) {
            return
        }
        val type = recapTypes[p1]
        when (type) {
            RecapType.Start1 -> {
                colorCallback.invoke(p1, Color.rgb(240, 68, 79), Color.rgb(240, 68, 79),type)
            }

            // Start2 only resizes its image; it reads no model.
            RecapType.Start2 -> {
                // Example: density 2.0 or 3.0 leaves a remainder of 0 and the image is shrunk,
                // while 2.625 leaves it at full size.
                val scaleFactor: Float =
                    context.resources.displayMetrics.density
                // shrink the image only on whole-number screen densities
                if (scaleFactor % 1 == 0.0f) {
                    // post defers the resize until after layout, so resizeRecapImage sees measured
                    // sizes.
                    holder.itemView.findViewById<ImageView>(R.id.recapIV).post(Runnable {
                        resizeRecapImage(holder)
                    })
                }
                colorCallback.invoke(p1, Color.rgb(255, 129, 46), Color.rgb(255, 129, 46),type)
            }

            RecapType.MeasuresAverageLost -> {
                colorCallback.invoke(p1, themeColor, themeColor,type)
                var title: String = averageLostTitle//giam trung binh
                // Any weightChanged that is not above 0, including exactly 0, keeps the lost
                // title.
                if (scaleModel!!.weightChanged > 0) {
                    title = averageGainTitle//tang trung binh
                }
                holder.itemView.findViewById<FontsTextView>(R.id.titleFTV).text = title
                // The change is formatted to one decimal and followed by a space and the unit
                // label, both from UnitConverter with the same argument 0.
                val content =
                    (UnitConverter.getInstance()
                        .formatFloatOneDecimal(0, scaleModel!!.weightChanged)
                        + " " + UnitConverter.getInstance().getUnitLabel(0))

                holder.itemView.findViewById<RunningTextView>(R.id.valueFTV).text =content
            }

            RecapType.MeasuresChart -> {
                colorCallback.invoke(p1, Color.rgb(255, 129, 46), Color.rgb(255, 129, 46),type)
                // Background and title color are set on every bind; each type has its own view
                // type, so these changes never carry into another card type's holder.
                holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.color_FF812E))
                holder.itemView.findViewById<FontsTextView>(R.id.titleFTV).setTextColor(Color.rgb(202,88,14))
                holder.itemView.findViewById<FontsTextView>(R.id.titleFTV).text = (
                        bestMonthTitle
                        + '\n' + monthNames[scaleModel!!.bestMeasureMonth])

                holder.itemView.findViewById<RunningTextView>(R.id.valueFTV).text = (scaleModel!!.bestMeasureTime.toString() + totalMeasuresText)
                holder.itemView.findViewById<FontsTextView>(R.id.subTitleFTV).visibility = View.VISIBLE
                // Example: a totalMeasureTime of 299 leaves the subtitle empty, while 300 fills
                // the yearly description.
                if (scaleModel!!.totalMeasureTime >= 300) {
                    var content = measuresYearDescription
                    try {
                        // If formatting throws, the unformatted template string is shown instead.
                        content = String.format(content,scaleModel!!.totalMeasureTime)
                    } catch (ignored: Exception) {
                    }
                    holder.itemView.findViewById<FontsTextView>(R.id.subTitleFTV).text = (content)
                } else {
                    holder.itemView.findViewById<FontsTextView>(R.id.subTitleFTV).text = ("")
                }
                val chart = holder.itemView.findViewById<BarChart>(R.id.dataChart)
                // The chart view is passed where bindScaleChart expects an itemView, which works
                // through the self-match noted in renderBarChart.
                bindScaleChart(chart, scaleModel!!, Color.rgb(202,88,14))

            }

            RecapType.MeasuresGoal -> {
                colorCallback.invoke(p1, Color.rgb(0, 50, 89), Color.rgb(0, 50, 89),type)
                // Uses bestAchievedMonth, not bestMeasureMonth, to pick the month name.
                holder.itemView.findViewById<FontsTextView>(R.id.titleFTV).text = (
                        bestMonthTitle
                        + '\n' + monthNames[scaleModel!!.bestAchievedMonth])
            }

            RecapType.BottleTotal -> {
                holder.itemView.findViewById<RunningTextView>(R.id.valueFTV).runningDuration = 2000
                holder.itemView.findViewById<RunningTextView>(R.id.valueFTV).textConverter =
                    RunningTextView.Converter { o ->
                        formatBottleTotal(o)
                    }
                colorCallback.invoke(p1, Color.rgb(4, 200, 113), Color.rgb(0, 220, 122),type)
                holder.itemView.findViewById<FontsTextView>(R.id.titleFTV).text = drankTitle
                // This converter is the one set when setTextRunning is called below, so the
                // running value goes through formatDrinkTotal and must be an Int.
                holder.itemView.findViewById<RunningTextView>(R.id.valueFTV).textConverter =
                    RunningTextView.Converter { o ->
                        formatDrinkTotal(o)
                    }
                holder.itemView.findViewById<RunningTextView>(R.id.valueFTV).setTextRunning(
                    0,
                    bottleModel!!.drinkTotal, true
                )
                // The unit label comes from UnitConverter with the same argument 4 that
                // formatDrinkTotal uses.
                holder.itemView.findViewById<RunningTextView>(R.id.valueUnitFTV).text = UnitConverter.getInstance().getUnitLabel(4)
               holder.itemView.findViewById<FontsTextView>(R.id.unitFTV).text = waterYearText
                holder.itemView.findViewById<FontsTextView>(R.id.subTitleFTV).text = bottleYearDescription
            }

            // BottleTotal, SavePlasticBottles and StepTotal share the view_recap_message1 layout
            // but keep separate view types. The text colors and background changed here therefore
            // stay with this type's holders.
            RecapType.SavePlasticBottles -> {
                holder.itemView.findViewById<RunningTextView>(R.id.valueFTV).runningDuration = 2000
                holder.itemView.findViewById<RunningTextView>(R.id.valueFTV).textConverter =
                    RunningTextView.Converter { o ->
                        formatSavedPlastic(o)
                    }
                colorCallback.invoke(p1, themeColor, themeColor,type)
                holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.color_0087DA))
                holder.itemView.findViewById<FontsTextView>(R.id.titleFTV).setTextColor(context.getResources().getColor(R.color.color_97d2ff))
                holder.itemView.findViewById<FontsTextView>(R.id.unitFTV).setTextColor(context.getResources().getColor(R.color.color_97d2ff))
                holder.itemView.findViewById<FontsTextView>(R.id.titleFTV).text = savedTotalTitle
                holder.itemView.findViewById<RunningTextView>(R.id.valueFTV).setTextRunning(
                    0,
                    bottleModel!!.savedPlasticTotal, true
                )
                holder.itemView.findViewById<FontsTextView>(R.id.unitFTV).text = plasticBottlesUnit
                holder.itemView.findViewById<FontsTextView>(R.id.subTitleFTV).text = savedTotalDescription
            }

            RecapType.SavePlasticBottlesChart -> {
                colorCallback.invoke(p1, Color.rgb(0, 50, 89), Color.rgb(0, 50, 89),type)
                holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.color_003259))
                holder.itemView.findViewById<FontsTextView>(R.id.titleFTV).setTextColor(Color.rgb(0,107,190))
                holder.itemView.findViewById<FontsTextView>(R.id.titleFTV).text = (
                        bestMonthTitle
                                + "\n "+ monthNames[bottleModel!!.bestSavedPlasticMonth])
                // The count is shown as static text, not through setTextRunning.
                holder.itemView.findViewById<RunningTextView>(R.id.valueFTV).text = (
                    bottleModel!!.bestSavedPlasticCount.toString()+ ' ' + plasticSavedText)
                holder.itemView.findViewById<FontsTextView>(R.id.subTitleFTV).visibility = View.GONE
                val chart = holder.itemView.findViewById<BarChart>(R.id.dataChart)
                bindBottleChart(chart, bottleModel!!, Color.rgb(0,34,60))
            }

            RecapType.StepTotal -> {
                holder.itemView.findViewById<RunningTextView>(R.id.valueFTV).runningDuration = 2000
                holder.itemView.findViewById<RunningTextView>(R.id.valueFTV).textConverter =
                    RunningTextView.Converter { o ->
                        formatStepTotal(o)
                    }
                colorCallback.invoke(p1, Color.rgb(4, 200, 113), Color.rgb(0, 220, 122),type)
                holder.itemView.findViewById<FontsTextView>(R.id.titleFTV).text = walkedTitle
                holder.itemView.findViewById<RunningTextView>(R.id.valueFTV).setTextRunning(
                    0,
                    stepModel!!.stepTotal, true
                )
                // The shared layout's unit label is hidden because steps have no unit text.
                holder.itemView.findViewById<RunningTextView>(R.id.valueUnitFTV).visibility = View.GONE
                holder.itemView.findViewById<FontsTextView>(R.id.unitFTV).text = stepYearDescription
                holder.itemView.findViewById<FontsTextView>(R.id.subTitleFTV).text = ("")
            }

            RecapType.StepChart -> {
                holder.itemView.findViewById<RunningTextView>(R.id.valueFTV).runningDuration = 2000
                // The txt_step string goes to formatStepWithUnit, which appends it after the
                // number.
                val prefixText = SydalioHelper.getString(context.resources, R.string.txt_step)
                holder.itemView.findViewById<RunningTextView>(R.id.valueFTV).textConverter =
                    RunningTextView.Converter { o ->
                        formatStepWithUnit(prefixText,o)
                    }
                colorCallback.invoke(p1, themeColor, themeColor,type)
                // The background is the theme color loaded in onCreateViewHolder.
                holder.itemView.setBackgroundColor(themeColor)
                holder.itemView.findViewById<FontsTextView>(R.id.titleFTV).text = (
                        bestMonthTitle
                                + "\n "+ monthNames[stepModel!!.bestStepMonth])
                holder.itemView.findViewById<RunningTextView>(R.id.valueFTV).setTextRunning(
                    0,
                    stepModel!!.bestStepCount, true
                )
                holder.itemView.findViewById<FontsTextView>(R.id.subTitleFTV).visibility = View.GONE
                val chart = holder.itemView.findViewById<BarChart>(R.id.dataChart)
                bindStepChart(chart, stepModel!!, Color.rgb(0,111,195))
            }
        }
    }

    /**
     * Reloads every shared string, the month array and the theme color each time a holder is
     * created, then picks one of the inflated layouts by view type. Chart types (3, 7, 9) share
     * view_recap_chart and message types (5, 6, 8) share view_recap_message1.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, pos: Int): ViewHolder {
        bestMonthTitle = SydalioHelper.getString(context.resources, R.string.recap_common_title_your_best_month)
        totalMeasuresText = SydalioHelper.getString(context.resources, R.string.recap_scale_total_measures)
        measuresYearDescription = SydalioHelper.getString(context.resources, R.string.recap_scale_description_this_year)
        drankTitle = SydalioHelper.getString(context.resources, R.string.recap_bottle_title_you_drank)
        waterYearText = SydalioHelper.getString(context.resources, R.string.recap_bottle_of_water_this_year)
        bottleYearDescription = SydalioHelper.getString(context.resources, R.string.recap_bottle_description_this_year)
        savedTotalTitle = SydalioHelper.getString(context.resources, R.string.recap_bottle_title_total_saved)
        plasticBottlesUnit = SydalioHelper.getString(context.resources, R.string.recap_bottle_plastic_bottles)
        savedTotalDescription = SydalioHelper.getString(context.resources, R.string.recap_bottle_description_total_saved)
        plasticSavedText = SydalioHelper.getString(context.resources, R.string.recap_bottle_plastic_bottles_saved)
        walkedTitle = SydalioHelper.getString(context.resources, R.string.recap_step_title_you_walked)
        stepYearDescription = SydalioHelper.getString(context.resources, R.string.recap_step_description_this_year)
        averageLostTitle = SydalioHelper.getString(context.resources, R.string.recap_scale_average_lost)
        averageGainTitle = SydalioHelper.getString(context.resources, R.string.recap_scale_average_gain)
        monthNames = SydalioHelper.getStringArray(context.resources, R.array.month_abbreviate)
        themeColor = ContextCompat.getColor(context, R.color.color_0087DA)

        val inflater = LayoutInflater.from(context)

        val view = inflater.inflate(R.layout.view_recap_chart, viewGroup, false)
        val view1 = inflater.inflate(R.layout.view_recap_message1, viewGroup, false)
        val view2 = inflater.inflate(R.layout.view_recap_start, viewGroup, false)
        val view3 = inflater.inflate(R.layout.view_recap_start2, viewGroup, false)
        val view4 = inflater.inflate(R.layout.view_recap_measure_lost, viewGroup, false)
        val view5 = inflater.inflate(R.layout.view_recap_measure_goal, viewGroup, false)

        when (pos) {
            RecapType.Start1.type -> return ViewHolder(view2)

            RecapType.Start2.type -> return ViewHolder(view3)

            RecapType.MeasuresAverageLost.type -> return ViewHolder(view4)

            RecapType.MeasuresChart.type -> return ViewHolder(view)

            RecapType.MeasuresGoal.type -> return ViewHolder(view5)

            RecapType.BottleTotal.type -> return ViewHolder(view1)

            RecapType.SavePlasticBottles.type -> return ViewHolder(view1)

            RecapType.SavePlasticBottlesChart.type -> return ViewHolder(view)

            RecapType.StepTotal.type -> return ViewHolder(view1)

            RecapType.StepChart.type -> return ViewHolder(view)
        }
        // Any view type not listed above falls back to the chart layout.
        return ViewHolder(view)
    }
}
