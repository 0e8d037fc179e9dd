/*
 * Turns one chart group's measurement records into a vertical list of charts, one per metric. The
 * constructor calls loadChartData. That method sets the start time and layout manager, builds the
 * items off the UI thread through buildMeasureItems, then posts back to create the
 * MeasureTypeChartAdapter. Each record becomes one entry per series, and its x value is the
 * record's chart time minus the group's start time. Listeners and appendMeasure reach the charts
 * only once that adapter exists.
 */
package cn.pritenix.uices.main.home.scale.ces.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.pritenix.app.R;
import cn.pritenix.base.BaseViewLayout;
import cn.pritenix.request.response.scale.ScaleAllResponse;
import cn.pritenix.uices.main.home.scale.ces.ScaleMeasureType;
import cn.pritenix.uices.main.home.scale.ces.adapter.ChartGroupPagerAdapter;
import cn.pritenix.uices.main.home.scale.ces.adapter.MeasureTypeChartAdapter;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;

import app.localize.LocalizedStrings;
import app.util.ParseUtils;
import app.util.TaskRunner;

import java.util.ArrayList;
import java.util.List;

public class ChartGroupPagerView extends BaseViewLayout {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private final String tag = "ChartGroupPagerView";
    private ChartGroupPagerAdapter.ChartGroup dataProvider;
    private Context viewContext;
    /**
     * Stays null until the posted block in loadChartData runs, and stays null for good when the
     * group is empty.
     */
    private MeasureTypeChartAdapter adapter;
    /**
     * Cutoff and x-axis origin for every entry. It is set in loadChartData before the background
     * build starts, so buildMeasureItems always sees it.
     */
    private long chartStartTime;


    private MeasureTypeChartAdapter.OnDataSelectedListener valueSelectedListener;
    private MeasureTypeChartAdapter.OnLinkClickListener webLinkClickListener;

    public ChartGroupPagerView(Context context, ChartGroupPagerAdapter.ChartGroup viewModelProvider) {
        super(context);
        this.dataProvider = viewModelProvider;
        this.viewContext = context;
        loadChartData();
    }

    /**
     * Runs on the TaskRunner task, not the UI thread. Returns one item per measure type in
     * ScaleMeasureType order, except that heart rate is left out when none of its values is above
     * zero.
     */
    private List<MeasureTypeChartAdapter.MeasureItem> buildMeasureItems() {
        List<Entry> weightLst = new ArrayList<>();
        List<Entry> bmiLst = new ArrayList<>();
        List<Entry> fatLst = new ArrayList<>();
        List<Entry> muscleLst = new ArrayList<>();
        List<Entry> waterLst = new ArrayList<>();
        List<Entry> visceralFatLst = new ArrayList<>();
        List<Entry> bmrLst = new ArrayList<>();
        List<Entry> boneLst = new ArrayList<>();
        List<Entry> bodyAgeLst = new ArrayList<>();
        List<BarEntry> heartRateLst = new ArrayList<>();

        // Every series gets one entry per kept record, so all ten raw lists have the same length
        // and index i means the same record in each. The reversal loop below relies on this.
        for (ScaleAllResponse.WeekDataBean.DataListBean bean : dataProvider.getData()) {
            long time = bean.getMeasure_time_chart();
            // The scan stops at the first record older than the start time, so only the leading
            // run is charted. For start 1000 and times 1500, 1200, 900, 1300, only 1500 and 1200
            // are kept, giving x values 500 and 200.
            if (time < chartStartTime) {
                break;
            }
            float weight = ParseUtils.parseFloatSafe(bean.getWeight());
            float bmi = ParseUtils.parseFloatSafe(bean.getBmi());
            float bmr = ParseUtils.parseFloatSafe(bean.getBmr());
            float fat = ParseUtils.parseFloatSafe(bean.getFat());
            float muscle = ParseUtils.parseFloatSafe(bean.getMuscle());
            float water = ParseUtils.parseFloatSafe(bean.getWater());
            float visceralFat = ParseUtils.parseFloatSafe(bean.getVisceral_fat());
            float bone = ParseUtils.parseFloatSafe(bean.getBone());
            float bodyAge = ParseUtils.parseFloatSafe(bean.getBody_age());
            float heartRate = ParseUtils.parseFloatSafe(bean.getHeart_rate());
            // The long difference becomes a float x value. The bean is attached as the entry's
            // data so it can be read back through getData, as the shoes check below does.
            float timeSeries = time - chartStartTime;

            weightLst.add(new Entry(timeSeries, weight, bean));
            bmiLst.add(new Entry(timeSeries, bmi, bean));
            fatLst.add(new Entry(timeSeries, fat, bean));
            muscleLst.add(new Entry(timeSeries, muscle, bean));
            waterLst.add(new Entry(timeSeries, water, bean));
            visceralFatLst.add(new Entry(timeSeries, visceralFat, bean));
            bmrLst.add(new Entry(timeSeries, bmr, bean));
            boneLst.add(new Entry(timeSeries, bone, bean));
            bodyAgeLst.add(new Entry(timeSeries, bodyAge, bean));
            heartRateLst.add(new BarEntry(timeSeries, heartRate, bean));
        }


        List<Entry> weightLstSub = new ArrayList<>();
        List<Entry> bmiLstSub = new ArrayList<>();
        List<Entry> fatLstSub = new ArrayList<>();
        List<Entry> muscleLstSub = new ArrayList<>();
        List<Entry> waterLstSub = new ArrayList<>();
        List<Entry> visceralFatLstSub = new ArrayList<>();
        List<Entry> bmrLstSub = new ArrayList<>();
        List<Entry> boneLstSub = new ArrayList<>();
        List<Entry> bodyAgeLstSub = new ArrayList<>();
        List<BarEntry> heartRateLstSub = new ArrayList<>();

        // 倒序；除体重和BMI外，排除y <= 0的数据
        for (int i = weightLst.size() - 1; i >= 0; i--) {
            // Reversing the example above turns x values 500, 200 into 200, 500. Weight and BMI
            // keep every record, so only the other series can end up shorter.
            weightLstSub.add(weightLst.get(i));
            bmiLstSub.add(bmiLst.get(i));
            if (fatLst.get(i).getY() > 0) {
                fatLstSub.add(fatLst.get(i));
            }
            if (muscleLst.get(i).getY() > 0) {
                muscleLstSub.add(muscleLst.get(i));
            }
            if (waterLst.get(i).getY() > 0) {
                waterLstSub.add(waterLst.get(i));
            }
            if (visceralFatLst.get(i).getY() > 0) {
                visceralFatLstSub.add(visceralFatLst.get(i));
            }
            if (bmrLst.get(i).getY() > 0) {
                bmrLstSub.add(bmrLst.get(i));
            }
            if (boneLst.get(i).getY() > 0) {
                boneLstSub.add(boneLst.get(i));
            }
            if (bodyAgeLst.get(i).getY() > 0) {
                bodyAgeLstSub.add(bodyAgeLst.get(i));
            }
            if (heartRateLst.get(i).getY() > 0) {
                heartRateLstSub.add(heartRateLst.get(i));
            }
        }

        // Each list's position here must match the order of ScaleMeasureType.values() and of the
        // label array, because the loop below pairs them by index.
        List<List<? extends Entry>> allMeasureLists = new ArrayList<>();
        allMeasureLists.add(weightLstSub);
        allMeasureLists.add(bmiLstSub);
        allMeasureLists.add(fatLstSub);
        allMeasureLists.add(muscleLstSub);
        allMeasureLists.add(waterLstSub);
        allMeasureLists.add(visceralFatLstSub);
        allMeasureLists.add(bmrLstSub);
        allMeasureLists.add(boneLstSub);
        allMeasureLists.add(bodyAgeLstSub);
        allMeasureLists.add(heartRateLstSub);

        // After reversal, the last weight entry is the first record kept from getData(). Its shoes
        // flag is passed to every item, and an empty weight list gives false.
        boolean withShoesData = weightLstSub.size() > 0 ? ((ScaleAllResponse.WeekDataBean.DataListBean)weightLstSub.get(weightLstSub.size() -1).getData()).isWithShoesData() : false;

        List<MeasureTypeChartAdapter.MeasureItem> measureItems = new ArrayList<>();
        ScaleMeasureType[] types = ScaleMeasureType.values();
        String[] labels = LocalizedStrings.getLabelsWithBpm(viewContext);
        // Stops at whichever of the type and label arrays is shorter, so a type without a label
        // gets no chart.
        for (int i = 0; i < types.length && i < labels.length; i++) {
            List<? extends Entry> entries = allMeasureLists.get(i);
            ScaleMeasureType scaleMeasureType = types[i];
            if (scaleMeasureType == ScaleMeasureType.HeartRate && entries.isEmpty()) {
                continue;
            }
            MeasureTypeChartAdapter.MeasureItem measureItem = new MeasureTypeChartAdapter.MeasureItem();
            measureItem.setTimeSeries(withShoesData);
            measureItem.setTitle(labels[i]);
            measureItem.setMeasureType(scaleMeasureType);
            measureItem.setEntries(entries);
            measureItems.add(measureItem);
        }
        return measureItems;
    }

