/*
 * Builds a yearly recap of weighing, water-bottle and step records for the account id read from
 * AccountPrefs. It also decides whether the recap card may be shown. The constructor fixes the
 * date ranges and the account id, and initFields snapshots the profile and scale-capability values
 * that body scoring reads later. shouldShowRecap allows display only inside a fixed date window,
 * only while an announcement flag is unread, and only when at least one data threshold is met.
 * loadRecapAsync runs the three threshold checks again inside a TaskRunner task, builds each model
 * only when its own threshold passes, and hands all three to a RecapCallback, where the per-month
 * maps are keyed 0 to 11.
 */
package cn.pritenix.common.utils;

import android.content.Context;
import android.text.TextUtils;

import app.biometrics.MeasureTypeRegistry;
import app.prefs2.AccountPrefs;
import app.prefs2.CustomPrefs;
import app.prefs2.UserInfoPrefs;
import app.storage.BottleRepository;
import app.util.DateHelper;
import app.util.NumberFormatter;
import app.util.ParseUtils;
import app.util.TaskRunner;
import cn.pritenix.request.model.ScaleDetailEntity;
import cn.pritenix.storage.greendao.BottleEntity;
import cn.pritenix.storage.greendao.DBService;
import cn.pritenix.storage.greendao.ScaleEntityLocal;
import cn.pritenix.storage.greendao.StepHistoryEntity;
import cn.pritenix.uices.main.home.scale.ces.ScaleMeasureType;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

public class RecapUtils {

    private Context context;
    private ScaleCalcHelper calcHelper;
    private int userId;
    private boolean isSpecialScale;
    private List<ScaleMeasureType> measureTypes;
    private boolean heartRateSupported;
    private boolean heartRateDisabled;
    /**
     * Date-only bounds used for the step-history queries; the scale and bottle queries use the
     * date-time bounds on the next line instead.
     */
    private String stepStart, stepEnd;
    private String recapStart, recapEnd;
    /**
     * Account id that every database query in this class filters by; the int userId only feeds the
     * DateHelper range calls.
     */
    private String currentUserId;
    private boolean isAdult;
    private int age;
    private float height;
    /**
     * Denominator of the body score string, fixed once in initFields.
     */
    private int scoreMax;
    private RecapCallback callback;

    public RecapUtils(Context context, int userId) {
        this.context = context;
        this.userId = userId;

        // All four range strings are computed once here, so a long-lived instance keeps the ranges
        // it was created with.
        this.stepStart = DateHelper.formatYearStartDate(userId);
        this.stepEnd = DateHelper.formatYearEndDate(userId);
        this.recapStart = DateHelper.formatYearStartDateTime(userId);
        this.recapEnd = DateHelper.formatYearEndTimestamp(userId);
        this.currentUserId = AccountPrefs.getAccountId();

        // Must run after the context is stored, since it builds the ScaleCalcHelper from it.
        initFields();
    }

    /**
     * Snapshots profile values and scale capabilities once, so later changes to the preferences
     * are not seen by this instance.
     */
    private void initFields() {
        if (UserInfoPrefs.isFemale()) {
            this.isAdult = false;
        } else {
            this.isAdult = true;
        }
        this.age = ScaleCalcHelper.calcAge(UserInfoPrefs.getBirthday());
        this.height = ParseUtils.parseFloatSafe(UserInfoPrefs.getHeight());
        this.calcHelper = new ScaleCalcHelper(this.context);
        this.measureTypes = MeasureTypeRegistry.getInstance().getOrderedTypes();
        // The two heart-rate flags are combined the same way here and in countNormalMeasures:
        // heart rate counts only when the first is true and the second is false.
        heartRateSupported = DeviceUtils.hasSensoriOrP1Scale();
        heartRateDisabled = AppUtils.isFeatureEnabled();

        // Picks the body score denominator to match the filtering in countNormalMeasures. It is 2
        // for the single-scale case, which scores only BMI and BMR. Otherwise it is 9 when heart
        // rate counts and 8 when it does not.
        this.isSpecialScale = DeviceUtils.isSingleKiliScale();
        if (isSpecialScale) {
            scoreMax = 2;
        } else {
            if (heartRateSupported && !heartRateDisabled) {
                scoreMax = 9;
            } else {
                scoreMax = 8;
            }
        }
    }

