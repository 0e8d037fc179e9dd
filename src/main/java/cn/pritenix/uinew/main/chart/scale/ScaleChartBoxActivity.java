/*
 * Shows a scale-measurement history screen with one line chart on top and a list of per-metric
 * charts below, covering the 7 days, 30 days or 12 months that end at historyTime. onCreate reads
 * the extras, sets up the views and asks ScaleDataProvider for a year of records. onDataLoaded
 * then files those records into dated slots and builds three item lists: week, month and year. The
 * radio group switches between these lists, and showItems puts the first item of the chosen list
 * on the top chart and hands the rest to the adapter. A ScaleHistory event resets historyTime and
 * runs the whole load again.
 */
package cn.pritenix.uinew.main.chart.scale;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import org.greenrobot.eventbus.Subscribe;

import app.bottle.ScaleDataProvider;
import app.localize.LocalizedStrings;
import app.util.DateHelper;
import app.util.ParseUtils;
import app.util.TaskRunner;

import cn.pritenix.base.BaseDialogPlusActivity;
import cn.pritenix.common.chart.ChartConfigurator;
import cn.pritenix.common.chart.MyLineDataSet;
import cn.pritenix.common.utils.DeviceUtils;
import cn.pritenix.common.utils.ScaleCalcHelper;
import cn.pritenix.common.view.CustomTitleView;
import cn.pritenix.event.MessageEvent;
import cn.pritenix.life.R;
import cn.pritenix.storage.greendao.ScaleEntityLocal;
import cn.pritenix.uices.main.home.scale.ces.ScaleMeasureType;
import cn.pritenix.uinew.main.chart.scale.adapter.ScaleChartBoxAdapter;
import cn.pritenix.uinew.main.chart.scale.view.ScaleChartBoxView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

@Deprecated
public class ScaleChartBoxActivity extends BaseDialogPlusActivity {

