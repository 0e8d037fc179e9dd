/*
 * Shows a RecyclerView list of measurement history charts, one row per MeasureItem, each with a
 * title, date range, change value, a line or bar chart and a status tip. The adapter reads the
 * user's height, sex and birthday once at construction, and shares them with every holder along
 * with the colors, backgrounds and calculator. bind fills a row and picks the bar chart for heart
 * rate and the line chart for every other type; x values are seconds offset from the group's start
 * time. highlightTime pushes a selected measurement to every created holder, and chart selections
 * flow back through onValueSelected to the data listener and the status tip.
 */
package cn.pritenix.uices.main.home.scale.ces.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pritenix.app.R;
import cn.pritenix.common.chart.ChartConfigurator;
import cn.pritenix.common.chart.MyBarDataSet;
import cn.pritenix.common.chart.MyLineDataSet;
import cn.pritenix.common.consts.UnitsType;
import cn.pritenix.common.fonts.FontsTextView;
import cn.pritenix.common.utils.ScaleCalcHelper;
import cn.pritenix.common.view.LevelTipView;
import cn.pritenix.request.model.ScaleDetailEntity;
import cn.pritenix.request.response.scale.ScaleAllResponse.WeekDataBean.DataListBean;
import cn.pritenix.uices.main.home.scale.ces.ScaleMeasureType;
import cn.pritenix.uices.main.home.scale.ces.view.UpDownTextView;

import com.sydalio.android.SydalioHelper;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Utils;

import app.prefs2.UserInfoPrefs;

import app.util.DateHelper;
import app.util.DebugLog;
import app.util.NumberFormatter;
import app.util.ParseUtils;

import app.localize.LocalizedStrings;

import app.format.UnitConverter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@Deprecated
public class MeasureTypeChartAdapter extends RecyclerView.Adapter<MeasureTypeChartAdapter.MeasureTypeChartViewHolder> {
    private final String tag = "MeasureTypeChartAdapter";
    /**
     * Placeholder shown in the status tip whenever no valid measurement is selected.
     */
    private final String emptyValue = "--";

    private List<MeasureTypeChartViewHolder> viewHolders = new ArrayList<>();
    private List<MeasureItem> items;
    private OnDataSelectedListener dataListener;
    /**
     * Shared by all holders. Each status computation in updateIndexTip overwrites it, so it only
     * reflects the most recent tip.
     */
    private ScaleCalcHelper.ScaleDetailChartData chartData;
    private int colorGrey;
    private int colorNormal;
    private int colorAbnormal;
    private int bgEmpty;
    private int bgNormal;
    private int bgAbnormal;
    private ScaleCalcHelper calcHelper;
    /**
     * Start and end of the shown range in seconds (bind multiplies them by 1000 to build a Date).
     * Every chart's x axis runs from 0 to endTime - startTime.
     */
    private long startTime;
    private long endTime;
    private Context context;
    /**
     * These defaults are replaced by initResources, which the constructor always calls.
     */
    private float height = 170;
    private String gender;
    private boolean isMale = true;
    private int age = 26;
    private ChartGroupPagerAdapter.ChartGroup dataSource;
    private OnLinkClickListener linkListener;
    private ScaleDetailEntity detailEntity;
    /**
     * Time of the measurement last passed to highlightTime, in the units of getMeasure_time_chart.
     * It stays 0 until that call, so first-draw highlights that require a matching time do not
     * happen before a selection.
     */
    private long selectedTime;

    public MeasureTypeChartAdapter(Context context, ChartGroupPagerAdapter.ChartGroup dataSource, List<MeasureItem> items) {
        this.dataSource = dataSource;
        this.items = items;
        startTime = dataSource.getStartTime();
        endTime = dataSource.getEndTime();

        this.context = context;
        // Must come after context is set, because the colors and ScaleCalcHelper need it.
        initResources();
    }

    private void initResources() {
        colorGrey = ContextCompat.getColor(context, R.color.color_9e9e9e);
        colorNormal = ContextCompat.getColor(context, R.color.color_358af2);
        colorAbnormal = ContextCompat.getColor(context, R.color.color_f86b0d);

        bgEmpty = R.drawable.bg_body_comp_empty;
        bgNormal = R.drawable.bg_body_comp_normal;
        bgAbnormal = R.drawable.bg_body_comp_not_normal;

        // Profile values are read once here, so later changes in UserInfoPrefs do not reach this
        // adapter's tip calculations. The link URL, by contrast, re-reads the age on each click.
        height = ParseUtils.parseFloatSafe(UserInfoPrefs.getHeight());
        isMale = UserInfoPrefs.isNotFemale();
        gender = isMale ? "M" : "F";
        age = ScaleCalcHelper.calcAge(UserInfoPrefs.getBirthday());

        calcHelper = new ScaleCalcHelper(context);
    }

