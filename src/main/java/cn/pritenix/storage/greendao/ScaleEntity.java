/*
 * Holds one scale measurement record, with a Long id and every measured value kept as a String.
 * ScaleEntityDao builds instances through the full constructor when reading rows and reads them
 * back through the getters when binding inserts. Fields marked not-null match NOT NULL table
 * columns and must be set before an insert. The later fields match nullable columns. No setter
 * validates or parses its value, so a weight such as "65.2" is stored exactly as given.
 */
package cn.pritenix.storage.greendao;

import java.io.Serializable;

/**
 * Serializable lets a whole record, including its id, be written with standard Java serialization.
 */
public class ScaleEntity implements Serializable {

    /**
     * Null until the record is inserted; the DAO then sets it from the SQLite row id, and it is
     * the key used for updates and deletes.
     */
    private Long id;
    /** Not-null value. */
    private String weight;
    /** Not-null value. */
    private String body_age;
    /** Not-null value. */
    private String bmi;
    /** Not-null value. */
    private String bmr;
    /** Not-null value. */
    private String fat;
    /** Not-null value. */
    private String visceral_fat;
    /** Not-null value. */
    private String muscle;
    /** Not-null value. */
    private String water;
    /** Not-null value. */
    private String bone;
    /** Not-null value. */
    private String measure_time;
    /** Not-null value. */
    private String device_id;
    /**
     * From here on, every field maps to a nullable column. The DAO binds each one only when it is
     * non-null, and a NULL column reads back as null.
     */
    private String subcutaneous_fat;
    private String skeletal_muscle;
    private String obesity_level;
    private String body_score;
    private String body_type;
    private String protein;

    private String lbm;
    private String muscle_mass;
    private String health_score;
    private String heart_rate;
    private String heart_index;

    /**
     * user_id is nullable, so a record can be stored without being tied to a user.
     */
    private String user_id;

    /**
     * Leaves every field null. The twelve not-null values, from weight through device_id, must be
     * set before the DAO binds the entity for insert.
     */
    public ScaleEntity() {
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

    public String getBody_score() {
        return body_score;
    }

    public String getBody_type() {
        return body_type;
    }

    public String getBone() {
        return bone;
    }

    public String getDevice_id() {
        return device_id;
    }

    public String getFat() {
        return fat;
    }

    public String getHealth_score() {
        return health_score;
    }

    public String getHeart_index() {
        return heart_index;
    }

    public String getHeart_rate() {
        return heart_rate;
    }

    public Long getId() {
        return id;
    }

    public String getLbm() {
        return lbm;
    }

    public String getMeasure_time() {
        return measure_time;
    }

    public String getMuscle() {
        return muscle;
    }

    public String getMuscle_mass() {
        return muscle_mass;
    }

    public String getObesity_level() {
        return obesity_level;
    }

    public String getProtein() {
        return protein;
    }

    public String getSkeletal_muscle() {
        return skeletal_muscle;
    }

    public String getSubcutaneous_fat() {
        return subcutaneous_fat;
    }

    public String getUser_id() {
        return user_id;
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

    public void setBmi(String bmi) {
        this.bmi = bmi;
    }

    public void setBmr(String bmr) {
        this.bmr = bmr;
    }

    public void setBody_age(String body_age) {
        this.body_age = body_age;
    }

    public void setBody_score(String body_score) {
        this.body_score = body_score;
    }

    public void setBody_type(String body_type) {
        this.body_type = body_type;
    }

    public void setBone(String bone) {
        this.bone = bone;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setFat(String fat) {
        this.fat = fat;
    }

    public void setHealth_score(String health_score) {
        this.health_score = health_score;
    }

    public void setHeart_index(String heart_index) {
        this.heart_index = heart_index;
    }

    public void setHeart_rate(String heart_rate) {
        this.heart_rate = heart_rate;
    }

    /**
     * Changing the id of a stored record makes a later update or delete act on the row with the
     * new id.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public void setLbm(String lbm) {
        this.lbm = lbm;
    }

    public void setMeasure_time(String measure_time) {
        this.measure_time = measure_time;
    }

    public void setMuscle(String muscle) {
        this.muscle = muscle;
    }

    public void setMuscle_mass(String muscle_mass) {
        this.muscle_mass = muscle_mass;
    }

    public void setObesity_level(String obesity_level) {
        this.obesity_level = obesity_level;
    }

    public void setProtein(String protein) {
        this.protein = protein;
    }

    public void setSkeletal_muscle(String skeletal_muscle) {
        this.skeletal_muscle = skeletal_muscle;
    }

    public void setSubcutaneous_fat(String subcutaneous_fat) {
        this.subcutaneous_fat = subcutaneous_fat;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setVisceral_fat(String visceral_fat) {
        this.visceral_fat = visceral_fat;
    }

    public void setWater(String water) {
        this.water = water;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    /**
     * Creates a record that carries only a key; all measured values stay null.
     */
    public ScaleEntity(Long id) {
        this.id = id;
    }

    /**
     * Parameter order follows the table's column order exactly, because ScaleEntityDao.readEntity
     * passes cursor columns 0 to 23 positionally. Reordering these parameters would silently store
     * values in the wrong fields.
     */
    public ScaleEntity(Long id, String weight, String body_age, String bmi, String bmr, String fat, String visceral_fat, String muscle, String water, String bone, String measure_time, String device_id, String subcutaneous_fat, String skeletal_muscle, String obesity_level, String body_score, String body_type, String protein, String lbm, String muscle_mass, String health_score, String heart_rate, String heart_index, String user_id) {
        this.id = id;
        this.weight = weight;
        this.body_age = body_age;
        this.bmi = bmi;
        this.bmr = bmr;
        this.fat = fat;
        this.visceral_fat = visceral_fat;
        this.muscle = muscle;
        this.water = water;
        this.bone = bone;
        this.measure_time = measure_time;
        this.device_id = device_id;
        this.subcutaneous_fat = subcutaneous_fat;
        this.skeletal_muscle = skeletal_muscle;
        this.obesity_level = obesity_level;
        this.body_score = body_score;
        this.body_type = body_type;
        this.protein = protein;
        this.lbm = lbm;
        this.muscle_mass = muscle_mass;
        this.health_score = health_score;
        this.heart_rate = heart_rate;
        this.heart_index = heart_index;
        this.user_id = user_id;
    }
}
