/*
 * Holds one weighing summary in plain mutable fields with a getter and setter each, plus three
 * derived reads. isEmpty and getMeasureValueMap both hinge on bodyComp: when it is null the record
 * is empty and the map has no entries; otherwise the map holds fifteen entries, one per listed
 * measure type, each value as BodyCompModel returns it. isBiometricHidden reads only
 * tableDataList. None of the setters check their input.
 */
package homedata;

import java.util.HashMap;
import java.util.List;

import cn.pritenix.request.model.BodyCompModel;
import cn.pritenix.uices.main.home.scale.ces.ScaleMeasureType;
import cn.pritenix.uinew.main.chart.scale.adapter.ReorderBiometricsAdapter;
import cn.pritenix.uinew.main.home.adapter.ScaleBoxTableAdapter;

/**
 * The latest weighing of the current family user, as CESHomeDataFactory builds it for the weight
 * and biometric home boxes. weightDiff 0.123f means there is no earlier weighing.
 */
public class WeightRecord {
    private String weight;
    private String weightGoal;
    private float weightDiff;
    private float weightRatio;
    private long updateTime;
    private boolean updated;
    private BodyCompModel bodyComp;
    private List<ScaleBoxTableAdapter.ScaleTableDataModel> tableDataList;
    private List<ReorderBiometricsAdapter.ReorderBiometricsModel> biometricsModels;
    /**
     * These four counts are stored as given; nothing here derives them from tableDataList or
     * bodyComp.
     */
    private int normalCount;
    private int displayCount;
    private int goalReachedCount;
    private int goalTotalCount;

    /**
     * Depends on bodyComp alone: a set weight text or table list does not make the record
     * non-empty.
     */
    public boolean isEmpty() {
        return bodyComp == null;
    }

    /**
     * The stored value of each measure type of the body composition, unformatted.
     */
    public HashMap<ScaleMeasureType, String> getMeasureValueMap() {
        // A new map is built on each call, so a caller may change it without touching the record.
        HashMap<ScaleMeasureType, String> map = new HashMap<>();
        // Without a body composition the result is an empty map, never null.
        if (bodyComp == null) {
            return map;
        }
        // HashMap keeps no insertion order, so callers wanting display order must impose it; a
        // null from a getter is stored as a null value.
        map.put(ScaleMeasureType.Weight, bodyComp.getWeight());
        map.put(ScaleMeasureType.BMI, bodyComp.getBmi());
        map.put(ScaleMeasureType.BodyFat, bodyComp.getFat());
        map.put(ScaleMeasureType.LBM, bodyComp.getLbmStr());
        map.put(ScaleMeasureType.Hydration, bodyComp.getWater());
        map.put(ScaleMeasureType.VisceralFat, bodyComp.getVisceral_fat());
        map.put(ScaleMeasureType.BMR, bodyComp.getBmr());
        map.put(ScaleMeasureType.BoneMass, bodyComp.getBone());
        map.put(ScaleMeasureType.MetabolicAge, bodyComp.getBody_age());
        map.put(ScaleMeasureType.HeartRate, bodyComp.getHeart_rate());
        map.put(ScaleMeasureType.BodyType, bodyComp.getBody_type());
        map.put(ScaleMeasureType.SubcutaneousFat, bodyComp.getSubcutaneous_fat());
        map.put(ScaleMeasureType.SkeletalMuscle, bodyComp.getSkeletal_muscle());
        map.put(ScaleMeasureType.ObesityLevel, bodyComp.getObesity_level());
        map.put(ScaleMeasureType.MuscleMass, bodyComp.getMuscle_mass());
        return map;
    }

    /**
     * True when the record has a body composition but no biometric row is left to show.
     */
    public boolean isBiometricHidden() {
        // Only tableDataList is checked: null gives false, an empty list gives true, and bodyComp
        // plays no part.
        return tableDataList != null && tableDataList.isEmpty();
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getWeightGoal() {
        return weightGoal;
    }

    public void setWeightGoal(String weightGoal) {
        this.weightGoal = weightGoal;
    }

    public float getWeightDiff() {
        return weightDiff;
    }

    public void setWeightDiff(float weightDiff) {
        this.weightDiff = weightDiff;
    }

    public float getWeightRatio() {
        return weightRatio;
    }

    public void setWeightRatio(float weightRatio) {
        this.weightRatio = weightRatio;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public boolean isUpdated() {
        return updated;
    }

    public void setUpdated(boolean updated) {
        this.updated = updated;
    }

    public BodyCompModel getBodyComp() {
        return bodyComp;
    }

    public void setBodyComp(BodyCompModel bodyComp) {
        // Passing null makes isEmpty true and getMeasureValueMap return an empty map.
        this.bodyComp = bodyComp;
    }

    public List<ScaleBoxTableAdapter.ScaleTableDataModel> getTableDataList() {
        return tableDataList;
    }

    public void setTableDataList(List<ScaleBoxTableAdapter.ScaleTableDataModel> tableDataList) {
        // An empty list makes isBiometricHidden true, while null makes it false.
        this.tableDataList = tableDataList;
    }

    public List<ReorderBiometricsAdapter.ReorderBiometricsModel> getBiometricsModels() {
        return biometricsModels;
    }

    public void setBiometricsModels(List<ReorderBiometricsAdapter.ReorderBiometricsModel> biometricsModels) {
        this.biometricsModels = biometricsModels;
    }

    public int getNormalCount() {
        return normalCount;
    }

    public void setNormalCount(int normalCount) {
        this.normalCount = normalCount;
    }

    public int getDisplayCount() {
        return displayCount;
    }

    public void setDisplayCount(int displayCount) {
        this.displayCount = displayCount;
    }

    public int getGoalReachedCount() {
        return goalReachedCount;
    }

    public void setGoalReachedCount(int goalReachedCount) {
        this.goalReachedCount = goalReachedCount;
    }

    public int getGoalTotalCount() {
        return goalTotalCount;
    }

    public void setGoalTotalCount(int goalTotalCount) {
        this.goalTotalCount = goalTotalCount;
    }
}