    /**
     * Title bar; its text is cleared when the screen is opened from history.
     */
    @BindView(R.id.ctv_title)
    CustomTitleView customTitleView;
    /**
     * Top chart; renderChart draws the first item of the selected range here.
     */
    @BindView(R.id.line_chart)
    LineChart lineChart;
    /**
     * Week, month and year selector; its checked-change listener, set in initViews, picks which
     * item list is shown.
     */
    @BindView(R.id.rg_wmy)
    RadioGroup rgWmy;
    /**
     * Holds every item after the first one, with one chart row per metric.
     */
    @BindView(cn.pritenix.app.R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Container that holds only the ScaleChartBoxView header, which initViews replaces on each
     * setup.
     */
    @BindView(cn.pritenix.app.R.id.vg_top_box)
    FrameLayout vgTopBox;

    /**
     * Header card built for the selected historyTime.
     */
    private ScaleChartBoxView headerView;
    private ScaleChartBoxAdapter adapter;
    /**
     * Created lazily by requestData and reused on later reloads, including the one triggered by
     * onMessageEvent.
     */
    private ScaleDataProvider dataLoader;
    private final String tag = "ScaleChartBoxActivity";

    /**
     * End of every range shown; 0 when the extra is missing, and replaced by the loader's latest
     * measure time on a ScaleHistory event.
     */
    private long historyTime;
    private boolean fromHistory;

    /**
     * Built by onDataLoaded. These stay null until the first load finishes, and showItems ignores
     * null, so switching tabs early does nothing.
     */
    private List<ScaleChartBoxAdapter.ScaleChartBoxItem> weekItems;
    private List<ScaleChartBoxAdapter.ScaleChartBoxItem> monthItems;
    private List<ScaleChartBoxAdapter.ScaleChartBoxItem> yearItems;

    /**
     * Passes the end time and the history flag as extras whose keys must match the ones
     * handleIntent reads.
     */
    public static void start(Activity from, long historyTime , boolean fromHistory) {
        Intent intent = new Intent(from, ScaleChartBoxActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("extra_key_history_index", historyTime);
        intent.putExtra("extra_key_from_history", fromHistory);
        from.startActivity(intent);
    }


    @Override
    protected int getLayoutResId() {
        return cn.pritenix.app.R.layout.activity_scale_chart_box;
    }

    /**
     * The left button goes back and the right button opens ScaleHistoryBoxActivity with a null
     * argument.
     */
    @OnClick({R.id.ibtn_left, R.id.ibtn_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibtn_left:
                onBackPressed();
                break;
            case R.id.ibtn_right:
                ScaleHistoryBoxActivity.start(this, null);
                break;
            default:
                break;
        }
    }

    /**
     * handleIntent must run before initViews and requestData, because both use historyTime and
     * fromHistory.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent();
        initViews();
        requestData();
    }

    /**
     * The loader is built only once; each call then asks for a year of data ending at historyTime,
     * and the result arrives through onYearDataLoaded.
     */
    private void requestData() {
        if (dataLoader == null) {
            dataLoader = new ScaleDataProvider(new ScaleDataProvider.ScaleDataListener() {
                @Override
                public void onYearDataLoaded(List<ScaleEntityLocal> data) {
                    onDataLoaded(data);
                }
            });
        }
        String endDate = DateHelper.formatDateTimeValue(new Date(historyTime));
        dataLoader.loadYearDataAsync(endDate);
    }

    /**
     * Returns every ScaleMeasureType in ascending code order. buildItems depends on this order to
     * match types with titles and data rows by index.
     */
    private List<ScaleMeasureType> sortedMeasureTypes() {
        List<ScaleMeasureType> types = Arrays.asList(ScaleMeasureType.values());
        Collections.sort(types, new MeasureTypeComparator());
        return types;
    }

    /**
     * Orders measure types by the integer difference of their codes, so a lower code sorts first.
     */
    private class MeasureTypeComparator implements Comparator<ScaleMeasureType> {
        @Override
        public int compare(ScaleMeasureType lhs, ScaleMeasureType rhs) {
            return lhs.getCode() - rhs.getCode();
        }
    }

    /**
     * Turns per-metric entry pairs into adapter items. Index i selects the sorted measure type,
     * the title at titles[i] and the pair at data.get(i), so all three must use the same order.
     * The loop stops at whichever of types or titles is shorter.
     */
    private List<ScaleChartBoxAdapter.ScaleChartBoxItem> buildItems(List<List[]> data, String[] tips) {
        List<ScaleChartBoxAdapter.ScaleChartBoxItem> items = Collections.synchronizedList(new ArrayList<ScaleChartBoxAdapter.ScaleChartBoxItem>());
        String[] titles = LocalizedStrings.getSummaryLabels(mContext);
        int length = titles.length;
        List<ScaleMeasureType> types = sortedMeasureTypes();
        // Heart rate is shown only when this device check passes.
        boolean hasHearRate = DeviceUtils.hasSensoriOrP1Scale();
        for (int i = 0; i < types.size() && i < length; i++) {
            ScaleMeasureType type = types.get(i);
            // A skipped heart-rate type still advances i. Because of that, the titles and data
            // rows that follow stay matched to their own types.
            if (ScaleMeasureType.HeartRate == type) {
                if (!hasHearRate) {
                    continue;
                }
            }
            ScaleChartBoxAdapter.ScaleChartBoxItem item = new ScaleChartBoxAdapter.ScaleChartBoxItem();
            // Every item is created with view type 3.
            item.setViewType(3);
            item.setMeasureType(type);
            item.setTitle(titles[i]);
            // Slot 0 of each pair holds the real values and slot 1 holds the placeholder points.
            // renderChart later draws the two as separate data sets.
            item.setEntries(data.get(i)[0]);
            item.setCompareEntries(data.get(i)[1]);
            item.setTips(tips);
            items.add(item);
        }
        return items;
    }

    /**
     * Builds items for the day-keyed week or month maps, where each key holds either one record or
     * null. Each metric gets two lists: real positive values, and placeholder points for days
     * without a value. The x position is the day index counted from the oldest day.
     */
    private List<ScaleChartBoxAdapter.ScaleChartBoxItem> buildDailyItems(LinkedHashMap<String, ScaleEntityLocal> data) {
        List<Entry> elWeight = new ArrayList<>();
        List<BarEntry> elBMI = new ArrayList<>();
        List<BarEntry> elFat = new ArrayList<>();
        List<BarEntry> elLBM = new ArrayList<>();
        List<BarEntry> elWater = new ArrayList<>();
        List<BarEntry> elVisceralFat = new ArrayList<>();
        List<BarEntry> elBMR = new ArrayList<>();
        List<BarEntry> elBone = new ArrayList<>();
        List<BarEntry> elBodyAge = new ArrayList<>();
        List<BarEntry> elHeartRate = new ArrayList<>();

        List<Entry> elWeightExtra = new ArrayList<>();
        List<BarEntry> elBMIExtra = new ArrayList<>();
        List<BarEntry> elFatExtra = new ArrayList<>();
        List<BarEntry> elLBMExtra = new ArrayList<>();
        List<BarEntry> elWaterExtra = new ArrayList<>();
        List<BarEntry> elVisceralFatExtra = new ArrayList<>();
        List<BarEntry> elBMRExtra = new ArrayList<>();
        List<BarEntry> elBoneExtra = new ArrayList<>();
        List<BarEntry> elBodyAgeExtra = new ArrayList<>();
        List<BarEntry> elHeartRateExtra = new ArrayList<>();

        // One label per map key, indexed by the same x position as the entries, so tips[0] is the
        // oldest date.
        String[] tips = new String[data.size()];

        int i = 0;
        // Turns true at the first day with a record and never goes back to false. After that, days
        // without weight get no placeholder weight point.
        boolean hasRealData = false;

        List<Map.Entry<String, ScaleEntityLocal>> entryList = new ArrayList<>(data.entrySet());

        // reverse traverse, date from past to now
        ListIterator<Map.Entry<String, ScaleEntityLocal>> iterator = entryList.listIterator(data.size());
        while (iterator.hasPrevious()) {
            Map.Entry<String, ScaleEntityLocal> entry = iterator.previous();
            tips[i] = entry.getKey();

            ScaleEntityLocal scaleEntityLocal = entry.getValue();

            float weight = 0;
            float BMI = 0;
            float fat = 0;
            float water = 0;
            float visceralFat = 0;
            float BMR = 0;
            float bone = 0;
            float bodyAge = 0;
            float heartRate = 0;
            float LBM = 0;

            // A null record leaves every metric at 0, so that day gets only placeholder points.
            if (scaleEntityLocal != null) {
                hasRealData = true;

                weight = ParseUtils.parseFloatSafe(scaleEntityLocal.getWeight());
                BMI = ParseUtils.parseFloatSafe(scaleEntityLocal.getBmi());
                BMR = ParseUtils.parseFloatSafe(scaleEntityLocal.getBmr());

                fat = ParseUtils.parseFloatSafe(scaleEntityLocal.getFat());
                // Lean mass is derived from the parsed weight and fat, not read from the record.
                LBM = ScaleCalcHelper.leanPercent(weight, fat);
                water = ParseUtils.parseFloatSafe(scaleEntityLocal.getWater());
                visceralFat = ParseUtils.parseFloatSafe(scaleEntityLocal.getVisceral_fat());
                bone = ParseUtils.parseFloatSafe(scaleEntityLocal.getBone());
                bodyAge = ParseUtils.parseFloatSafe(scaleEntityLocal.getBody_age());
                heartRate = ParseUtils.parseFloatSafe(scaleEntityLocal.getHeart_rate());
            }

            // Weight placeholders sit at y = 0 and appear only before the first recorded day. For
            // example, in a week with a record only at x = 3, weight placeholders go at x = 0 to 2
            // and nothing goes at x = 4 to 6.
            if (weight > 0) {
                elWeightExtra.add(new Entry(i, weight, scaleEntityLocal));
            } else if (!hasRealData) {
                elWeight.add(new Entry(i, 0, scaleEntityLocal));
            }

            // Each other metric gets a y = 0.001 placeholder on every day where its value is not
            // positive, before or after real data. In that same week, BMI placeholders land at x =
            // 0, 1, 2, 4, 5 and 6.
            if (BMI > 0) {
                elBMIExtra.add(new BarEntry(i, BMI, scaleEntityLocal));
            } else {
                elBMI.add(new BarEntry(i, 0.001f, scaleEntityLocal));
            }
            if (fat > 0) {
                elFatExtra.add(new BarEntry(i, fat, scaleEntityLocal));
            } else {
                elFat.add(new BarEntry(i, 0.001f, scaleEntityLocal));
            }
            if (LBM > 0) {
                elLBMExtra.add(new BarEntry(i, LBM, scaleEntityLocal));
            } else {
                elLBM.add(new BarEntry(i, 0.001f, scaleEntityLocal));
            }
            if (water > 0) {
                elWaterExtra.add(new BarEntry(i, water, scaleEntityLocal));
            } else {
                elWater.add(new BarEntry(i, 0.001f, scaleEntityLocal));
            }
            if (visceralFat > 0) {
                elVisceralFatExtra.add(new BarEntry(i, visceralFat, scaleEntityLocal));
            } else {
                elVisceralFat.add(new BarEntry(i, 0.001f, scaleEntityLocal));
            }
            if (BMR > 0) {
                elBMRExtra.add(new BarEntry(i, BMR, scaleEntityLocal));
            } else {
                elBMR.add(new BarEntry(i, 0.001f, scaleEntityLocal));
            }
            if (bone > 0) {
                elBoneExtra.add(new BarEntry(i, bone, scaleEntityLocal));
            } else {
                elBone.add(new BarEntry(i, 0.001f, scaleEntityLocal));
            }
            if (bodyAge > 0) {
                elBodyAgeExtra.add(new BarEntry(i, bodyAge, scaleEntityLocal));
            } else {
                elBodyAge.add(new BarEntry(i, 0.001f, scaleEntityLocal));
            }
            if (heartRate > 0) {
                elHeartRateExtra.add(new BarEntry(i, heartRate, scaleEntityLocal));
            } else {
                elHeartRate.add(new BarEntry(i, 0.001f, scaleEntityLocal));
            }
            i++;
        }

        // The pair order here is weight, heart rate, BMI, fat, lean mass, water, visceral fat,
        // BMR, bone, body age. It must line up with sortedMeasureTypes and with the summary
        // labels, because buildItems matches them by index.
        List<List[]> arrList = new ArrayList<>();

        arrList.add(new List[]{elWeightExtra, elWeight});
        arrList.add(new List[]{elHeartRateExtra, elHeartRate});

        arrList.add(new List[]{elBMIExtra, elBMI});
        arrList.add(new List[]{elFatExtra, elFat});
        arrList.add(new List[]{elLBMExtra, elLBM});
        arrList.add(new List[]{elWaterExtra, elWater});
        arrList.add(new List[]{elVisceralFatExtra, elVisceralFat});
        arrList.add(new List[]{elBMRExtra, elBMR});
        arrList.add(new List[]{elBoneExtra, elBone});
        arrList.add(new List[]{elBodyAgeExtra, elBodyAge});

        return buildItems(arrList, tips);
    }


    /**
     * Works like buildDailyItems, but each key is a year-month that holds a list of records. Each
     * metric is averaged per month into a synthetic monthEntity, which is then attached to that
     * month's chart points.
     */
    private List<ScaleChartBoxAdapter.ScaleChartBoxItem> buildYearItems(LinkedHashMap<String, List<ScaleEntityLocal>> data) {
        List<Entry> elWeight = new ArrayList<>();
        List<BarEntry> elBMI = new ArrayList<>();
        List<BarEntry> elFat = new ArrayList<>();
        List<BarEntry> elLBM = new ArrayList<>();
        List<BarEntry> elWater = new ArrayList<>();
        List<BarEntry> elVisceralFat = new ArrayList<>();
        List<BarEntry> elBMR = new ArrayList<>();
        List<BarEntry> elBone = new ArrayList<>();
        List<BarEntry> elBodyAge = new ArrayList<>();
        List<BarEntry> elHeartRate = new ArrayList<>();

        List<Entry> elWeightExtra = new ArrayList<>();
        List<BarEntry> elBMIExtra = new ArrayList<>();
        List<BarEntry> elFatExtra = new ArrayList<>();
        List<BarEntry> elLBMExtra = new ArrayList<>();
        List<BarEntry> elWaterExtra = new ArrayList<>();
        List<BarEntry> elVisceralFatExtra = new ArrayList<>();
        List<BarEntry> elBMRExtra = new ArrayList<>();
        List<BarEntry> elBoneExtra = new ArrayList<>();
        List<BarEntry> elBodyAgeExtra = new ArrayList<>();
        List<BarEntry> elHeartRateExtra = new ArrayList<>();

        // One label per month key, with index 0 for the oldest month after the reverse walk.
        String[] tips = new String[data.size()];

        int i = 0;
        boolean hasRealData = false;

        List<Map.Entry<String, List<ScaleEntityLocal>>> entryList = new ArrayList<>(data.entrySet());

        // reverse traverse, date from past to now
        ListIterator<Map.Entry<String, List<ScaleEntityLocal>>> iterator =
                entryList.listIterator(data.size());
        // Walks backward because yearData is filled newest month first.
        while (iterator.hasPrevious()) {
            Map.Entry<String, List<ScaleEntityLocal>> entry = iterator.previous();
            String dateStr = entry.getKey();
            tips[i] = dateStr;
            List<ScaleEntityLocal> entityList = entry.getValue();

            // 合并月数据
            float sumWeight = 0;
            int cntWeight = 0;
            float sumFat = 0;
            int cntFat = 0;
            float sumBMR = 0;
            int cntBMR = 0;
            float sumWater = 0;
            int cntWater = 0;
            float sumVisceralFat = 0;
            int cntVisceralFat = 0;
            float sumBone = 0;
            int cntBone = 0;
            float sumBmi = 0;
            int cntBMI = 0;
            float sumBodyAge = 0;
            int cntBodyAge = 0;
            float sumHeartRate = 0;
            int cntHeartRate = 0;
            // Only the measure time is set when the month has no records. Its metric fields are
            // filled only when there is data.
            ScaleEntityLocal monthEntity = new ScaleEntityLocal();
            monthEntity.setMeasure_time(dateStr);

            float weight = 0;
            float BMI = 0;
            float fat = 0;
            float water = 0;
            float visceralFat = 0;
            float BMR = 0;
            float bone = 0;
            float bodyAge = 0;
            float heartRate = 0;
            float LBM = 0;

            // A null or empty month keeps every average at 0, so it produces placeholders only.
            if (entityList != null && !entityList.isEmpty()) {
                for (ScaleEntityLocal e : entityList) {
                    // Weight and BMI count every record, even one whose value parses to 0. Every
                    // other metric counts only positive values.
                    sumWeight += ParseUtils.parseFloatSafe(e.getWeight());
                    cntWeight++;
                    sumBmi += ParseUtils.parseFloatSafe(e.getBmi());
                    cntBMI++;
                    float fatF = ParseUtils.parseFloatSafe(e.getFat());
                    // Fat, water, visceral fat, BMR, bone, body age and heart rate skip
                    // non-positive readings. For example, fat readings of 20, 0 and 22 average to
                    // 21 over a count of 2.
                    if (fatF > 0) {
                        sumFat += fatF;
                        cntFat++;
                    }
                    float waterF = ParseUtils.parseFloatSafe(e.getWater());
                    if (waterF > 0) {
                        sumWater += waterF;
                        cntWater++;
                    }
                    float visceralF = ParseUtils.parseFloatSafe(e.getVisceral_fat());
                    if (visceralF > 0) {
                        sumVisceralFat += visceralF;
                        cntVisceralFat++;
                    }
                    // bmr会为0
                    float bmrF = ParseUtils.parseFloatSafe(e.getBmr());
                    if (bmrF > 0) {
                        sumBMR += bmrF;
                        cntBMR++;
                    }
                    float boneF = ParseUtils.parseFloatSafe(e.getBone());
                    if (boneF > 0) {
                        sumBone += boneF;
                        cntBone++;
                    }
                    float bodyAgeF = ParseUtils.parseFloatSafe(e.getBody_age());
                    if (bodyAgeF > 0) {
                        sumBodyAge += bodyAgeF;
                        cntBodyAge++;
                    }
                    float hrf = ParseUtils.parseFloatSafe(e.getHeart_rate());
                    if (hrf > 0) {
                        sumHeartRate += hrf;
                        cntHeartRate++;
                    }
                }

                // Each count-zero check gives 0 for a metric with no valid reading, which avoids
                // dividing by zero.
                weight = cntWeight == 0 ? 0.0f : sumWeight / (float) cntWeight;
                BMI = cntBMI == 0 ? 0.0f : sumBmi / (float) cntBMI;
                fat = cntFat == 0 ? 0.0f : sumFat / (float) cntFat;
                // Lean mass comes from the averaged weight and fat, not from averaging per-record
                // lean values.
                LBM = ScaleCalcHelper.leanPercent(weight, fat);
                visceralFat = cntVisceralFat == 0 ? 0.0f : sumVisceralFat / (float) cntVisceralFat;
                BMR = cntBMR == 0 ? 0.0f : sumBMR / (float) cntBMR;
                water = cntWater == 0 ? 0.0f : sumWater / (float) cntWater;
                bone = cntBone == 0 ? 0.0f : sumBone / (float) cntBone;
                bodyAge = cntBodyAge == 0 ? 0.0f : sumBodyAge / (float) cntBodyAge;
                heartRate = cntHeartRate == 0 ? 0.0f : sumHeartRate / (float) cntHeartRate;

                // The averages are stored as strings on monthEntity so that the entry data behaves
                // like a record from storage.
                monthEntity.setWeight("" + weight);
                monthEntity.setBmi("" + BMI);
                monthEntity.setFat("" + fat);
                monthEntity.setLbm("" + LBM);
                monthEntity.setWater("" + water);
                monthEntity.setVisceral_fat("" + visceralFat);
                monthEntity.setBmr("" + BMR);
                monthEntity.setBone("" + bone);
                monthEntity.setBody_age("" + bodyAge);
                monthEntity.setHeart_rate("" + heartRate);
                // Set only for a month that has records, in the same way as the daily version.
                hasRealData = true;
            }

            // The placeholder rules match buildDailyItems. Weight gets y = 0 only before the first
            // month with data, and the other metrics get y = 0.001 whenever their average is not
            // positive.
            if (weight > 0) {
                elWeightExtra.add(new Entry(i, weight, monthEntity));
            } else if (!hasRealData) {
                elWeight.add(new Entry(i, 0, monthEntity));
            }

            if (BMI > 0) {
                elBMIExtra.add(new BarEntry(i, BMI, monthEntity));
            } else {
                elBMI.add(new BarEntry(i, 0.001f, monthEntity));
            }
            if (fat > 0) {
                elFatExtra.add(new BarEntry(i, fat, monthEntity));
            } else {
                elFat.add(new BarEntry(i, 0.001f, monthEntity));
            }
            if (LBM > 0) {
                elLBMExtra.add(new BarEntry(i, LBM, monthEntity));
            } else {
                elLBM.add(new BarEntry(i, 0.001f, monthEntity));
            }
            if (water > 0) {
                elWaterExtra.add(new BarEntry(i, water, monthEntity));
            } else {
                elWater.add(new BarEntry(i, 0.001f, monthEntity));
            }
            if (visceralFat > 0) {
                elVisceralFatExtra.add(new BarEntry(i, visceralFat, monthEntity));
            } else {
                elVisceralFat.add(new BarEntry(i, 0.001f, monthEntity));
            }
            if (BMR > 0) {
                elBMRExtra.add(new BarEntry(i, BMR, monthEntity));
            } else {
                elBMR.add(new BarEntry(i, 0.001f, monthEntity));
            }
            if (bone > 0) {
                elBoneExtra.add(new BarEntry(i, bone, monthEntity));
            } else {
                elBone.add(new BarEntry(i, 0.001f, monthEntity));
            }
            if (bodyAge > 0) {
                elBodyAgeExtra.add(new BarEntry(i, bodyAge, monthEntity));
            } else {
                elBodyAge.add(new BarEntry(i, 0.001f, monthEntity));
            }
            if (heartRate > 0) {
                elHeartRateExtra.add(new BarEntry(i, heartRate, monthEntity));
            } else {
                elHeartRate.add(new BarEntry(i, 0.001f, monthEntity));
            }
            i++;
        }

        // Same pair order as in buildDailyItems, which buildItems requires.
        List<List[]> arrList = new ArrayList<>();

        arrList.add(new List[]{elWeightExtra, elWeight});
        arrList.add(new List[]{elHeartRateExtra, elHeartRate});

        arrList.add(new List[]{elBMIExtra, elBMI});
        arrList.add(new List[]{elFatExtra, elFat});
        arrList.add(new List[]{elLBMExtra, elLBM});
        arrList.add(new List[]{elWaterExtra, elWater});
        arrList.add(new List[]{elVisceralFatExtra, elVisceralFat});
        arrList.add(new List[]{elBMRExtra, elBMR});
        arrList.add(new List[]{elBoneExtra, elBone});
        arrList.add(new List[]{elBodyAgeExtra, elBodyAge});

        return buildItems(arrList, tips);
    }

    /**
     * Runs after the radio group's pending messages, on the UI thread. A null or empty list, such
     * as before the first load, changes nothing.
     */
    private void showItems(final List<ScaleChartBoxAdapter.ScaleChartBoxItem> items) {
        // first item goes to the top chart, the rest to the list
        rgWmy.post(new Runnable() {
            @Override
            public void run() {
                if (items == null || items.isEmpty()) {
                    return;
                }
                // Only the first built item, the one whose type sorts first, goes to the top
                // chart.
                renderChart(items.get(0));
                // subList is a view over items rather than a copy, so the adapter reads the same
                // backing list.
                List<ScaleChartBoxAdapter.ScaleChartBoxItem> justItems = items.subList(1, items.size());
                adapter = new ScaleChartBoxAdapter(ScaleChartBoxActivity.this, justItems);
                recyclerView.setAdapter(adapter);
            }
        });

    }

    /**
     * Missing extras fall back to 0 for the time and false for the flag, and a null intent keeps
     * the field defaults.
     */
    private void handleIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            historyTime = intent.getLongExtra("extra_key_history_index", 0);
            fromHistory = intent.getBooleanExtra("extra_key_from_history", false);
        }
    }