    /**
     * @return 仅在2022年1月期间、未读且有足够数据时显示
     */
    public boolean shouldShowRecap() {
        // Fixed display window; the parsed millisecond values are compared inclusively at both
        // ends.
        String recap2021Start = "2022-01-01 00:00:00";
        String recap2021End = "2022-01-31 23:59:59";

        long startTS = DateHelper.parseToMillis(recap2021Start);
        long endTS = DateHelper.parseToMillis(recap2021End);
        long currentTS = System.currentTimeMillis();

        boolean isDateOk = currentTS <= endTS && currentTS >= startTS;
        // The flag and date checks come first, so short-circuit evaluation skips the database
        // threshold queries once either of them fails.
        return !CustomPrefs.isAnnouncementRead("2021_recap") && isDateOk && hasEnoughRecapData();
    }

    //--------------------
    // 加载小结数据
    //--------------------
    public void loadRecapAsync() {
        // The callback is read when the task runs, so set it before calling; with a null callback
        // the built models are discarded. It is invoked from inside this Runnable.
        TaskRunner.runTask(new Runnable() {
            @Override
            public void run() {
                ScaleRecapModel scaleRecap = null;
                BottleRecapModel bottleRecap = null;
                StepRecapModel stepRecap = null;

                // Each section is checked against its own threshold, so the callback can receive
                // any mix of nulls, or all three null when no threshold is met.
                if (hasEnoughScaleRecords()) {
                    scaleRecap = buildScaleRecap();
                }

                if (hasEnoughBottleDrink()) {
                    bottleRecap = buildBottleRecap();
                }

                if (hasEnoughSteps()) {
                    stepRecap = buildStepRecap();
                }

                if (callback != null) {
                    callback.onRecapLoaded(scaleRecap, bottleRecap, stepRecap);
                }
            }
        });
    }

    /**
     * Sums all drink quantities. For records with a device id it also sums saved plastic per
     * calendar month, then turns those sums into counts by dividing by 600 and rounding up.
     * Returns null when no records fall in the range.
     */
    public BottleRecapModel buildBottleRecap() {
        List<BottleEntity> results = BottleRepository.INSTANCE.queryByAccountAndTimeRange(currentUserId,
                recapStart, recapEnd);
        if (results == null || results.isEmpty()) {
            return null;
        }

        BottleRecapModel recap = new BottleRecapModel();

        int totalSize = results.size();
        long drinkTotal = 0;
        int savedPlasticTotal = 0;// 节约塑料数量

        int bestSavedPlasticMonth = 0;// 最高节约数量的月份(塑料瓶)
        int bestSavedMonthCount = 0;// 最高节约数量
        LinkedHashMap<Integer, Long> monthRecord = new LinkedHashMap<>();//月份记录(0-11)
        // Pre-filling keys 0 to 11 lets the loop add to monthRecord.get without a null check and
        // keeps months with no records at zero.
        for (int i = 0; i <= 11; i++) {
            monthRecord.put(i, 0L);//默认初始化0
        }

        BottleEntity entity;
        Calendar calendar = Calendar.getInstance();
        for (int i = 0; i < totalSize; i++) {
            entity = results.get(i);
            int quantity = ParseUtils.parseIntSafe(entity.getQuantity());
            drinkTotal += quantity;
            // Only records with a non-empty device id add to the saved-plastic total and the month
            // map; the drink total counts every record.
            if (!TextUtils.isEmpty(entity.getDevice_id())) {
                savedPlasticTotal += quantity;

                Date measureDate = DateHelper.parseDateTime(entity.getMeasure_time());
                // Calendar.MONTH is zero-based, so a January record lands under key 0.
                calendar.clear();
                calendar.setTime(measureDate);

                //统计每个月份的数量
                int measureMonth = calendar.get(Calendar.MONTH);
                long monthTotal = monthRecord.get(measureMonth) + quantity;
                monthRecord.put(measureMonth, monthTotal);
            }
        }

        for (int i = 0; i < monthRecord.size(); i++) {
            // Example: a month total of 1300 becomes ceil(1300 / 600f) = 3, and the map value is
            // overwritten with that count.
            int monthQuantity = (int) Math.ceil(monthRecord.get(i) / 600f);
            monthRecord.put(i, (long) monthQuantity);

            // The >= comparison lets a later month win ties, so when every month is zero the best
            // month is 11 with count 0.
            if (monthQuantity >= bestSavedMonthCount) {
                bestSavedPlasticMonth = i;
                bestSavedMonthCount = monthQuantity;
            }
        }

        //把塑料数量转换为瓶子
        savedPlasticTotal = (int) Math.ceil(savedPlasticTotal / 600f);

        recap.setDrinkTotal(drinkTotal);
        recap.setSavedPlasticTotal(savedPlasticTotal);
        recap.setBestSavedPlasticMonth(bestSavedPlasticMonth);
        recap.setBestSavedPlasticCount(bestSavedMonthCount);
        recap.setBestSavedMonthList(monthRecord);

        return recap;
    }

