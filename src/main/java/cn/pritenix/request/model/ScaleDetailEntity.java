/*
 * Holds one set of body-composition readings together with the sex, age and height they belong to.
 * The readings are weight, BMI, fat, muscle, water, visceral fat, basal metabolism, bone and body
 * age, plus optional extras. Readings arrive either as floats or as strings, and string inputs go
 * through ParseUtils.parseFloatSafe. The seventeen-argument constructor chains to the
 * twelve-argument string one before filling heart rate and the optional extras. getDefault builds
 * a record for the stored user profile with every reading at zero. After construction only five
 * values have setters (body type, heart rate, obesity level, skeletal muscle, subcutaneous fat),
 * so the core readings stay as constructed.
 */
package cn.pritenix.request.model;

import android.text.TextUtils;

import cn.pritenix.common.utils.ScaleCalcHelper;

import app.util.ParseUtils;

import app.prefs2.UserInfoPrefs;

import java.io.Serializable;

public class ScaleDetailEntity implements Serializable {

    private int age;

    private float bmi;

    private float bmr;

    private float bodyAge;

    private float bodyType;

    private float boneKg;

    private float fat;

    private float heartRate;

    private float heightCM;

    private boolean isMale; //Not female

    private float lbm;

    private float muscle;

    /**
     * Starts at -1 instead of 0, so it stays -1 when the long constructor gets an empty obesity
     * string. The float constructor and the twelve-string constructor never touch it.
     */
    private float obesityLevel = -1;
    /**
     * 骨骼肌
     */
    private float skeletalMuscle;
    /**
     * 皮下脂肪
     */
    private float subcutaneousFat;

    private float vFat;

    private float water;

    private float weightKg;

    /**
     * Takes height, sex and birthday-derived age from UserInfoPrefs and leaves every reading at 0,
     * giving a record for the current user with no measurement yet.
     */
    public static ScaleDetailEntity getDefault() {

        float heightCM = ParseUtils.parseFloatSafe(UserInfoPrefs.getHeight());
        boolean isMale = UserInfoPrefs.isNotFemale();
        int age = ScaleCalcHelper.calcAge(UserInfoPrefs.getBirthday());
        float weightKg = 0f;
        float bmi = 0f;
        float fat = 0f;
        float muscle = 0f;
        float water = 0f;
        float vFat = 0f;
        float kcal = 0f;
        float boneKg = 0f;
        float bodyAge = 0f;

        ScaleDetailEntity entity = new ScaleDetailEntity(isMale, age, heightCM, weightKg, bmi, fat, muscle, water, vFat,
                kcal, boneKg, bodyAge);
        return entity;
    }

    /**
     * Stores values exactly as passed, with no range checks. The only renaming is kcal, which
     * lands in bmr.
     */
    public ScaleDetailEntity(boolean isMale, int age, float heightCM, float weightKg, float bmi, float fat,
            float muscle, float water, float vFat, float kcal, float boneKg, float bodyAge) {
        this.isMale = isMale;
        this.age = age;
        this.heightCM = heightCM;
        this.weightKg = weightKg;
        this.bmi = bmi;
        this.fat = fat;
        this.muscle = muscle;
        this.water = water;
        this.vFat = vFat;
        // getBmr therefore returns whatever the caller passed as kcal.
        this.bmr = kcal;
        this.boneKg = boneKg;
        this.bodyAge = bodyAge;
    }

    /**
     * Same field mapping as the float constructor, but each reading string is converted by
     * ParseUtils.parseFloatSafe. Weight and height must already be floats.
     */
    public ScaleDetailEntity(boolean isMale, int age, float heightCM, float weightKg, String bmi, String fat,
            String muscle, String water, String vFat, String kcal, String boneKg, String bodyAge) {
        this.isMale = isMale;
        this.age = age;
        this.heightCM = heightCM;
        this.weightKg = weightKg;
        this.bmi = ParseUtils.parseFloatSafe(bmi);
        this.fat = ParseUtils.parseFloatSafe(fat);
        this.muscle = ParseUtils.parseFloatSafe(muscle);
        this.water = ParseUtils.parseFloatSafe(water);
        this.vFat = ParseUtils.parseFloatSafe(vFat);
        this.bmr = ParseUtils.parseFloatSafe(kcal);
        this.boneKg = ParseUtils.parseFloatSafe(boneKg);
        this.bodyAge = ParseUtils.parseFloatSafe(bodyAge);
    }

    /**
     * After chaining, heart rate is parsed unconditionally. The other four extras are parsed only
     * when their string is non-empty. For example, an empty bodyTypeStr leaves bodyType at 0, and
     * an empty obesityLevel leaves it at -1.
     */
    public ScaleDetailEntity(boolean isMale, int age, float heightCM, float weightKg, String bmi, String fat,
            String muscle, String water, String vFat, String kcal, String boneKg, String bodyAge, String heartRate,
            String bodyTypeStr, String subcutaneousFat, String skeletalMuscle, String obesityLevel) {
        this(isMale, age, heightCM, weightKg, bmi, fat, muscle, water, vFat, kcal, boneKg, bodyAge);
        this.heartRate = ParseUtils.parseFloatSafe(heartRate);
        if (!TextUtils.isEmpty(bodyTypeStr)) {
            this.bodyType = ParseUtils.parseFloatSafe(bodyTypeStr);
        }
        if (!TextUtils.isEmpty(subcutaneousFat)) {
            this.subcutaneousFat = ParseUtils.parseFloatSafe(subcutaneousFat);
        }
        if (!TextUtils.isEmpty(skeletalMuscle)) {
            this.skeletalMuscle = ParseUtils.parseFloatSafe(skeletalMuscle);
        }
        if (!TextUtils.isEmpty(obesityLevel)) {
            this.obesityLevel = ParseUtils.parseFloatSafe(obesityLevel);
        }
    }

    public int getAge() {
        return age;
    }

    public float getBmi() {
        return bmi;
    }

    public float getBmr() {
        return bmr;
    }

    public float getBodyAge() {
        return bodyAge;
    }

    public float getBodyType() {
        return bodyType;
    }

    public float getBoneKg() {
        return boneKg;
    }

    public float getFat() {
        return fat;
    }

    public float getHeartRate() {
        return heartRate;
    }

    public float getHeightCM() {
        return heightCM;
    }

    public float getMuscle() {
        return muscle;
    }

    public float getObesityLevel() {
        return obesityLevel;
    }

    public float getSkeletalMuscle() {
        return skeletalMuscle;
    }

    public float getSubcutaneousFat() {
        return subcutaneousFat;
    }

    public float getvFat() {
        return vFat;
    }

    public float getWater() {
        return water;
    }

    public float getWeightKg() {
        return weightKg;
    }

    public boolean isMale() {
        return isMale;
    }


    public void setBodyType(float bodyType) {
        this.bodyType = bodyType;
    }

    public void setHeartRate(float heartRate) {
        this.heartRate = heartRate;
    }

    public void setObesityLevel(float obesityLevel) {
        this.obesityLevel = obesityLevel;
    }

    public void setSkeletalMuscle(float skeletalMuscle) {
        this.skeletalMuscle = skeletalMuscle;
    }

    public void setSubcutaneousFat(float subcutaneousFat) {
        this.subcutaneousFat = subcutaneousFat;
    }

}