    public static ChartGroupPagerView newInstance(Context context, ChartGroupPagerAdapter.ChartGroup viewModelProvider) {
        return new ChartGroupPagerView(context, viewModelProvider);
    }


    /**
     * An empty group returns before the layout manager is set and leaves the list without an
     * adapter, so appendMeasure does nothing for it.
     */
    private void loadChartData() {
        if (dataProvider.isEmpty()) {
            return;
        }

        chartStartTime = dataProvider.getStartTime();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        // The items are built on a TaskRunner task. The adapter is then created on the UI thread
        // through post, because views may only be changed there.
        TaskRunner.runTask(new Runnable() {
            @Override
            public void run() {
                List<MeasureTypeChartAdapter.MeasureItem> measureItems = buildMeasureItems();

                post(new Runnable() {
                    @Override
                    public void run() {
                        // Listeners are read at this moment, so setting them after the adapter
                        // exists does not reach it.
                        adapter = new MeasureTypeChartAdapter(viewContext, dataProvider, measureItems);
                        adapter.setDataListener(valueSelectedListener);
                        adapter.setLinkListener(webLinkClickListener);
                        // Caching as many views as there are items keeps every chart row alive
                        // while scrolling instead of rebinding it.
                        recyclerView.setItemViewCacheSize(measureItems.size());
                        recyclerView.setAdapter(adapter);
                    }
                });
            }
        });
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.page_item_scale_chart_group;
    }


    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Adds no entries and only asks the existing adapter to highlight the bean. It ignores beans
     * older than the start time and any call made before the adapter is created.
     */
    public void appendMeasure(ScaleAllResponse.WeekDataBean.DataListBean bean) {
        long time = bean.getMeasure_time_chart();
        if (time < chartStartTime) {
            return;
        }

        if (adapter == null) {
            return;
        }
        adapter.highlightTime(bean);
    }

    public void setOnChartValueSelectedListener(MeasureTypeChartAdapter.OnDataSelectedListener valueSelectedListener) {
        this.valueSelectedListener = valueSelectedListener;
    }

    public void setOnWebLinkClickListener(MeasureTypeChartAdapter.OnLinkClickListener webLinkClickListener) {
        this.webLinkClickListener = webLinkClickListener;
    }


}