    /**
     * Derives the weight change, per-month weighing counts, the busiest month, the month whose
     * weighing came closest to the weight goal, and a body score string. Returns null for an empty
     * range.
     */
    public ScaleRecapModel buildScaleRecap() {
        List<ScaleEntityLocal> results = DBService.getInstance()
                .queryScaleLocalByStartEnd(currentUserId, recapStart, recapEnd);
        if (results == null || results.isEmpty()) {
            return null;
        }

        ScaleRecapModel recap = new ScaleRecapModel();

        int totalSize = results.size();

        // first and last follow the query's result order; weightChanged is first minus last, e.g.
        // 70.5 then 68.0 gives 2.5.
        ScaleEntityLocal first = results.get(0);
        ScaleEntityLocal last = results.get(totalSize - 1);

        float firstWeight = ParseUtils.parseFloatSafe(first.getWeight());
        float lastWeight = ParseUtils.parseFloatSafe(last.getWeight());

        float weightChanged = firstWeight - lastWeight;
        // Starts far above any realistic gap so that the first record always sets the closest
        // month.
        float bestWeightGoal = 999;

        float weightGoal = ParseUtils.parseFloatSafe(UserInfoPrefs.getWeightGoal());
        int bestAchievedMonth = 0;

        int bestMeasureMonth = 0;
        long bestMeasureTime = 0;
        LinkedHashMap<Integer, Long> monthRecord = new LinkedHashMap<>();//月份记录
        for (int i = 0; i <= 11; i++) {
            monthRecord.put(i, 0L);//默认初始化0
        }

        ScaleEntityLocal entity;
        Calendar calendar = Calendar.getInstance();
        for (int i = 0; i < totalSize; i++) {
            entity = results.get(i);
            Date measureDate = DateHelper.parseDateTime(entity.getMeasure_time());
            calendar.clear();
            calendar.setTime(measureDate);
            int measureMonth = calendar.get(Calendar.MONTH);

            // The comparison uses the running count, so on a tie the month that reached the top
            // count first keeps the title. Example: three January records followed by three
            // February records leave January as best.
            long monthCount = monthRecord.get(measureMonth) + 1;//统计最高月份的次数
            if (monthCount > bestMeasureTime) {
                bestMeasureTime = monthCount;
                bestMeasureMonth = measureMonth;
            }

            monthRecord.put(measureMonth, monthCount);

            float measureWeight = ParseUtils.parseFloatSafe(entity.getWeight());
            float goalGap = Math.abs(measureWeight - weightGoal);
            // The <= comparison lets a later record with an equal gap take over the month, e.g.
            // gaps of 1.2 in March and 1.2 in June give June.
            if (goalGap <= bestWeightGoal) {
                bestWeightGoal = goalGap;
                bestAchievedMonth = measureMonth;
            }
        }

        recap.setBestMeasureMonth(bestMeasureMonth);
        recap.setBestMeasureTime(bestMeasureTime);
        recap.setBestMeasureMonthList(monthRecord);
        recap.setBestAchievedMonth(bestAchievedMonth);

        StringBuilder bodyScore = new StringBuilder();
        // The score comes from the first record in result order and is written as normal count
        // over scoreMax, e.g. 6 normal indicators on a regular scale with heart rate counted gives
        // "6/9".
        bodyScore.append(countNormalMeasures(first))
                .append("/")
                .append(scoreMax);
        recap.setBodyScore(bodyScore.toString());
        recap.setTotalMeasureTime(totalSize);
        recap.setWeightChanged(weightChanged);

        return recap;
    }

