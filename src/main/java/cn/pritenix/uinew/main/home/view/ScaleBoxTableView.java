/*
 * Fills a grid of body-measurement rows from a WeightRecord and shows how many of them fall in the
 * normal range. setData builds the row list in a task handed to TaskRunner, choosing measure types
 * by scale kind. It rates each row through a ScaleCalcHelper configured from the user's profile
 * and the record's body composition. It then posts the score and the adapter update to the
 * RecyclerView's queue. The shared static lock keeps two builds from mixing rows in the list.
 */
package cn.pritenix.uinew.main.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import cn.pritenix.app.R;
import cn.pritenix.base.BaseViewLayout;
import cn.pritenix.common.fonts.FontsTextView;
import cn.pritenix.common.utils.ScaleCalcHelper;
import cn.pritenix.common.utils.AppUtils;
import cn.pritenix.common.utils.DeviceUtils;
import cn.pritenix.common.view.recycleview.FakeClickRecyclerView;
import cn.pritenix.request.model.BodyCompModel;
import cn.pritenix.request.model.ScaleDetailEntity;
import cn.pritenix.uices.main.home.scale.ces.ScaleMeasureType;
import cn.pritenix.uinew.main.home.adapter.ScaleBoxTableAdapter;

import app.util.ParseUtils;
import app.util.TaskRunner;

import app.prefs2.UserInfoPrefs;

import app.biometrics.MeasureTypeRegistry;

import app.callback3.ResultListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import homedata.WeightRecord;

/**
 * The deprecated annotation warns callers off this table, though it still builds and binds
 * normally.
 */
@Deprecated
public class ScaleBoxTableView extends BaseViewLayout {
    @BindView(R.id.tv_score)
    FontsTextView tvScore;
    @BindView(R.id.recycler_view)
    FakeClickRecyclerView recyclerView;


    private GridLayoutManager layoutManager;
    /**
     * The lock is static, so builds are serialised across all instances, not just within one view.
     */
    private static final Object LOCK = new Object();
    private ScaleBoxTableAdapter adapter;
    /**
     * The list is created lazily, wrapped as synchronized, and reused: each setData clears it and
     * refills it.
     */
    private List<ScaleBoxTableAdapter.ScaleTableDataModel> dataList;
    private ScaleCalcHelper calcHelper;


    public ScaleBoxTableView(Context context) {
        this(context, null);
    }

