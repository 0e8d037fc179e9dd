/*
 * Builds a body-composition score for one scale measurement and shows it as "score/max" with a
 * progress bar and a randomly picked localized description. `setData` works off the UI thread: it
 * walks the measure types in registry order, drops some of them by device and feature flags, and
 * makes one row per remaining type. It counts a point for each row whose chart data exists, has
 * data and is normal. The rows and the score are then posted back to the UI thread. Tapping the
 * score area opens a BodyCompScoreBox that lists those rows, and row clicks go to the item
 * listener. The `calcHelper` and `measureValues` fields are created once and reused by every call.
 */
package cn.pritenix.uinew.main.chart.scale.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pritenix.app.R;
import cn.pritenix.base.BaseViewLayout;
import cn.pritenix.common.fonts.FontsTextView;
import cn.pritenix.common.utils.AppUtils;
import cn.pritenix.common.utils.DeviceUtils;
import cn.pritenix.common.utils.ScaleCalcHelper;
import cn.pritenix.common.view.progress.ThumbProgressBar;
import cn.pritenix.request.model.BodyCompModel;
import cn.pritenix.request.model.ScaleDetailEntity;
import cn.pritenix.storage.greendao.ScaleEntityLocal;
import cn.pritenix.uices.main.home.scale.ces.ScaleMeasureType;
import cn.pritenix.uinew.main.home.adapter.ScaleBoxTableAdapter;

import app.util.ParseUtils;
import app.util.TaskRunner;
import app.prefs2.UserInfoPrefs;
import app.localize.LocalizedStrings;
import app.biometrics.MeasureTypeRegistry;
import app.callback3.ResultListener;
import scale.data.ScaleEntityWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * Deprecate
 */
@Deprecated
public class BodyCompScoreView extends BaseViewLayout {

    @BindView(R.ViewId.tv_score)
    FontsTextView tvScore;
    @BindView(R.ViewId.score_tip)
    FontsTextView scoreTip;
    @BindView(R.ViewId.score_progress)
    ThumbProgressBar scoreProgress;

    private ScaleCalcHelper calcHelper;
    private BodyCompScoreBox scoreBox;
    /**
     * Replaced as a whole on the UI thread by `setData`; it stays null until the first posted
     * result arrives.
     */
    private List<ScaleBoxTableAdapter.ScaleTableDataModel> dataList;
    /**
     * One map reused across calls; `buildMeasureMap` clears and refills it each time.
     */
    private HashMap measureValues;
    /**
     * Passed to the dialog in `showScoreBox`, so `setActivity` must be called before the score
     * area is tapped.
     */
    private Activity activity;
    private ResultListener<ScaleBoxTableAdapter.ScaleTableDataModel> itemClickListener;

    public BodyCompScoreView(Context context) {
        this(context, null);
    }

