/*
 * Feeds a RecyclerView of scale-measurement rows described by ScaleChartBoxItem; each item's view
 * type picks one of four holders. These are a header that hosts one shared ScaleChartBoxView, a
 * title row with a range switch, a weight line chart row and a comparison bar chart card. The
 * constructor reads the user's height, sex and age once. The card holder uses them to build a
 * ScaleDetailEntity for its level tip and to fill the placeholders of its help link. Every
 * holder's bind first stores items.get(position) as item, so subclasses must call super.bind
 * before reading it.
 */
package cn.pritenix.uinew.main.chart.scale.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pritenix.app.R;
import cn.pritenix.common.chart.ChartConfigurator;
import cn.pritenix.common.chart.MyBarDataSet;
import cn.pritenix.common.consts.UnitsType;
import cn.pritenix.common.fonts.FontsTextView;
import cn.pritenix.common.utils.ScaleCalcHelper;
import cn.pritenix.common.view.LevelTipView;
import cn.pritenix.request.model.ScaleDetailEntity;
import cn.pritenix.storage.greendao.ScaleEntityLocal;
import cn.pritenix.uices.main.home.scale.ces.ScaleMeasureType;
import cn.pritenix.uices.webview.WebViewActivity;
import cn.pritenix.uinew.main.chart.scale.view.ScaleChartBoxView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BaseEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import app.util.DensityUtils;
import app.util.NumberFormatter;
import app.util.ParseUtils;

import app.prefs2.UserInfoPrefs;

import app.localize.LocalizedStrings;

import app.format.UnitConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the item list by reference, so changes the caller makes to it show only after the adapter
 * is notified; the activity serves as the context for the shared header view, the calculator, dp
 * conversion and web launches.
 */
@Deprecated
public class ScaleChartBoxAdapter extends RecyclerView.Adapter {
    private Activity activity;
    private List<ScaleChartBoxItem> items;
    /**
     * Created on first use and shared by every header row, so only one header container can show
     * it at a time.
     */
    private ScaleChartBoxView chartBoxView;

    public ScaleChartBoxAdapter(Activity activity, List<ScaleChartBoxItem> items) {
        this.activity = activity;
        this.items = items;
        // initData must run before any bind, because the card holder reads the profile fields and
        // calcHelper.
        initData();
    }


    private ScaleChartBoxView getChartBoxView() {
        // Built once with margins of 20 on each side and then reused, so any state set on it
        // survives rebinds.
        if (chartBoxView == null) {
            chartBoxView = new ScaleChartBoxView(activity);
            chartBoxView.setCardMargins(20, 20, 20, 20);
        }
        return chartBoxView;
    }

    /**
     * Fallbacks that initData overwrites during construction; gender has no default and is set
     * only there.
     */
    private float height = 170;
    private int age = 26;
    private boolean isMale = true;
    private String gender;

    /**
     * calcHelper is created once; chartData and detailEntity are overwritten by every card bind
     * that has ScaleEntityLocal data, so they reflect only the most recent such bind.
     */
    private ScaleCalcHelper calcHelper;
    private ScaleCalcHelper.ScaleDetailChartData chartData;
    private ScaleDetailEntity detailEntity;

