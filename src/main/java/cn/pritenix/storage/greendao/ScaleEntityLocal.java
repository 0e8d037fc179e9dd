/*
 * Holds one stored scale measurement as a plain bean: an optional numeric id plus twenty-five text
 * fields. ScaleEntityLocalDao reads and writes the bean through its getters, setters and full
 * constructor. The DAO maps the fields to SCALE_ENTITY_LOCAL columns in the parameter order of the
 * full constructor, so that order has to match the ordinals in the DAO's Properties. Every
 * measurement is kept as a String and nothing here parses or checks it. The class implements
 * Serializable so an instance can go through Java serialization, and it holds no logic of its own.
 */
package cn.pritenix.storage.greendao;

import java.io.Serializable;

/**
 * Local scale entity.
 *
 */
public class ScaleEntityLocal implements Serializable {

    /**
     * Row key. It stays null until the DAO inserts the entity, and then updateKeyAfterInsert
     * copies the SQLite row id in here. A null id lets the database choose one, because bindValues
     * leaves parameter 1 unbound.
     */
    private Long id;
    /**
     * Required. The table declares ACCOUNT_ID NOT NULL, and bindValues passes it to bindString
     * with no null check, so it must be set before an insert or update.
     */
    private String account_id;
    /**
     * Optional in the table, and can stay null. The same is true of scale_data_id below.
     */
    private String device_id;
    private String scale_data_id;
    /**
     * Every field from weight through measure_time maps to a NOT NULL column and is bound without
     * a null check, so each must be non-null before saving. The values are stored as text exactly
     * as given, so units and number format are up to the caller.
     */
    private String weight;
    private String body_age;
    private String bmi;
    private String bmr;
    private String fat;
    private String visceral_fat;
    private String muscle;
    private String water;
    private String bone;
    private String measure_time;
    /**
     * Every field from subcutaneous_fat through user_id is optional. A null is written as SQL NULL
     * and read back as null.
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
    private String user_id;
    /**
     * Empty instance that callers fill through setters. Every field starts null, so the required
     * fields must be filled before the entity is stored.
     */
    public ScaleEntityLocal() {
    }

    public String getAccount_id() {
        return this.account_id;
    }

    public String getBmi() {
        return this.bmi;
    }

    public String getBmr() {
        return this.bmr;
    }

    public String getBody_age() {
        return this.body_age;
    }

    public String getBody_score() {
        return this.body_score;
    }

    public String getBody_type() {
        return this.body_type;
    }

    public String getBone() {
        return this.bone;
    }

    public String getDevice_id() {
        return this.device_id;
    }

    public String getFat() {
        return this.fat;
    }

    public String getHealth_score() {
        return this.health_score;
    }

    public String getHeart_index() {
        return this.heart_index;
    }

    public String getHeart_rate() {
        return this.heart_rate;
    }

    public Long getId() {
        return this.id;
    }

    public String getLbm() {
        return this.lbm;
    }

    public String getMeasure_time() {
        return this.measure_time;
    }

    public String getMuscle() {
        return this.muscle;
    }

    public String getMuscle_mass() {
        return this.muscle_mass;
    }

    public String getObesity_level() {
        return this.obesity_level;
    }

    public String getProtein() {
        return this.protein;
    }

    public String getScale_data_id() {
        return this.scale_data_id;
    }

    public String getSkeletal_muscle() {
        return this.skeletal_muscle;
    }

    public String getSubcutaneous_fat() {
        return this.subcutaneous_fat;
    }


    public String getUser_id() {
        return this.user_id;
    }

    public String getVisceral_fat() {
        return this.visceral_fat;
    }

    public String getWater() {
        return this.water;
    }

    public String getWeight() {
        return this.weight;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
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
     * Also called by updateKeyAfterInsert with the row id SQLite assigned. Changing the id
     * afterwards makes later updates and deletes target a different row.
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

    public void setScale_data_id(String scale_data_id) {
        this.scale_data_id = scale_data_id;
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
     * Key-only instance. Its required text fields stay null, so bindValues would throw on insert
     * until those fields are set.
     */
    public ScaleEntityLocal(Long id) {
        this.id = id;
    }

    /**
     * Full constructor used by ScaleEntityLocalDao.readEntity. Its parameters follow column order
     * 0 to 25. Every parameter after id is a String, so swapping two of them still compiles but
     * silently stores the values in the wrong fields.
     */
    public ScaleEntityLocal(Long id, String account_id, String device_id, String scale_data_id, String weight,
                            String body_age, String bmi, String bmr, String fat, String visceral_fat, String muscle,
                            String water, String bone, String measure_time, String subcutaneous_fat, String skeletal_muscle,
                            String obesity_level, String body_score, String body_type, String protein, String lbm,
                            String muscle_mass, String health_score, String heart_rate, String heart_index, String user_id) {
        this.id = id;
        this.account_id = account_id;
        this.device_id = device_id;
        this.scale_data_id = scale_data_id;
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