    public BodyCompScoreView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.view_body_comp_score;
    }

    public void setData(ScaleEntityWrapper entityMain) {
        ScaleEntityLocal entity;
        // A null wrapper or entity is replaced by a fresh ScaleEntityLocal, so rows are still
        // built from whatever an empty entity returns.
        if (entityMain == null || entityMain.getEntity() == null) {
            entity = new ScaleEntityLocal();
        } else {
            entity = entityMain.getEntity();
        }
        // Rows are built off the UI thread into a new list, which is handed to dataList together
        // with the score display on the UI thread, so the list the dialog shows is never mutated.
        TaskRunner.runTask(new Runnable() {
            @Override
            public void run() {
                // A new list is built on every call so rows from an earlier measurement don't
                // accumulate.
                final List<ScaleBoxTableAdapter.ScaleTableDataModel> rows = new ArrayList<ScaleBoxTableAdapter.ScaleTableDataModel>();
                BodyCompModel bodyCompModel = new BodyCompModel(entity);
                // This list fixes the row order in the dialog.
                List<ScaleMeasureType> orderedTypes = MeasureTypeRegistry.getInstance().getOrderedTypes();


                HashMap<ScaleMeasureType, String> measureMap = buildMeasureMap(bodyCompModel);
                // These three flags decide which measure types get rows; they are read once per
                // call.
                boolean isFSC = DeviceUtils.hasSensoriOrP1Scale();
                boolean enableFeature = AppUtils.isFeatureEnabled();
                boolean needFilter = DeviceUtils.isSingleKiliScale();

                // Must come before the loop, because `calcHelper.chartFor` below reads the entity
                // set here.
                setScaleCalcHelper(bodyCompModel);

                int totalScore = 0;
                for (int i = 0; i < orderedTypes.size(); i++) {
                    ScaleMeasureType measureType = orderedTypes.get(i);

                    // With `needFilter`, only BMI and BMR get rows; otherwise every type except
                    // Weight and MuscleMass does.
                    if (needFilter) {
                        if (measureType == ScaleMeasureType.BMI || measureType == ScaleMeasureType.BMR) {

                        } else {
                            continue;
                        }
                    } else {
                        if (measureType == ScaleMeasureType.Weight || measureType == ScaleMeasureType.MuscleMass) {
                            continue;
                        }
                    }
                    // A HeartRate row is kept only when `isFSC` is true and `enableFeature` is
                    // false.
                    if (measureType == ScaleMeasureType.HeartRate && (!isFSC || enableFeature)) {
                        continue;

                    }
                    ScaleBoxTableAdapter.ScaleTableDataModel dataModel = new ScaleBoxTableAdapter.ScaleTableDataModel();
                    dataModel.setTypeName(MeasureTypeRegistry.getInstance().getLabel(measureType));
                    dataModel.setMeasureType(measureType);
                    // The map holds entries for nine types only; any other type gets a null value
                    // here.
                    dataModel.setMeasureValue(measureMap.get(measureType));

                    ScaleCalcHelper.ScaleDetailChartData detailChartData = calcHelper.chartFor(measureType);
                    // Only rows whose chart data is present, has data and is normal add to the
                    // score; other rows still appear in the list.
                    if (detailChartData != null && !detailChartData.isNoData() && detailChartData.isNormal()) {
                        totalScore++;
                    }
                    dataModel.setScaleDetailChartData(detailChartData);

                    rows.add(dataModel);
                }

                // the score is shown out of at most 8
                int max = rows.size() >= 9 ? 8 : rows.size();
                // For example, 10 rows give a max of 8, and 7 rows give a max of 7.
                final int finalTotalScore = totalScore;
                int finalMax = max;
                // `post` moves the result onto the UI thread, where `dataList` and the score views
                // are updated together.
                post(new Runnable() {
                    @Override
                    public void run() {
                        dataList = rows;
                        showScore(finalTotalScore, finalMax);
                    }
                });

            }
        });
    }

    /**
     * Fills the shared map with the string values of nine measure types. Keys are always written,
     * even when `data` is null, in which case every value is null. The same map instance is
     * returned on every call.
     */
    private HashMap<ScaleMeasureType, String> buildMeasureMap(BodyCompModel data) {
        if (measureValues == null) {
            measureValues = new HashMap();
        }
        measureValues.clear();

        String bmiStr = null;
        String fatStr = null;
        String lbmStr = null;
        String hydrationStr = null;
        String visceralFatStr = null;
        String hmrStr = null;
        String boneMassStr = null;
        String metabolicAgeStr = null;
        String heartRateStr = null;
        if (data != null) {
            bmiStr = data.getBmi();
            fatStr = data.getFat();
            lbmStr = data.getLbmStr();
            hydrationStr = data.getWater();
            visceralFatStr = data.getVisceral_fat();
            hmrStr = data.getBmr();
            boneMassStr = data.getBone();
            metabolicAgeStr = data.getBody_age();
            heartRateStr = data.getHeart_rate();
        }
        measureValues.put(ScaleMeasureType.BMI, bmiStr);
        measureValues.put(ScaleMeasureType.BodyFat, fatStr);
        measureValues.put(ScaleMeasureType.LBM, lbmStr);
        measureValues.put(ScaleMeasureType.Hydration, hydrationStr);
        measureValues.put(ScaleMeasureType.VisceralFat, visceralFatStr);
        measureValues.put(ScaleMeasureType.BMR, hmrStr);
        measureValues.put(ScaleMeasureType.BoneMass, boneMassStr);
        measureValues.put(ScaleMeasureType.MetabolicAge, metabolicAgeStr);
        measureValues.put(ScaleMeasureType.HeartRate, heartRateStr);
        return measureValues;
    }

    /**
     * Creates the helper on first use, then gives it a ScaleDetailEntity. That entity combines the
     * user's height, sex and age from preferences with the measurement strings. Only weight is
     * parsed to a float; the other values pass through as strings. `data` is dereferenced without
     * a null check, so it must be non-null.
     */
    private void setScaleCalcHelper(BodyCompModel data) {
        if (calcHelper == null) {
            calcHelper = new ScaleCalcHelper(context);
        }
        float height = ParseUtils.parseFloatSafe(UserInfoPrefs.getHeight());
        // Any user not stored as female is treated as male here.
        boolean male = UserInfoPrefs.isNotFemale();
        int age = ScaleCalcHelper.calcAge(UserInfoPrefs.getBirthday());

        String weightStr = data.getWeight();
        String bmiStr = data.getBmi();
        String fatStr = data.getFat();
        String muscleMassStr = data.getMuscle_mass();
        String hydrationStr = data.getWater();
        String visceralFatStr = data.getVisceral_fat();
        String hmrStr = data.getBmr();
        String boneMassStr = data.getBone();
        String metabolicAgeStr = data.getBody_age();
        String heartRateStr = data.getHeart_rate();
        String bodyTypeStr = data.getBody_type();
        String subcutaneousFatStr = data.getSubcutaneous_fat();
        String skeletalMuscleStr = data.getSkeletal_muscle();
        String germStr = data.getObesity_level();
        ScaleDetailEntity entity = new ScaleDetailEntity(male, age, height,
                ParseUtils.parseFloatSafe(weightStr),
                bmiStr, fatStr, muscleMassStr, hydrationStr, visceralFatStr, hmrStr, boneMassStr, metabolicAgeStr, heartRateStr, bodyTypeStr, subcutaneousFatStr, skeletalMuscleStr, germStr);
        calcHelper.setEntity(entity);
    }

    /**
     * Builds a localization key from a score band plus a random suffix of 1 or 2. Scores below 6
     * use "low_", 6 and 7 use "high_", and 8 or more use "max_". For example, a score of 7 yields
     * "body_score_description_high_1" or "body_score_description_high_2".
     */
    private String buildScoreDescription(int score) {
        String key = "body_score_description_";
        if (score < 6) {
            key += "low_";
        } else if (score < 8) {
            key += "high_";
        } else {
            key += "max_";
        }
        key += (new Random().nextInt(2) + 1);
        return LocalizedStrings.localize(key);
    }

    private void showScore(int score, int total) {
        // With a score of 5 and a total of 8 this shows "5/8", and the progress bar below is set
        // to 5 of a max of 8.
        String scoreStr = String.format("%1$s/%2$s", score, total);
        tvScore.setText(scoreStr);
        scoreTip.setText(buildScoreDescription(score));
        scoreProgress.setMax(total);
        scoreProgress.setProgress(score);

    }

    @OnClick({R.ViewId.vg_score_box})
    public void onViewClicked() {
        showScoreBox();
    }

    /**
     * Dismisses any dialog still held from an earlier tap, so at most one is referenced. It then
     * builds a new one and sets its listener before `setData`, because the dialog hands the
     * listener to its adapter only during the first `setData`.
     */
    private void showScoreBox() {

        if (scoreBox != null) {
            scoreBox.dismiss();
            scoreBox = null;
        }
        scoreBox = new BodyCompScoreBox(activity);
        scoreBox.setOnItemClickListener(new ResultListener<ScaleBoxTableAdapter.ScaleTableDataModel>() {
            @Override
            public void onResult(int position, ScaleBoxTableAdapter.ScaleTableDataModel tag) {
                if (itemClickListener != null) {
                    itemClickListener.onResult(position, tag);
                }
                // The dialog closes after every row click, whether or not an outer listener is
                // set.
                scoreBox.dismiss();
            }
        });
        scoreBox.setData(dataList);
        scoreBox.show();
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Called for each row click in the dialog with the row position and its data model.
     */
    public void setOnItemClickListener(ResultListener<ScaleBoxTableAdapter.ScaleTableDataModel> listener) {
        this.itemClickListener = listener;
    }
}