    /**
     * Counts the indicators that the ScaleCalcHelper judges normal for one record, using the
     * profile snapshot from initFields. setEntity must come before the chartFor calls, because
     * calcHelper holds the entity between them.
     */
    private int countNormalMeasures(ScaleEntityLocal latestEntity) {
        int normalCount = 0;
        float rawWeight = ParseUtils.parseFloatSafe(latestEntity.getWeight());
        ScaleDetailEntity scaleDetail = new ScaleDetailEntity(this.isAdult, this.age, this.height,
                rawWeight, latestEntity.getBmi(), latestEntity.getFat(), latestEntity.getMuscle(),
                latestEntity.getWater(), latestEntity.getVisceral_fat(), latestEntity.getBmr(),
                latestEntity.getBone(), latestEntity.getBody_age(), latestEntity.getHeart_rate(),
                latestEntity.getBody_type(), latestEntity.getSubcutaneous_fat(),
                latestEntity.getSkeletal_muscle(), latestEntity.getObesity_level());
        calcHelper.setEntity(scaleDetail);
        for (int i = 0; i < measureTypes.size(); i++) {
            ScaleMeasureType measureType = measureTypes.get(i);
            // For the single scale only BMI and BMR are scored. Otherwise weight and muscle mass
            // are never scored, and heart rate is scored only when it is supported and not
            // disabled.
            if (isSpecialScale) {
                // 只统计 BMI 和 BMR
                if (measureType != ScaleMeasureType.BMI &&
                        measureType != ScaleMeasureType.BMR) {
                    continue;
                }
            } else if (measureType == ScaleMeasureType.Weight ||
                    measureType == ScaleMeasureType.MuscleMass) {
                // Exclude weight, muscle
                continue;
            } else if (measureType == ScaleMeasureType.HeartRate &&
                    (!heartRateSupported || heartRateDisabled)) {
                //心率不支持的那么排除在外
                continue;
            }

            ScaleCalcHelper.ScaleDetailChartData chart = calcHelper.chartFor(measureType);
            // A missing chart, or one with no data, is skipped rather than counted as abnormal, so
            // the result can stay below scoreMax.
            if (chart != null && !chart.isNoData()) {
                if (chart.isNormal()) {
                    normalCount++;
                }
            }
        }

        return normalCount;
    }