    private void initData() {
        // The profile is read once, so edits to height, sex or birthday made after construction
        // are not seen until a new adapter is created.
        height = ParseUtils.parseFloatSafe(UserInfoPrefs.getHeight());
        isMale = UserInfoPrefs.isNotFemale();
        // "M" or "F", substituted later into the help link URL.
        gender = isMale ? "M" : "F";
        age = ScaleCalcHelper.calcAge(UserInfoPrefs.getBirthday());


        calcHelper = new ScaleCalcHelper(activity);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows rather than an exception.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Unlike getItemCount, this dereferences items directly; it is only called for positions
        // below the count.
        return items.get(position).getViewType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BaseScaleBoxViewHolder) {
            ((BaseScaleBoxViewHolder) holder).bind(position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseScaleBoxViewHolder viewHolder = null;
        // View types 0 to 3 choose the header box, header title, weight chart and comparison card
        // layouts, and must match the values stored in ScaleChartBoxItem.viewType.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_home_box_viewholder, parent, false);
            viewHolder = new ScaleBoxHeaderBoxViewHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_scale_header_title, parent, false);
            viewHolder = new ScaleBoxHeaderTitleViewHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_scale_weight_chart_box, parent, false);
            viewHolder = new ScaleBoxWeightChartViewHolder(view);
        } else if (viewType == 3) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_scale_comp_chart_box, parent, false);
            viewHolder = new ScaleBoxCompChartViewHolder(view);
        }
        return viewHolder;
    }

    public abstract class BaseScaleBoxViewHolder extends RecyclerView.ViewHolder {

        protected ScaleChartBoxItem item;

        public BaseScaleBoxViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(int position) {
            // Overrides read item right after this call, so super.bind must come first in each of
            // them.
            this.item = items.get(position);
        }
    }


    /**
     * Hosts the shared ScaleChartBoxView inside the viewHolder FrameLayout.
     */
    public class ScaleBoxHeaderBoxViewHolder extends BaseScaleBoxViewHolder {

        @BindView(R.id.viewHolder)
        FrameLayout viewHolder;

        public ScaleBoxHeaderBoxViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void bind(int position) {
            super.bind(position);
            ScaleChartBoxView chartBoxView = getChartBoxView();
            // the shared header view has to leave its previous parent before it is added here
            if (chartBoxView != null) {
                ViewParent parent = chartBoxView.getParent();
                // removeAllViews on the old parent also drops any other children it held, so the
                // header container the view left behind ends up empty.
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(chartBoxView);
                    ((ViewGroup) parent).removeAllViews();
                }
            }
            // Clears this container before adding, so it ends up holding only the shared view.
            viewHolder.removeAllViews();
            viewHolder.addView(chartBoxView);
        }
    }

    /**
     * Shows the item's title and, when the item asks for it, the range radio group.
     */
    public class ScaleBoxHeaderTitleViewHolder extends BaseScaleBoxViewHolder {

        @BindView(cn.pritenix.life.R.id.tv_title)
        FontsTextView tvTitle;

        @BindView(cn.pritenix.life.R.id.rg_wmy)
        RadioGroup rgWmy;

        public ScaleBoxHeaderTitleViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void bind(int position) {
            super.bind(position);
            tvTitle.setText(item.getTitle());
            // The listener is replaced on every bind; the week, month and year buttons map to
            // ranges 0, 1 and 2.
            if (item.isShowRangeSwitch()) {
                rgWmy.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup, int buttonId) {
                        switch (buttonId) {
                            case R.id.rb_year:
                                selectRange(2);
                                break;
                            case R.id.rb_week:
                                selectRange(0);
                                break;
                            case R.id.rb_month:
                                selectRange(1);
                                break;
                            default:
                                break;
                        }
                    }
                });
                rgWmy.setVisibility(View.VISIBLE);
            } else {
                rgWmy.setVisibility(View.GONE);
            }
        }
    }

    private void selectRange(int i) {
    }

    /**
     * Binds a LineChart and hands the item's entries to drawWeightChart on each bind.
     */
    public class ScaleBoxWeightChartViewHolder extends BaseScaleBoxViewHolder {

        @BindView(cn.pritenix.life.R.id.line_chart)
        LineChart lineChart;

        public ScaleBoxWeightChartViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void bind(int position) {
            super.bind(position);
            drawWeightChart(item.getEntries());
        }

        private void drawWeightChart(List<Entry> entries) {
        }

    }

    /**
     * Comparison card: shows the latest value as formatted text, two bar series and a level tip,
     * and opens a help page when the link is tapped.
     */
    public class ScaleBoxCompChartViewHolder extends BaseScaleBoxViewHolder {

        @BindView(R.id.tv_measure_value)
        FontsTextView tvMeasureValue;
        @BindView(R.id.ltv_level)
        LevelTipView tvIndexTip;
        @BindView(R.id.tv_measure_type)
        FontsTextView tvMeasureType;
        @BindView(R.id.bar_chart)
        BarChart barChart;

        @BindView(R.id.vg_card)
        View vgCard;

        public ScaleBoxCompChartViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void bind(int position) {
            super.bind(position);
            ScaleMeasureType measureType = item.getMeasureType();
            // lastValue is 0 both when there are no entries and when the last y is the 0.001
            // marker; in either case the placeholder text is shown.
            float lastValue = item.getLastValue();
            String valueText;
            // BMR, metabolic age and heart rate are shown as whole numbers, and the cast
            // truncates, so 72.8 is passed as 72; heart rate then gets a "bpm" suffix.
            if (measureType == ScaleMeasureType.BMR || measureType == ScaleMeasureType.MetabolicAge || measureType == ScaleMeasureType.HeartRate) {
                valueText = lastValue == 0 ? ScaleCalcHelper.defaultText :
                        NumberFormatter.formatNumber((int) lastValue);
                if (measureType == ScaleMeasureType.HeartRate) {
                    valueText += "bpm";
                }
            } else {
                // All other types get at most one decimal; body fat, hydration and LBM append "%".
                valueText = lastValue == 0 ? ScaleCalcHelper.defaultText : NumberFormatter.formatWithMaxDigits(lastValue, 1);
                if (measureType == ScaleMeasureType.BodyFat || measureType == ScaleMeasureType.Hydration || measureType == ScaleMeasureType.LBM) {
                    valueText += "%";
                } else if (measureType == ScaleMeasureType.MuscleMass || measureType == ScaleMeasureType.BoneMass) {
                    valueText = lastValue == 0 ? ScaleCalcHelper.defaultText :
                            UnitConverter.getInstance().formatFloatTwoDecimals(UnitsType.UNIT_CATEGORY_WEIGHT, lastValue) + UnitConverter.getInstance().getUnitLabel(UnitsType.UNIT_CATEGORY_WEIGHT);
                }
            }
            tvMeasureValue.setText(valueText);
            tvMeasureType.setText(item.getTitle());

            // updateBarChart also refreshes the level tip, so a single call updates the chart and
            // the tip.
            updateBarChart();

            // Only the last row gets an 8 dp bottom margin; for example, with 5 items position 4
            // gets 8 and positions 0 to 3 get 0.
            if (position == items.size() - 1) {
                setCardMargins(12, 4, 12, 8);
            } else {
                setCardMargins(12, 4, 12, 0);
            }
        }

        /**
         * Data set 0 holds the gray comparison bars on the right axis and set 1 the blue current
         * bars; the reuse branch relies on that order and on both sets being present.
         */
        private void updateBarChart() {
            List comEntries = item.getCompareEntries();
            List entries = item.getEntries();
            // A recycled chart still has an earlier item's data, so the values are swapped into
            // the existing sets instead of building new ones.
            if (barChart.getData() != null &&
                    barChart.getData().getDataSetCount() > 0) {
                MyBarDataSet set1 = (MyBarDataSet) barChart.getData().getDataSetByIndex(0);
                set1.setValues(comEntries);
                set1.setAxisDependency(YAxis.AxisDependency.RIGHT);

                set1 = (MyBarDataSet) barChart.getData().getDataSetByIndex(1);
                set1.setValues(entries);

                // Reapplied so the axes and tips follow the new item's measure type.
                ChartConfigurator.getInstance().showScaleChart(barChart, item.getMeasureType(), barChart.getData(), item.getTips());

                // The first call makes the data recompute its bounds from the new values, and the
                // second makes the chart redo its layout from them.
                barChart.getData().notifyDataChanged();
                barChart.notifyDataSetChanged();
            } else {
                // The first build styles both sets alike except for color and axis; icons,
                // highlighting and value labels are all turned off.
                MyBarDataSet set1 = new MyBarDataSet(comEntries, "");
                set1.setDrawIcons(false);
                set1.setHighlightEnabled(false);
                set1.setDrawRoundType(MyBarDataSet.DrawRoundType.TOP_BOTTOM);
                set1.setHighlightRatio(0.3f);
                set1.setColor(Color.parseColor("#B6B6B6"));
                set1.setValueTextSize(9);
                set1.setDrawValues(false);
                set1.setAxisDependency(YAxis.AxisDependency.RIGHT);

                MyBarDataSet set2 = new MyBarDataSet(entries, "");
                set2.setDrawIcons(false);
                set2.setHighlightEnabled(false);
                set2.setDrawRoundType(MyBarDataSet.DrawRoundType.TOP_BOTTOM);
                set2.setHighlightRatio(0.3f);
                set2.setColor(Color.parseColor("#0087EE"));
                set2.setValueTextSize(9);
                set2.setDrawValues(false);

                ArrayList<IBarDataSet> dataSets = new ArrayList<>();
                dataSets.add(set1);
                dataSets.add(set2);


                BarData data = new BarData(dataSets);
                data.setBarWidth(0.3f);
                // Here showScaleChart gets the new data before it is attached with setData,
                // whereas the reuse branch passes the data already on the chart.
                ChartConfigurator.getInstance().showScaleChart(barChart, item.getMeasureType(), data, item.getTips());
                barChart.setData(data);
            }

            // The tip reads the data attached to whichever final entry getLastEntry selects.
            updateIndexTip(item.getEntryData());
        }

        /**
         * Null or any object that is not a ScaleEntityLocal shows the placeholder text in gray on
         * the empty background.
         */
        private void updateIndexTip(Object data) {
            if (data == null || !(data instanceof ScaleEntityLocal)) {
                tvIndexTip.setLevelTv(ScaleCalcHelper.defaultText);
                tvIndexTip.setLevelTvColor(ScaleCalcHelper.grayColor);
                tvIndexTip.setLevelBg(ScaleCalcHelper.emptyBgRes);
                return;
            }

            ScaleEntityLocal entityLocal = (ScaleEntityLocal) data;

            // Combines the profile read at construction with this reading; only the weight is
            // parsed from text, and the other readings pass straight through.
            detailEntity = new ScaleDetailEntity(
                    isMale,
                    age,
                    height,
                    ParseUtils.parseFloatSafe(entityLocal.getWeight()),
                    entityLocal.getBmi(),
                    entityLocal.getFat(),
                    entityLocal.getMuscle(),
                    entityLocal.getWater(),
                    entityLocal.getVisceral_fat(),
                    entityLocal.getBmr(),
                    entityLocal.getBone(),
                    entityLocal.getBody_age()
            );

            // setEntity must come before chartFor, which rates the entity for this card's measure
            // type; the result supplies the tip's text, color and background.
            calcHelper.setEntity(detailEntity);
            chartData = calcHelper.chartFor(item.getMeasureType());


            tvIndexTip.setLevelTv(chartData.getStatusText());
            tvIndexTip.setLevelTvColor(chartData.getTextColor());
            tvIndexTip.setLevelBg(chartData.getBgDrawableId());
        }

        /**
         * Does nothing unless vgCard is a FrameLayout; dp values go through DensityUtils.dp2px and
         * are truncated to whole pixels by the int casts below.
         */
        private void setCardMargins(int leftDp, int topDp, int rightDp, int bottomDp) {
            if (!(vgCard instanceof FrameLayout)) return;


            float leftPx = DensityUtils.dp2px(activity, leftDp);
            float topPx = DensityUtils.dp2px(activity, topDp);
            float rightPx = DensityUtils.dp2px(activity, rightDp);
            float bottomPx = DensityUtils.dp2px(activity, bottomDp);

            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) vgCard.getLayoutParams();
            // Missing params are replaced with full-width, wrap-content ones, so the margins still
            // take effect.
            if (layoutParams == null) {
                layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT);
            }

            layoutParams.setMargins((int) leftPx, (int) topPx, (int) rightPx, (int) bottomPx);

            vgCard.setLayoutParams(layoutParams);
        }

        @OnClick(R.id.vg_link)
        public void onViewClicked() {
            // The link key is localized into a URL template whose first two placeholders receive
            // gender and age, for example "M" and 26.
            String tlb = item.getMeasureType().getLinkKey();
            String url = null;
            try {
                url = LocalizedStrings.localize(tlb);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A failed lookup, caught and printed above, leaves url null; that case and an empty
            // result both return without opening a page.
            if (TextUtils.isEmpty(url) || url == null) return;
            url = String.format(
                    url,
                    gender,
                    age
            );
            WebViewActivity.launch(activity,
                    item.getTitle(), url);
        }
    }

    /**
     * Row model; entries and compareEntries are raw lists whose elements must be Entry objects,
     * because getLastEntry casts them.
     */
    public static class ScaleChartBoxItem {
        private String title;
        private String[] tips;
        private List entries;
        private List compareEntries;
        private ScaleMeasureType measureType;
        /**
         * Must be 0 to 3 to match a layout in onCreateViewHolder.
         */
        private int viewType;
        private int count;
        private boolean showRangeSwitch;

        public String getTitle() {
            return title;
        }

        public String[] getTips() {
            return tips;
        }

        public List getEntries() {
            return entries;
        }

        public List getCompareEntries() {
            return compareEntries;
        }

        /**
         * Returns the payload of the selected final entry; updateIndexTip needs it to be a
         * ScaleEntityLocal to show a rating.
         */
        public Object getEntryData() {
            BaseEntry lastEntry = getLastEntry();
            return lastEntry == null ? null : lastEntry.getData();
        }

        /**
         * Picks the later of the two lists' final entries by x and prefers entries on a tie. A
         * last x of 5 in entries and 7 in compareEntries returns the compare entry, while 5 and 5
         * returns the entries one. It returns null when both lists are null or empty.
         */
        public Entry getLastEntry() {
            Entry eLast = null;
            if (entries != null && !entries.isEmpty()) {
                eLast = (Entry) entries.get(entries.size() - 1);
            }

            if (compareEntries != null && !compareEntries.isEmpty()) {
                Entry cLast = (Entry) compareEntries.get(compareEntries.size() - 1);
                if (eLast == null || cLast.getX() > eLast.getX()) {
                    eLast = cLast;
                }
            }
            return eLast;
        }

        public float getLastValue() {
            BaseEntry eLast = getLastEntry();

            if (eLast == null) return 0;

            float value = eLast.getY();
            // 0.001 is treated as no value
            if (value == 0.001F) {
                value = 0;
            }

            return value;
        }

        public ScaleMeasureType getMeasureType() {
            return measureType;
        }

        public int getViewType() {
            return viewType;
        }

        public boolean isShowRangeSwitch() {
            return showRangeSwitch;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTips(String[] tips) {
            this.tips = tips;
        }

        public void setEntries(List entries) {
            this.entries = entries;
        }

        public void setCompareEntries(List compareEntries) {
            this.compareEntries = compareEntries;
        }

        public void setMeasureType(ScaleMeasureType measureType) {
            this.measureType = measureType;
        }

        public void setViewType(int viewType) {
            this.viewType = viewType;
        }
    }


}