    public ScaleBoxTableView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The recyclerView field is already set when the constructor reaches this line, which
        // assumes the base constructor has inflated the layout and bound its views.
        recyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.view_scale_table;
    }

    /**
     * Formats normalSize and allSize as "normal/total", for example 5 and 8 give "5/8".
     */
    private void showScore(int normalSize, int allSize) {
        String score = String.format("%1$s/%2$s", normalSize, allSize);
        tvScore.setText(score);
    }

    /**
     * Creates the helper only once and then replaces its entity on every call. Sex, age and height
     * come from stored profile prefs; weight is parsed to a float, and the remaining values go in
     * as strings from the record.
     */
    private void setScaleCalcHelper(BodyCompModel compModel) {
        if (calcHelper == null) {
            calcHelper = new ScaleCalcHelper(context);
        }
        float height = ParseUtils.parseFloatSafe(UserInfoPrefs.getHeight());
        boolean man = UserInfoPrefs.isNotFemale();
        int age = ScaleCalcHelper.calcAge(UserInfoPrefs.getBirthday());
        String weight = compModel.getWeight();
        String bmi = compModel.getBmi();
        String bodyFat = compModel.getFat();
        String muscleMass = compModel.getMuscle_mass();
        String bodyWater = compModel.getWater();
        String visceralFat = compModel.getVisceral_fat();
        String metabolism = compModel.getBmr();
        String boneMass = compModel.getBone();
        String bodyAge = compModel.getBody_age();
        String heartRate = compModel.getHeart_rate();
        String bodyShape = compModel.getBody_type();
        ScaleDetailEntity scaleDetailEntity = new ScaleDetailEntity(man, age, height, ParseUtils.parseFloatSafe(weight), bmi, bodyFat, muscleMass, bodyWater, visceralFat,
                metabolism, boneMass, bodyAge);

        calcHelper.setEntity(scaleDetailEntity);
    }

    public void setData(WeightRecord record) {
        // All list building runs inside this runnable, while view changes are posted separately to
        // the RecyclerView's queue.
        TaskRunner.runTask(new Runnable() {
            @Override
            public void run() {
                // The lock is held while the list is cleared and refilled. The posted UI work runs
                // later, outside the lock, and reads the same list.
                synchronized (LOCK) {
                    int chartSize = 0;
                    if (dataList == null) {
                        dataList = Collections.synchronizedList(new ArrayList<>());
                    }
                    dataList.clear();

                    List<ScaleMeasureType> measureTypes = MeasureTypeRegistry.getInstance().getOrderedTypes();
                    HashMap<ScaleMeasureType, String> measureTypeMap = record.getMeasureValueMap();
                    boolean isSensoriUser = DeviceUtils.hasSensoriOrP1Scale();
                    boolean isFeature = AppUtils.isFeatureEnabled();
                    boolean isSingleWeightScale = DeviceUtils.isSingleKiliScale();
                    BodyCompModel bodyCompModel = record.getBodyComp();
                    setScaleCalcHelper(bodyCompModel);

                    // Rows follow the registry's ordering, minus the types skipped below.
                    for (int i = 0; i < measureTypes.size(); i++) {
                        ScaleMeasureType measureType = measureTypes.get(i);
                        // Single weight scales list only BMI and BMR; other scales skip weight,
                        // muscle mass and, unless supported, heart rate.
                        if (isSingleWeightScale) {
                            boolean allowBmi = measureType == ScaleMeasureType.BMI;
                            allowBmi = allowBmi || measureType == ScaleMeasureType.BMR;
                            if (!allowBmi) {
                                continue;
                            }
                        } else if (measureType == ScaleMeasureType.Weight ||
                                measureType == ScaleMeasureType.MuscleMass ||
                                (measureType == ScaleMeasureType.HeartRate && !(isSensoriUser && !isFeature))) {
                            continue;
                        }

                        ScaleBoxTableAdapter.ScaleTableDataModel dataModel = new ScaleBoxTableAdapter.ScaleTableDataModel();
                        String title = MeasureTypeRegistry.getInstance().getLabel(measureType);
                        dataModel.setTypeName(title);
                        dataModel.setMeasureType(measureType);
                        // A type missing from the record's map gives a null value, and the row is
                        // still added.
                        String measureValue = measureTypeMap.get(measureType);
                        dataModel.setMeasureValue(measureValue);

                        ScaleCalcHelper.ScaleDetailChartData detailChartData =
                                calcHelper.chartFor(measureType);
                        // Only rows whose chart exists, has data and is normal count toward the
                        // score numerator.
                        if(detailChartData != null && !detailChartData.isNoData() && detailChartData.isNormal()) {
                            chartSize += 1;
                        }
                        dataModel.setScaleDetailChartData(detailChartData);
                        dataList.add(dataModel);
                    }

                    int normalSize = chartSize;
                    int size = dataList.size();
                    // The denominator is capped at 8 once the list reaches 9 rows. For example, 10
                    // rows shows "x/8", while 7 rows shows "x/7"; the numerator is not capped.
                    int allSize = size >= 9 ? 8 : size;
                    // View.post runs the block on the UI thread, which is required for changing
                    // the text view and the RecyclerView.
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            showScore(normalSize, allSize);

                            // Sensori users get three columns and everyone else gets two. The span
                            // count is set on every call because the manager is reused.
                            int spanCount = isSensoriUser ? 3 : 2;
                            if (layoutManager == null) {
                                layoutManager = new GridLayoutManager(context, spanCount);
                            }
                            layoutManager.setSpanCount(spanCount);
                            recyclerView.setLayoutManager(layoutManager);
                            // The adapter is created and attached only once; later calls just push
                            // new data into it.
                            if (adapter == null) {
                                adapter = new ScaleBoxTableAdapter(context);
                                recyclerView.setAdapter(adapter);
                                adapter.setData(bodyCompModel, dataList);
                            } else {
                                adapter.setData(bodyCompModel, dataList);
                            }
                        }
                    });

                }
            }
        });
    }

    /**
     * Hands the parent view on to the RecyclerView, which uses it as its fake-click parent.
     */
    public void setFakeClickParent(View fakeClickParent) {
        recyclerView.setFakeClickParent(fakeClickParent);
    }

    /**
     * The listener is registered on the RecyclerView, not on the adapter.
     */
    public void setOnItemClickListener(ResultListener<ScaleBoxTableAdapter.ScaleTableDataModel> listener){
        recyclerView.setOnItemClickListener(listener);
    }


}