    /**
     * Totals the steps in the step-date range and sums them per month, then picks the best month.
     * It also derives a distance and the best month's percentage above the monthly average.
     * Returns null for an empty range.
     */
    public StepRecapModel buildStepRecap() {
        List<StepHistoryEntity> results = DBService.getInstance().queryStepHistoryByStartEnd(currentUserId,
                "", stepStart, stepEnd);
        if (results == null || results.isEmpty()) {
            return null;
        }

        StepRecapModel recap = new StepRecapModel();

        int totalSize = results.size();

        long stepTotal = 0;// 步数总和
        long distanceTotal = 0;// 运动距离
        int bestStepMonth = 0;//最好的一个月
        long bestStepCount = 0;//最高步数一个月的步数
        int performedPercent = 0;//步数的百分比
        LinkedHashMap<Integer, Long> monthRecord = new LinkedHashMap<>();//月份记录
        for (int i = 0; i <= 11; i++) {
            monthRecord.put(i, 0L);//默认初始化0
        }

        StepHistoryEntity entity;
        long stepQuantity;
        Calendar calendar = Calendar.getInstance();
        for (int i = 0; i < totalSize; i++) {
            entity = results.get(i);

            //统计总步数
            stepQuantity = ParseUtils.parseIntSafe(entity.getStep_number());
            stepTotal += stepQuantity;

            //统计每个月份的步数
            Date measureDate = DateHelper.parseDate(entity.getDay_time());
            calendar.clear();
            calendar.setTime(measureDate);
            int measureMonth = calendar.get(Calendar.MONTH);

            long monthSteps = monthRecord.get(measureMonth) + stepQuantity;//统计最高月份的步数
            monthRecord.put(measureMonth, monthSteps);
        }

        for (int i = 0; i < monthRecord.size(); i++) {
            long monthStep = monthRecord.get(i);
            // The >= comparison makes a later month win ties; with no steps at all, month 11 is
            // chosen with 0.
            if (monthStep >= bestStepCount) {
                bestStepMonth = i;
                bestStepCount = monthStep;
            }
        }

        //根据步数和身高计算距离
        String heightRaw = UserInfoPrefs.getHeight();
        float height = ParseUtils.parseFloatSafe(heightRaw);
        distanceTotal = NumberFormatter.calcHydrationLoss(stepTotal, height);

        // The average is taken over all twelve months, however many have data. Example: a total of
        // 120000 gives 10000, and a best month of 15000 yields (15000 - 10000) / 10000 * 100 = 50.
        float stepTotalAverage = stepTotal / 12f;
        float percentAboveAverage = bestStepCount - stepTotalAverage;
        // The guard avoids dividing by zero when the total is 0 and reports 0 percent instead.
        if (stepTotalAverage != 0) {
            percentAboveAverage = percentAboveAverage / stepTotalAverage * 100;
        } else {
            percentAboveAverage = 0;
        }
        // The cast truncates toward zero, so 49.9 becomes 49.
        performedPercent = (int) percentAboveAverage;//保留整数

        recap.setPerformedPercent(performedPercent);
        recap.setBestStepMonth(bestStepMonth);
        recap.setBestStepCount(bestStepCount);
        recap.setStepTotal(stepTotal);
        recap.setDistanceTotal(distanceTotal);
        recap.setBestStepMonthList(monthRecord);

        return recap;
    }

    // 有足够的步数、称重记录或者喝水量
    private boolean hasEnoughRecapData() {
        // Stops at the first threshold met, so the later queries run only when the earlier ones
        // fail.
        return hasEnoughSteps() || hasEnoughScaleRecords() || hasEnoughBottleDrink();
    }

    /**
     * 是否超过10个的称重记录
     */
    private boolean hasEnoughScaleRecords() {
        // Requires strictly more than 10 weighing records in the range; exactly 10 is not enough.
        long count = DBService.getInstance()
                .queryScaleLocalCountByStartEnd(currentUserId, recapStart, recapEnd);
        return count > 10;
    }

    /**
     * 超过1万步的运动 才显示
     */
    private boolean hasEnoughSteps() {
        // The step sum comes back as a string and is parsed first; strictly more than 10000 is
        // required.
        long count = ParseUtils.parseLongSafe(DBService.getInstance().queryStepSumHistoryByStartEnd(currentUserId, stepStart, stepEnd));
        return count > 10000;
    }

    private boolean hasEnoughBottleDrink() {
        // Sums bottle quantities over the date-time range; strictly more than 10000 is required,
        // the same bound BottleRecapModel.isShowDrink applies to drinkTotal.
        long count = ParseUtils.parseLongSafe(BottleRepository.INSTANCE.sumQuantity(currentUserId, recapStart,
                recapEnd));
        return count > 10000;
    }