    @Override
    public void onBindViewHolder(MeasureTypeChartViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public MeasureTypeChartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_scale_chart, parent, false);
        MeasureTypeChartViewHolder holder = new MeasureTypeChartViewHolder(view);

        // Holders are added here but never removed one by one. The list grows with every created
        // row until onDetachedFromRecyclerView, so highlightTime can reach rows that are not
        // rebound.
        viewHolders.add(holder);

        return holder;
    }

    public void setDataListener(OnDataSelectedListener dataListener) {
        this.dataListener = dataListener;
    }

    public void setLinkListener(OnLinkClickListener linkListener) {
        this.linkListener = linkListener;
    }

    @Override
    public int getItemCount() {
        // A null item list yields an empty list rather than an error.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        viewHolders.clear();
    }

    /**
     * beanTime must not be null. selectedTime is stored before the loop so charts drawn later
     * compare against it. Every created holder is told, including ones that are off screen.
     */
    public void highlightTime(DataListBean beanTime) {
        this.selectedTime = beanTime.getMeasure_time_chart();
        for (MeasureTypeChartViewHolder viewHolder : viewHolders) {
            viewHolder.highlightChart(selectedTime, beanTime);
        }
    }

    public interface OnDataSelectedListener {
        void onItemSelected(DataListBean data);
    }

    public interface OnLinkClickListener {
        void onLinkClicked(String title, String linkUrl);
    }

    /**
     * One chart row: its measure type, its title, the plotted entries, and the change between the
     * first and last positive values.
     */
    public static class MeasureItem {
        private ScaleMeasureType measureType;
        private String title;
        /**
         * Raw list so it can hold either Entry or BarEntry instances. bind passes it on to chart
         * setup without a type check.
         */
        private List entries;
        private float diff = 0f;
        private boolean timeSeries;

        public List getEntries() {
            return entries;
        }

        public float getDiff() {
            return diff;
        }

        public ScaleMeasureType getMeasureType() {
            return measureType;
        }

        public String getTitle() {
            return title;
        }

        public boolean isTimeSeries() {
            return timeSeries;
        }

        /**
         * diff is taken from the first and last entries with Y above 0, skipping zero gaps. For
         * example, Y values 0, 60, 0, 62, 0 give first 60, last 62 and diff 2. If no Y is
         * positive, both loops run to the far end, so diff is the first element's Y minus the
         * last's. A null or empty list keeps the previous diff.
         */
        public void setEntries(List<? extends Entry> entries) {
            this.entries = entries;

            if (entries == null || entries.size() <= 0) {
                return;
            }
            Entry firstValue = null;
            Entry lastValue = null;
            for (int i = 0; i < entries.size(); i++) {
                firstValue = entries.get(i);
                if (firstValue.getY() > 0) {
                    break;
                }
            }

            for (int i = entries.size() - 1; i >= 0; i--) {
                lastValue = entries.get(i);
                if (lastValue.getY() > 0) {
                    break;
                }
            }

            if (lastValue != null && firstValue != null) {
                diff = lastValue.getY() - firstValue.getY();
            }
        }

        public void setTimeSeries(boolean timeSeries) {
            this.timeSeries = timeSeries;
        }

        public void setMeasureType(ScaleMeasureType measureType) {
            this.measureType = measureType;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    public class MeasureTypeChartViewHolder extends RecyclerView.ViewHolder implements OnChartValueSelectedListener {
        @BindView(R.id.tv_measure_type)
        FontsTextView tvMeasureType;
        @BindView(R.id.tv_measure_time)
        FontsTextView tvMeasureTime;
        @BindView(R.id.udtv_diff_chart)
        UpDownTextView udtvDiffChart;
        @BindView(R.id.tv_diff_chart)
        FontsTextView tvDiffChart;
        @BindView(cn.pritenix.life.R.id.line_chart)
        LineChart lineChart;
        @BindView(R.id.bar_chart)
        BarChart barChart;
        @BindView(R.id.v_web_link)
        View vWebLink;
        @BindView(R.id.iv_arrow)
        View vArrow;
        @BindView(R.id.ltv_level)
        LevelTipView tvIndexTip;


        private MeasureItem item;

        /**
         * Views must be bound before the calls below use them. The arrow is shown on every row.
         */
        public MeasureTypeChartViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            udtvDiffChart.setEnableColor(true);
            vArrow.setVisibility(View.VISIBLE);
        }

        /**
         * Both status helpers expect chartData already computed by ScaleCalcHelper.chartFor.
         */
        private int getStatusBg(ScaleCalcHelper.ScaleDetailChartData d) {
            return d.isValueStatusNormal() ? bgNormal : bgAbnormal;
        }

        private int getStatusColor(ScaleCalcHelper.ScaleDetailChartData d) {
            return d.isValueStatusNormal() ? colorNormal : colorAbnormal;
        }

        /**
         * Heart rate path. A chart with no data gets a single new MyBarDataSet and may highlight
         * its last entry. A recycled chart that already has data only swaps in the new values and
         * rescales, leaving highlight and tip unchanged.
         */
        private void setupBarChart(List<BarEntry> entries) {
            barChart.setVisibility(View.VISIBLE);
            lineChart.setVisibility(View.GONE);

            barChart.setOnChartValueSelectedListener(this);
            barChart.getXAxis().setAxisMinimum(0f);
            // X values are seconds from startTime, so the axis spans the whole range even where no
            // bars exist.
            barChart.getXAxis().setAxisMaximum(endTime - startTime);

            if (barChart.getData() == null || barChart.getData().getDataSetCount() <= 0) {

                MyBarDataSet dataSet = new MyBarDataSet(entries, "");
                dataSet.setDrawIcons(false);
                // 十字坐标颜色
                dataSet.setHighLightColor(ContextCompat.getColor(barChart.getContext(), R.color.colorCesScaleCommon));
                dataSet.setHighlightEnabled(true);

                dataSet.setColor(ContextCompat.getColor(barChart.getContext(), R.color.colorCesScaleCommon));
                dataSet.setValueTextSize(9f);
                dataSet.setDrawValues(false);

                ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
                dataSets.add(dataSet);

                BarData data = new BarData(dataSets);


                int entryCount = 48;
                float width = barChart.getXAxis().getAxisMaximum();

                // Bar width is a fixed share of the axis span. With a span of 4800, 0.85 * 4800 /
                // 48 = 85 x units per bar.
                data.setBarWidth(0.85f * width / (entryCount));

                // The y range comes from the data set's min and max, so this call runs after the
                // data set holds the entries.
                ChartConfigurator.getInstance().setupCesScaleChart(barChart, startTime, dataSource.getDays(), dataSet.getYMax(), dataSet.getYMin(), item.getMeasureType());


                // set data
                barChart.setData(data);
                if (entries.size() > 0) {
                    Entry lastEntry = entries.get(entries.size() - 1);
                    Object lastEntryData = lastEntry.getData();
                    // Without attached data there is no bean, so the tip can only show the empty
                    // state.
                    if (lastEntryData == null) {
                        // invalid
                        updateIndexTip(lastEntry.getY() != 0, null);
                    } else {
                        if (lastEntryData instanceof DataListBean) {
                            DataListBean lastData = (DataListBean) lastEntryData;
                            long lastEntryTime = lastData.getMeasure_time_chart();
                            // 当心率最后一个数据非当前时间时，不进行高亮
                            if (item.getMeasureType() == ScaleMeasureType.HeartRate && !lastData.isNoHeartRate() && lastEntryTime == selectedTime) {
                                barChart.highlightValue(lastEntry.getX(), 0, false);
                                updateIndexTip(lastEntry.getY() != 0, lastData);
                            } else {
                                updateIndexTip(false, null);
                            }

                        } else {
                            updateIndexTip(false, null);
                        }
                    }
                }
            } else {
                // Assumes the data set at index 0 is the MyBarDataSet created on the first pass.
                MyBarDataSet dataSet = (MyBarDataSet) barChart.getData().getDataSetByIndex(0);
                dataSet.setValues(entries);
                ChartConfigurator.getInstance().setupCesScaleChart(barChart, startTime, dataSource.getDays(), dataSet.getYMax(), dataSet.getYMin(), item.getMeasureType());

                // The first call recomputes the data's min and max; the second makes the chart
                // recompute its axes before redrawing.
                barChart.getData().notifyDataChanged();
                barChart.notifyDataSetChanged();
            }
        }

        /**
         * Path for every type except heart rate. It has the same fresh-versus-reuse split as
         * setupBarChart, but draws a filled bezier line.
         */
        private void setupLineChart(List<Entry> entries) {
            lineChart.setVisibility(View.VISIBLE);
            barChart.setVisibility(View.GONE);

            lineChart.setOnChartValueSelectedListener(this);
            lineChart.getXAxis().setAxisMinimum(0f);
            lineChart.getXAxis().setAxisMaximum(endTime - startTime);

            if (lineChart.getData() == null || lineChart.getData().getDataSetCount() <= 0) {

                MyLineDataSet dataSet = new MyLineDataSet(entries, "");
                dataSet.setDrawIcons(false);
                // 十字坐标颜色
                dataSet.enableDashedHighlightLine(10f, 5f, 0f);
                dataSet.setHighLightColor(ContextCompat.getColor(lineChart.getContext(), R.color.colorCesScaleCommon));
                dataSet.setHighlightEnabled(true);

                dataSet.setColor(ContextCompat.getColor(lineChart.getContext(), R.color.colorCesScaleCommon));
                dataSet.setDrawHorizontalHighlightIndicator(false);
                dataSet.setHighlightLinesType(MyLineDataSet.HighlightLinesType.BOTTOM_Y);
                // 底部圆圈
                dataSet.setDrawCircles(false);
                dataSet.setDrawCircleHole(false);

                dataSet.setLineWidth(1.5f);
                dataSet.setCircleHoleRadius(0f);
                dataSet.setCircleRadius(7f);
                dataSet.setCircleHoleRadius(4f);

                dataSet.setValueTextSize(9f);
                dataSet.setDrawFilled(true);
                dataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
                dataSet.setDrawValues(false);

                dataSet.setCustomDrawable(ContextCompat.getDrawable(lineChart.getContext(), R.drawable.icon_scale_chart));

                // dataSet2 is the same object as dataSet in both branches. Only the fill differs
                // by API level: the fade drawable on 18 and above, otherwise filling is turned
                // off.
                LineDataSet dataSet2 = null;
                if (Utils.getSDKInt() >= 18) {
                    dataSet2 = dataSet;
                    dataSet2.setFillDrawable(ContextCompat.getDrawable(lineChart.getContext(), R.drawable.fade_blue));
                } else {
                    // fill drawable only supported on api level 18 and above
                    dataSet2 = dataSet;
                    dataSet2.setDrawFilled(false);
                }

                ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
                dataSets.add(dataSet2);

                LineData data = new LineData(dataSets);


                ChartConfigurator.getInstance().setupCesScaleChart(lineChart, startTime, dataSource.getDays(), dataSet2.getYMax(), dataSet2.getYMin(), item.getMeasureType());


                // set data
                lineChart.setData(data);
                if (entries.size() > 0) {
                    Entry lastEntry = entries.get(entries.size() - 1);
                    Object lastEntryData = lastEntry.getData();
                    if (lastEntryData == null) {
                        // invalid
                        updateIndexTip(lastEntry.getY() != 0, null);
                    } else {
                        if (lastEntryData instanceof DataListBean) {
                            DataListBean lastData = (DataListBean) lastEntryData;
                            long lastEntryTime = lastData.getMeasure_time_chart();
                            // 非体重、BMI，当最后一个数据非当前时间时，不进行高亮
                            if (item.getMeasureType() != ScaleMeasureType.Weight && item.getMeasureType() != ScaleMeasureType.BMI && item.isTimeSeries() && lastEntryTime != selectedTime) {
                                updateIndexTip(false, null);
                            } else {
                                lineChart.highlightValue(lastEntry.getX(), 0, false);
                                updateIndexTip(lastEntry.getY() != 0, lastData);
                            }

                        } else {
                            updateIndexTip(false, null);
                        }
                    }
                }

            } else {
                MyLineDataSet dataSet = (MyLineDataSet) lineChart.getData().getDataSetByIndex(0);
                dataSet.setValues(entries);
                ChartConfigurator.getInstance().setupCesScaleChart(lineChart, startTime, dataSource.getDays(), dataSet.getYMax(), dataSet.getYMin(), item.getMeasureType());

                lineChart.getData().notifyDataChanged();
                lineChart.notifyDataSetChanged();
            }
        }

        /**
         * A status is computed only when available is true and the bean is non-null. Every other
         * case shows the grey placeholder on the empty background.
         */
        private void updateIndexTip(boolean available, DataListBean dataCur) {
            if (available) {
                if (dataCur != null) {
                    // valid
                    detailEntity = new ScaleDetailEntity(isMale, age, height, ParseUtils.parseFloatSafe(dataCur.getWeight()), dataCur.getBmi(),
                            dataCur.getFat(), dataCur.getMuscle(), dataCur.getWater(),
                            dataCur.getVisceral_fat(), dataCur.getBmr(), dataCur.getBone(), dataCur.getBody_age());
                    calcHelper.setEntity(detailEntity);
                    // chartFor gives the status text and the normal or abnormal flag for this
                    // row's measure type.
                    chartData = calcHelper.chartFor(item.getMeasureType());
                    tvIndexTip.setLevelTv(chartData.valueHintStatusTxv);
                    tvIndexTip.setLevelTvColor(getStatusColor(chartData));
                    tvIndexTip.setLevelBg(getStatusBg(chartData));
                } else {
                    tvIndexTip.setLevelTv(emptyValue);
                    tvIndexTip.setLevelTvColor(colorGrey);
                    tvIndexTip.setLevelBg(bgEmpty);
                }

            } else {
                // invalid
                tvIndexTip.setLevelTv(emptyValue);
                tvIndexTip.setLevelTvColor(colorGrey);
                tvIndexTip.setLevelBg(bgEmpty);
            }
        }

        /**
         * The tip is reset first so a recycled row never keeps the previous item's status. Chart
         * setup below may then set it again.
         */
        public void bind(int position) {
            item = items.get(position);
            tvMeasureType.setText(item.getTitle());
            Entry lastValue = null;
            updateIndexTip(false, null);

            // startTime and endTime are seconds, hence the * 1000 for Date.
            tvMeasureTime.setText(String.format(SydalioHelper.getString(tvMeasureTime.getContext(), R.string.item_detail_history_date_format),
                    DateHelper.formatDate(new Date(startTime * 1000), "MMM dd"),
                    DateHelper.formatDate(new Date(endTime * 1000), "MMM dd")));

            // The text shows only the size of the change; its sign goes to udtvDiffChart below.
            float absdiffValue = Math.abs(item.getDiff());
            ScaleMeasureType measureType = item.getMeasureType();
            String diffValue = "";
            // These types show whole numbers. The cast truncates, so a diff of 3.8 displays as 3.
            if (measureType == ScaleMeasureType.BMR || measureType == ScaleMeasureType.MetabolicAge || measureType == ScaleMeasureType.HeartRate) {
                // int value
                diffValue = "" + (int) absdiffValue;
            } else {
                diffValue = NumberFormatter.formatWithMaxDigits(absdiffValue, 1);
                if (measureType == ScaleMeasureType.BodyFat || measureType == ScaleMeasureType.Hydration) {
                    diffValue += "%";
                } else if (measureType == ScaleMeasureType.MuscleMass || measureType == ScaleMeasureType.BoneMass) {
                    // Mass types are converted to the user's weight unit with two decimals, and
                    // the unit label is appended.
                    diffValue = UnitConverter.getInstance().formatFloatTwoDecimals(UnitsType.UNIT_CATEGORY_WEIGHT, absdiffValue) + UnitConverter.getInstance().getUnitLabel(UnitsType.UNIT_CATEGORY_WEIGHT);
                } else if (measureType == ScaleMeasureType.Weight) {
                    // unit
                    List entries = item.entries;
                    if (entries != null && entries.size() > 0) {
                        Entry firstEntry = null;
                        for (int i = 0; i < entries.size(); i++) {
                            firstEntry = (Entry) entries.get(i);
                            if (firstEntry.getY() > 0) {
                                break;
                            }
                        }

                        for (int i = entries.size() - 1; i >= 0; i--) {
                            lastValue = (Entry) entries.get(i);
                            if (lastValue.getY() > 0) {
                                break;
                            }
                        }

                        if (lastValue != null) {
                            String lastString = UnitConverter.getInstance().formatFloatTwoDecimals(UnitsType.UNIT_CATEGORY_WEIGHT, lastValue.getY());
                            String firstString = UnitConverter.getInstance().formatFloatTwoDecimals(UnitsType.UNIT_CATEGORY_WEIGHT, firstEntry.getY());
                            diffValue = NumberFormatter.formatOneDecimal(Math.abs(ParseUtils.parseFloatSafe(lastString) - ParseUtils.parseFloatSafe(firstString)));
                            diffValue += UnitConverter.getInstance().getUnitLabel(UnitsType.UNIT_CATEGORY_WEIGHT);
                        }
                    }
                }
            }

            tvDiffChart.setText(diffValue);
            // Receives the signed diff, so the direction shows here even though the text above is
            // absolute.
            udtvDiffChart.setUpDownValue(item.getDiff());

            // The raw list is passed through unchecked; for heart rate it must hold BarEntry
            // values.
            List entries = item.getEntries();
            if (measureType == ScaleMeasureType.HeartRate) {
                // barchart
                setupBarChart(entries);
            } else {
                // linechart
                setupLineChart(entries);
            }

            // The listener reads item at click time, so it follows whatever item the holder was
            // last bound to.
            vWebLink.setOnClickListener(v -> {
                // open http link
                ScaleMeasureType type = item.getMeasureType();
                String linkKey = type.getLinkKey();

                String html = null;
                // A failed lookup is printed and then treated like missing text, so no link opens.
                try {
                    html = LocalizedStrings.localize(linkKey);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (TextUtils.isEmpty(html) || html == null) {
                } else {
                    // The localized text is a format template, filled with the "M" or "F" code and
                    // the age recomputed from the birthday at click time.
                    String url = String.format(html, gender, ScaleCalcHelper.calcAge(UserInfoPrefs.getBirthday()));
                    if (linkListener != null) {
                        linkListener.onLinkClicked(item.getTitle(), url);
                    }
                }
            });
        }

        /**
         * Called through highlightTime. The chart is chosen by the line chart's visibility, so a
         * heart rate row uses the bar chart. highlightValue with true lets the chart call
         * onValueSelected when a point is found, which updates the tip and notifies the data
         * listener.
         */
        public void highlightChart(long selectedTime, DataListBean beanTime) {
            Chart usingChart = lineChart.getVisibility() == View.VISIBLE ? lineChart : barChart;
            if (usingChart != null && usingChart.getData() != null) {
                // Weight and BMI rows always follow the selection, with no shoe or heart rate
                // checks.
                if (item.getMeasureType() == ScaleMeasureType.Weight || item.getMeasureType() == ScaleMeasureType.BMI) {
                    usingChart.highlightValue(selectedTime - startTime, 0, true);
                } else {
                    if (beanTime.isWithShoesData()) {
                        // 穿鞋(shoes)数据点不高亮
                        usingChart.highlightValue(null);
                        updateIndexTip(false, null);
                    } else {
                        // 无心率数据时清除高亮显示
                        if (item.getMeasureType() == ScaleMeasureType.HeartRate && beanTime.isNoHeartRate()) {
                            usingChart.highlightValue(null);
                            updateIndexTip(false, null);
                        } else {
                            usingChart.highlightValue(selectedTime - startTime, 0, true);
                        }
                    }
                }
            }
        }

        /**
         * Runs on taps and on highlights made with the listener enabled. Only entries carrying a
         * DataListBean notify dataListener, and the tip shows a status only when Y is not 0.
         */
        @Override
        public void onValueSelected(Entry e, Highlight h) {
            if (e == null) {
                updateIndexTip(false, null);
                return;
            }

            Object entryData = e.getData();
            if (entryData == null) {
                updateIndexTip(false, null);
            } else {
                if (entryData instanceof DataListBean) {
                    DataListBean data = (DataListBean) entryData;

                    DebugLog.logWarn(tag, "getMeasure_time=" + data.getMeasure_time());

                    if (dataListener != null) {
                        dataListener.onItemSelected(data);
                    }
                    updateIndexTip(e.getY() != 0, data);
                } else {
                    updateIndexTip(false, null);
                }

            }
        }

        /**
         * Deselection leaves the tip and the listener untouched.
         */
        @Override
        public void onNothingSelected() {

        }
    }
}