    /**
     * Sorts the loaded records into three sets: one record per day for the last 7 and last 30
     * days, and all records grouped by month for the last 12 months. The work is handed to
     * TaskRunner, and the results are shown through recyclerView.post.
     */
    private void onDataLoaded(final List<ScaleEntityLocal> data) {
        TaskRunner.runTask(new Runnable() {
            @Override
            public void run() {
                // Every window ends at historyTime.
                Date date = new Date(historyTime);

                // 初始化数据
                LinkedHashMap<String, ScaleEntityLocal> weekData = new LinkedHashMap<>();
                LinkedHashMap<String, ScaleEntityLocal> monthData = new LinkedHashMap<>();
                LinkedHashMap<String, List<ScaleEntityLocal>> yearData = new LinkedHashMap<>();

                // 给数据的key一个默认值；
                // 按倒序组织数据,最近的日期在第一个位置添加数据
                for (int i = 0; i < 30; i++) {
                    // Keys are added with a null value, newest day first (i = 0 is historyTime's
                    // day). A day without a record stays null and becomes a placeholder later. The
                    // week map takes only the first 7 of these 30 days.
                    String dateStr = DateHelper.formatDateMinusDays(date, i);
                    if (i < 7) {
                        weekData.put(dateStr, null);
                    }
                    monthData.put(dateStr, null);
                }
                // 添加12个月的数据
                for (int j = 0; j < 12; j++) {
                    // Twelve month keys, with the current month first, in the same newest-first
                    // order the builders reverse.
                    yearData.put(DateHelper.formatMonthsAgo(date, j), null);
                }

                // Records older than these cut-offs are left out of the week and month maps, but
                // every record still reaches yearData.
                long milli6Ago = DateHelper.getMillis6DaysAgo(historyTime);
                long milli29Ago = DateHelper.getMillis29DaysAgo(historyTime);
                // 处理数据
                if (data != null && !data.isEmpty()) {
                    for (ScaleEntityLocal e : data) {
                        String dateStr;

                        // 获取测量时间Long
                        long millis = DateHelper.parseToMillis(e.getMeasure_time());
                        // 获取日期-天
                        dateStr = DateHelper.formatDateOnly(e.getMeasure_time());

                        // Only the first record found for a day is kept, so the order of data
                        // decides which same-day measurement is shown. A day not among the preset
                        // keys gets added as a new key at the end.
                        if (milli6Ago <= millis) {
                            if (weekData.get(dateStr) == null) {
                                weekData.put(dateStr, e);
                            }
                        }
                        if (milli29Ago <= millis) {
                            if (monthData.get(dateStr) == null) {
                                monthData.put(dateStr, e);
                            }
                        }

                        // 添加yearData
                        dateStr = DateHelper.formatYearMonth(e.getMeasure_time());
                        // Every record joins its year-month list. A month not among the twelve
                        // preset keys is added at the end of the map.
                        List<ScaleEntityLocal> yearMonthData = yearData.get(dateStr);
                        if (yearMonthData == null) {
                            yearMonthData = new ArrayList<>();
                        }
                        yearMonthData.add(e);
                        yearData.put(dateStr, yearMonthData);
                    }
                }

                // Week and month go through the same daily builder, and only the key count differs
                // (7 or 30).
                weekItems = buildDailyItems(weekData);
                monthItems = buildDailyItems(monthData);
                yearItems = buildYearItems(yearData);

                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // RadioGroup.check does not fire the listener when the id is already
                        // checked. So an already-checked week button needs a direct showItems
                        // call, while any other state relies on check to trigger the listener.
                        if (cn.pritenix.app.R.id.rb_week == rgWmy.getCheckedRadioButtonId()) {
                            showItems(weekItems);
                        } else {
                            rgWmy.check(cn.pritenix.app.R.id.rb_week);
                        }
                    }
                });
            }
        });
    }


    /**
     * Draws two data sets: the placeholder points from getCompareEntries and the real values from
     * getEntries. Any chart data already present is cleared first, so tab switches replace the old
     * chart.
     */
    private void renderChart(ScaleChartBoxAdapter.ScaleChartBoxItem item) {

        List<Entry> yepValues1 = item.getCompareEntries();
        List<Entry> yepValues2 = item.getEntries();

        if (lineChart.getData() != null &&
                lineChart.getData().getDataSetCount() > 0) {
            lineChart.clear();
        }

        // create a dataset and give it a entity
        MyLineDataSet leftSet = new MyLineDataSet(yepValues1, "");
        // The placeholder set has a transparent zero-width line and only grey circles on the right
        // axis, so empty days show as dots without a connecting line.
        leftSet.setDrawIcons(false);
        leftSet.setHighLightColor(ContextCompat.getColor(lineChart.getContext(), cn.pritenix.app.R.color.color_txt));
        leftSet.setHighlightEnabled(true);
        leftSet.setHighlightLineWidth(1.f);
        leftSet.setDrawHorizontalHighlightIndicator(false);
        leftSet.setHighlightLinesType(MyLineDataSet.HighlightLinesType.TOP_Y);
        leftSet.setColor(Color.TRANSPARENT);
        leftSet.setCircleColor(Color.parseColor("#B6B6B6"));
        leftSet.setDrawCircles(true);
        leftSet.setDrawCircleHole(false);
        leftSet.setLineWidth(0f);
        leftSet.setCircleRadius(3f);
        leftSet.setValueTextSize(9f);
        leftSet.setDrawFilled(false);
        leftSet.setDrawValues(false);
        leftSet.setAxisDependency(YAxis.AxisDependency.RIGHT);

        // create a dataset and give it a entity
        MyLineDataSet rightSet = new MyLineDataSet(yepValues2, "");
        // The real-value set is a blue smoothed line with circles and a fill under the curve.
        rightSet.setDrawIcons(false);
        rightSet.setHighLightColor(ContextCompat.getColor(lineChart.getContext(), cn.pritenix.app.R.color.color_txt));
        rightSet.setHighlightEnabled(true);
        rightSet.setHighlightLineWidth(1.f);
        rightSet.setDrawHorizontalHighlightIndicator(false);
        rightSet.setHighlightLinesType(MyLineDataSet.HighlightLinesType.TOP_Y);
        rightSet.setColor(Color.parseColor("#0087EE"));
        rightSet.setCircleColor(Color.parseColor("#0087EE"));
        rightSet.setDrawCircles(true);
        rightSet.setDrawCircleHole(false);
        rightSet.setLineWidth(2f);
        rightSet.setCircleRadius(3f);
        rightSet.setValueTextSize(9f);
        rightSet.setDrawFilled(true);
        rightSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);

        rightSet.setDrawValues(false);
        // The fill drawable is used only on API level 18 and above; older versions turn the fill
        // off.
        if (Utils.getSDKInt() >= 18) {
            // fill drawable only supported on api level 18 and above
            Drawable drawable = ContextCompat.getDrawable(lineChart.getContext(), cn.pritenix.app.R.drawable.fade_blue);
            rightSet.setFillDrawable(drawable);
        } else {
            rightSet.setDrawFilled(false);
        }

        List<ILineDataSet> arrSets = new ArrayList<>();
        arrSets.add(leftSet);
        arrSets.add(rightSet);

        // create a data object with the datasets
        LineData data = new LineData(arrSets);
        // Axis and label setup, which uses the item's measure type and date tips, runs before
        // setData so the configured chart receives the data.
        ChartConfigurator.getInstance().showScaleChart(lineChart, item.getMeasureType(), data, item.getTips());
        lineChart.setData(data);
        lineChart.invalidate();
    }


    /**
     * Sets up the header card and the list, and wires each radio button to its item list. The
     * lists are null until the data finishes loading.
     */
    private void initViews() {
        if (fromHistory) {
            // The title is blanked when the screen is opened from the history screen.
            customTitleView.setTitle("");
        }

        headerView = new ScaleChartBoxView(this);
        headerView.setDataTime(historyTime);
        headerView.setCardMargins(20, 20, 20, 20);
        vgTopBox.removeAllViews();
        vgTopBox.addView(headerView);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The list does not scroll on its own.
        recyclerView.setNestedScrollingEnabled(false);

        rgWmy.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case cn.pritenix.app.R.id.rb_week:
                        showItems(weekItems);
                        break;
                    case cn.pritenix.app.R.id.rb_month:
                        showItems(monthItems);
                        break;
                    case cn.pritenix.app.R.id.rb_year:
                        showItems(yearItems);
                        break;
                    default:
                        break;
                }
            }
        });
    }


    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        com.sydalio.android.SydalioHelper.initView(name, context, attrs);
        return super.onCreateView(name, context, attrs);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(com.sydalio.android.SydalioHelper.createHelper(newBase));
    }

    /**
     * Runs on the main thread. A ScaleHistory event moves the window end to the loader's latest
     * measure time and reloads everything. dataLoader is already set at this point, because
     * onCreate calls requestData.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        if (messageEvent.getMsgType() == MessageEvent.MessageEventType.ScaleHistory) {
            historyTime = dataLoader.getLatestMeasureTimeMillis();
            requestData();
        }
    }

}