    public void setCallback(RecapCallback callback) {
        this.callback = callback;
    }

    /**
     * Abstract with an empty default body; a subclass overrides onRecapLoaded to receive the three
     * models, any of which may be null.
     */
    public static abstract class RecapCallback {

        protected void onRecapLoaded(ScaleRecapModel scaleRecap,
                                     BottleRecapModel bottleRecap,
                                     StepRecapModel stepRecap) {

        }
    }

    /**
     * Weighing summary; its month map holds weighing counts per zero-based month.
     */
    public static class ScaleRecapModel implements Serializable {

        private float weightChanged;//体重变化

        private int bestMeasureMonth;//最高测量月份
        private long bestMeasureTime;//测量次数
        private int totalMeasureTime;//总测量次数
        private LinkedHashMap<Integer, Long> bestMeasureMonthList;//每个月测量统计

        private int bestAchievedMonth;// 最接近目标体重的月份
        /**
         * Used only when setBodyScore is never called; buildScaleRecap always replaces it.
         */
        private String bodyScore = "9/9";// 测量指标的正常个数/测量指标总个数

        public int getBestAchievedMonth() {
            return bestAchievedMonth;
        }

        public void setBestAchievedMonth(int bestAchievedMonth) {
            this.bestAchievedMonth = bestAchievedMonth;
        }

        public int getBestMeasureMonth() {
            return bestMeasureMonth;
        }

        public void setBestMeasureMonth(int bestMeasureMonth) {
            this.bestMeasureMonth = bestMeasureMonth;
        }

        public LinkedHashMap<Integer, Long> getBestMeasureMonthList() {
            return bestMeasureMonthList;
        }

        public void setBestMeasureMonthList(LinkedHashMap<Integer, Long> bestMeasureMonthList) {
            this.bestMeasureMonthList = bestMeasureMonthList;
        }

        public long getBestMeasureTime() {
            return bestMeasureTime;
        }

        public void setBestMeasureTime(long bestMeasureTime) {
            this.bestMeasureTime = bestMeasureTime;
        }

        public String getBodyScore() {
            return bodyScore;
        }

        public void setBodyScore(String bodyScore) {
            this.bodyScore = bodyScore;
        }

        public int getTotalMeasureTime() {
            return totalMeasureTime;
        }

        public void setTotalMeasureTime(int totalMeasureTime) {
            this.totalMeasureTime = totalMeasureTime;
        }

        public float getWeightChanged() {
            return weightChanged;
        }

        public void setWeightChanged(float weightChanged) {
            this.weightChanged = weightChanged;
        }

        /**
         * Same more-than-10 bound as hasEnoughScaleRecords, applied to the stored total.
         */
        public boolean isShowMeasure() {
            return this.totalMeasureTime > 10;
        }

        @Override
        public String toString() {
            return "ScaleRecapModel{" +
                    "weightChanged=" + weightChanged +
                    ", bestMeasureMonth=" + bestMeasureMonth +
                    ", bestMeasureTime=" + bestMeasureTime +
                    ", totalMeasureTime=" + totalMeasureTime +
                    ", bestMeasureMonthList=" + bestMeasureMonthList +
                    ", bestAchievedMonth=" + bestAchievedMonth +
                    ", bodyScore='" + bodyScore + '\'' +
                    '}';
        }
    }

    /**
     * Drinking summary; its month map holds the rounded-up saved counts, not raw quantities.
     */
    public static class BottleRecapModel implements Serializable {

        private long drinkTotal;//总共喝水
        private int savedPlasticTotal;//节约塑料数量
        private int bestSavedPlasticMonth;//最高节约月份
        private int bestSavedPlasticCount;//最高节约数量
        private LinkedHashMap<Integer, Long> bestSavedMonthList;//每个月份节约的瓶子数量

        public LinkedHashMap<Integer, Long> getBestSavedMonthList() {
            return bestSavedMonthList;
        }

