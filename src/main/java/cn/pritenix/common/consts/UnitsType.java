/*
 * Lists the units the app can show for weight, height, distance, blood pressure and drink volume,
 * each tagged with a category code, a rate, a short label and a resource key name. In each
 * category the first unit has rate 1 and the others give how many of that unit make one base unit,
 * e.g. 1 kg = 2.2046225 lbs and 1 cm = 0.0328084 ft. The enum only stores these values; converting
 * and labelling are done by the callers.
 */
package cn.pritenix.common.consts;

/**
 * The constants pass the category codes as UnitsType.UNIT_CATEGORY_* because the codes are
 * declared below them, and Java rejects a forward reference by simple name in those initializers.
 */
public enum UnitsType {

    /*=======================体重==========================*/
    // kg
    UNIT_WEIGHT_KG(UnitsType.UNIT_CATEGORY_WEIGHT, 1, "kg", "units_weight_kg"),
    // lbs
    UNIT_WEIGHT_LBS(UnitsType.UNIT_CATEGORY_WEIGHT, (float) 2.2046225, "lbs", "units_weight_lbs"),
    // st
    UNIT_WEIGHT_ST(UnitsType.UNIT_CATEGORY_WEIGHT, (float) 0.157473, "st", "units_weight_st"),
    // jin
    UNIT_WEIGHT_HALF_KG(UnitsType.UNIT_CATEGORY_WEIGHT, 2, "jin", "units_weight_half_kg"),
    /*=======================身高==========================*/
    // cm
    UNIT_HEIGHT_CM(UnitsType.UNIT_CATEGORY_HEIGHT, 1, "cm", "units_height_cm"),
    // ft
    UNIT_HEIGHT_FT(UnitsType.UNIT_CATEGORY_HEIGHT, (float) 0.0328084, "ft", "units_height_ft"),
    /*=======================距离==========================*/
    // km
    UNIT_DISTANCE_KM(UnitsType.UNIT_CATEGORY_DISTANCE, 1, "km", "units_distance_km"),
    // miles
    UNIT_DISTANCE_MILES(UnitsType.UNIT_CATEGORY_DISTANCE, (float) 0.6213712, "miles", "units_distance_miles"),
    /*=======================血压==========================*/
    // mmgh
    UNIT_PRESSURE_MMGH(UnitsType.UNIT_CATEGORY_PRESSURE, 1, "mmgh", "units_pressure_mmgh"),
    // kpa
    UNIT_PRESSURE_KPA(UnitsType.UNIT_CATEGORY_PRESSURE, (float) 0.133322, "kpa", "units_pressure_kpa"),
    /*=======================饮水==========================*/
    // Millilitre 毫升
    UNIT_HYDRATION_ML(UnitsType.UNIT_CATEGORY_HYDRATION, 1, "ml", "units_volume_ml"),
    // oz_us
    UNIT_HYDRATION_OZ_US(UnitsType.UNIT_CATEGORY_HYDRATION, (float) 0.03381806, "oz_us", "units_volume_oz_us"),
    // oz_imp
    UNIT_HYDRATION_OZ_IMP(UnitsType.UNIT_CATEGORY_HYDRATION, (float) 0.0351989, "oz_imp", "units_volume_oz_imp");

    // 分类

    public static final int UNIT_CATEGORY_WEIGHT = 0;
    public static final int UNIT_CATEGORY_HEIGHT = 1;
    public static final int UNIT_CATEGORY_DISTANCE = 2;
    public static final int UNIT_CATEGORY_PRESSURE = 3;
    public static final int UNIT_CATEGORY_HYDRATION = 4;


    /**
     * One of the UNIT_CATEGORY_* codes, so callers can pick the units that belong together by
     * comparing getType() with them.
     */
    private int type;
    /**
     * Kept as a float, so the conversion rates hold about seven significant digits.
     */
    private float rate;
    private String key;
    private String resKey;

    UnitsType(int type, float rate, String key, String resKey) {
        this.type = type;
        this.rate = rate;
        this.key = key;
        this.resKey = resKey;
    }

    public String getKey() {
        return key;
    }

    public float getRate() {
        return rate;
    }

    public String getResKey() {
        return resKey;
    }

    public int getType() {
        return type;
    }
}
