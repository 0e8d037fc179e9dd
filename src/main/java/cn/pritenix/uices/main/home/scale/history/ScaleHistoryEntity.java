/*
 * Models one row of the scale history list, either a date-range header or a measurement record,
 * and can be serialized. itemType tells them apart: 0 for a header, which carries only start and
 * end times, and 1 for a record, which carries an id, a measure time and measured values, all as
 * strings. The two-argument constructor builds a header, and the four- and eleven-argument ones
 * build records. Fields a constructor does not set stay null.
 */
package cn.pritenix.uices.main.home.scale.history;

import app.util.ParseUtils;

import java.io.Serializable;

public class ScaleHistoryEntity implements Serializable {
    public static final int TYPE_DATE_DURATION = 0;
    public static final int TYPE_CONTENT = 1;
    /**
     * Defaults to 0, so a row is a header unless a record constructor sets 1.
     */
    private int itemType = 0;
    private String start_time;
    private String end_time;
    private String scale_data_id;
    private String measure_time;
    private String weight;
    private String bmi;
    private String fat;
    private String muscle;
    private String water;
    private String visceral_fat;
    private String bmr;
    private String bone;
    private String body_age;


    public ScaleHistoryEntity(String start_time, String end_time) {
        this.itemType = 0;
        this.start_time = start_time;
        this.end_time = end_time;
    }

    /**
     * Leaves the body composition fields null; only id, measure time, weight and bmi are set.
     */
    public ScaleHistoryEntity(String scale_data_id, String measure_time, String weight, String bmi) {
        this.itemType = 1;
        this.scale_data_id = scale_data_id;
        this.measure_time = measure_time;
        this.weight = weight;
        this.bmi = bmi;
    }

    public ScaleHistoryEntity(String scale_data_id, String measure_time, String weight, String bmi, String fat, String muscle, String water, String visceral_fat, String bmr, String bone, String body_age) {
        this.itemType = 1;
        this.scale_data_id = scale_data_id;
        this.measure_time = measure_time;
        this.weight = weight;
        this.bmi = bmi;
        this.fat = fat;
        this.muscle = muscle;
        this.water = water;
        this.visceral_fat = visceral_fat;
        this.bmr = bmr;
        this.bone = bone;
        this.body_age = body_age;
    }

    /**
     * Returns the same value as TYPE_CONTENT; the adapter compares against either form.
     */
    public static int getTypeContent() {
        return TYPE_CONTENT;
    }

    /**
     * Returns the same value as TYPE_DATE_DURATION.
     */
    public static int getTypeDateDuration() {
        return TYPE_DATE_DURATION;
    }

    public String getBmi() {
        return bmi;
    }

    public String getBmr() {
        return bmr;
    }

    public String getBody_age() {
        return body_age;
    }

    public String getBone() {
        return bone;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getFat() {
        if(ParseUtils.parseFloatSafe(fat)==1)
            return "0";
        return fat;
    }


    public int getItemType() {
        return itemType;
    }

    public String getMeasure_time() {
        return measure_time;
    }

    public String getMuscle() {
        return muscle;
    }

    public String getScale_data_id() {
        return scale_data_id;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getVisceral_fat() {
        return visceral_fat;
    }

    public String getWater() {
        return water;
    }

    public String getWeight() {
        return weight;
    }
}