        public void setBestSavedMonthList(LinkedHashMap<Integer, Long> bestSavedMonthList) {
            this.bestSavedMonthList = bestSavedMonthList;
        }

        public int getBestSavedPlasticCount() {
            return bestSavedPlasticCount;
        }

        public void setBestSavedPlasticCount(int bestSavedPlasticCount) {
            this.bestSavedPlasticCount = bestSavedPlasticCount;
        }

        public int getBestSavedPlasticMonth() {
            return bestSavedPlasticMonth;
        }

        public void setBestSavedPlasticMonth(int bestSavedPlasticMonth) {
            this.bestSavedPlasticMonth = bestSavedPlasticMonth;
        }

        public long getDrinkTotal() {
            return drinkTotal;
        }

        public void setDrinkTotal(long drinkTotal) {
            this.drinkTotal = drinkTotal;
        }

        public int getSavedPlasticTotal() {
            return savedPlasticTotal;
        }

        public void setSavedPlasticTotal(int savedPlasticTotal) {
            this.savedPlasticTotal = savedPlasticTotal;
        }

        public boolean isShowDrink() {
            return this.drinkTotal > 10000;
        }

        @Override
        public String toString() {
            return "BottleRecapModel{" +
                    "drinkTotal=" + drinkTotal +
                    ", savedPlasticTotal=" + savedPlasticTotal +
                    ", bestSavedPlasticMonth=" + bestSavedPlasticMonth +
                    ", bestSavedPlasticCount=" + bestSavedPlasticCount +
                    ", bestSavedMonthList=" + bestSavedMonthList +
                    '}';
        }
    }

    /**
     * Step summary; its month map holds raw step sums per zero-based month.
     */
    public static class StepRecapModel implements Serializable {

        private long stepTotal;// 步数总和
        private long distanceTotal;// 运动距离
        private int bestStepMonth;//最好的一个月
        private long bestStepCount;//最高步数一个月的步数
        private int performedPercent;//步数的百分比
        private LinkedHashMap<Integer, Long> bestStepMonthList;//月份记录

        public long getBestStepCount() {
            return bestStepCount;
        }

        public void setBestStepCount(long bestStepCount) {
            this.bestStepCount = bestStepCount;
        }

        public int getBestStepMonth() {
            return bestStepMonth;
        }

        public void setBestStepMonth(int bestStepMonth) {
            this.bestStepMonth = bestStepMonth;
        }

        public LinkedHashMap<Integer, Long> getBestStepMonthList() {
            return bestStepMonthList;
        }

        public void setBestStepMonthList(LinkedHashMap<Integer, Long> bestStepMonthList) {
            this.bestStepMonthList = bestStepMonthList;
        }

        public long getDistanceTotal() {
            return distanceTotal;
        }

        public void setDistanceTotal(long distanceTotal) {
            this.distanceTotal = distanceTotal;
        }

        public int getPerformedPercent() {
            return performedPercent;
        }

        public void setPerformedPercent(int performedPercent) {
            this.performedPercent = performedPercent;
        }

        public long getStepTotal() {
            return stepTotal;
        }

        public void setStepTotal(long stepTotal) {
            this.stepTotal = stepTotal;
        }

        public boolean isShowDistance() {
            // The value tested here is the one buildStepRecap gets from calcHydrationLoss; it must
            // exceed 3000.
            return this.distanceTotal > 3000;
        }

        public boolean isShowStep() {
            // Same more-than-10000 bound as hasEnoughSteps.
            return this.stepTotal > 10000;
        }

        @Override
        public String toString() {
            return "StepRecapModel{" +
                    "stepTotal=" + stepTotal +
                    ", distanceTotal=" + distanceTotal +
                    ", bestStepMonth=" + bestStepMonth +
                    ", bestStepCount=" + bestStepCount +
                    ", performedPercent=" + performedPercent +
                    ", bestStepMonthList=" + bestStepMonthList +
                    '}';
        }
    }
}
