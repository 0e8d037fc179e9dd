/*
 * Enumerates the measurement kinds, each with a numeric code, a name, a web-link key and an
 * icon-font name. Codes are not sequential; HeartRate uses 5 between Weight and BMI. Several kinds
 * share an icon name; BodyType, for example, reuses "Metabolic-Age". BodyType is the only kind
 * with an empty link key.
 */
package cn.pritenix.uices.main.home.scale.ces;

public enum ScaleMeasureType {

    Weight(0, "Weight", "weight_web_link_v2", "Weight")

    , BMI(11, "BMI", "bmi_web_link_v2", "BMI")

    , BodyFat(22, "BodyFat", "body_fat_web_link_v2", "Fat-Mass")

    , LBM(32, "LBM", "lbm_web_link_v2", "Lean-Body-Mass")

    , Hydration(44, "Hydration", "hydration_web_link_v2", "Hydration")

    , VisceralFat(55, "VisceralFat", "visceral_fat_web_link_v2", "Visceral-Fat")

    , BMR(66, "BMR", "bmr_web_link_v2", "BMR")

    , BoneMass(77, "BoneMass", "bone_mass_web_link_v2", "BoneMass")

    , MetabolicAge(88, "MetabolicAge", "metabolic_age_web_link_v2", "Metabolic-Age")

    , HeartRate(5, "HeartRate", "heart_rate_web_link_v2", "HeartRate")

    , BodyType(99, "BodyType", "", "Metabolic-Age")

    , SubcutaneousFat(110, "SubcutaneousFat", "subcutaneous_fat_web_link_v2", "Fat-Mass")

    , SkeletalMuscle(120, "SkeletalMuscle", "skeletal_muscle_web_link_v2", "Lean-Body-Mass")

    , ObesityLevel(130, "ObesityLevel", "obesity_level_web_link_v2", "Metabolic-Age")

    , MuscleMass(333, "MuscleMass", "muscle_mass_web_link_v2", "Muscle-Mass");
    /**
     * Set once by the constructor; only iconFontName has a setter.
     */
    private int code;
    private String name;
    private String linkKey;
    private String iconFontName;

    ScaleMeasureType(int code, String name, String linkKey, String iconFontName) {
        this.code = code;
        this.name = name;
        this.linkKey = linkKey;
        this.iconFontName = iconFontName;
    }

    public int getCode() {
        return code;
    }

    public String getIconFontName() {
        return iconFontName;
    }

    public String getLinkKey() {
        return linkKey;
    }

    public String getName() {
        return name;
    }

    /**
     * Each constant is one shared instance, so changing its icon name here is seen by every user
     * of that constant for the rest of the process.
     */
    public void setIconFontName(String iconFontName) {
        this.iconFontName = iconFontName;
    }
}
