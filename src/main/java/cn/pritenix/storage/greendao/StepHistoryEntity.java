/*
 * Holds a step history record: a Long id plus account id, device id, day time, distance, calorie,
 * total step count and walking and running step counts, all as strings without parsing or
 * validation. It implements Serializable, and because every field is a String or a Long, default
 * Java serialization covers the whole object.
 */
package cn.pritenix.storage.greendao;

import java.io.Serializable;

public class StepHistoryEntity  implements Serializable {
    public StepHistoryEntity() {
    }


    public String getAccount_id() {
        return this.account_id;
    }

    public String getCalorie() {
        return this.calorie;
    }

    public String getDay_time() {
        return this.day_time;
    }

    public String getDevice_id() {
        return this.device_id;
    }

    public String getDistance() {
        return this.distance;
    }

    public Long getId() {
        return this.id;
    }

    public String getStep_number() {
        return this.step_number;
    }

    public String getStep_run() {
        return this.step_run;
    }

    public String getStep_walk() {
        return this.step_walk;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }

    public void setCalorie(String calorie) {
        this.calorie = calorie;
    }

    public void setDay_time(String day_time) {
        this.day_time = day_time;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setStep_number(String step_number) {
        this.step_number = step_number;
    }

    public void setStep_run(String step_run) {
        this.step_run = step_run;
    }

    public void setStep_walk(String step_walk) {
        this.step_walk = step_walk;
    }

    private String account_id;
    private String calorie;
    private String day_time;
    private String device_id;
    private String distance;
    /**
     * Long rather than long, so null can stand for no id assigned yet.
     */
    private Long id;
    private String step_number;
    private String step_run;
    private String step_walk;


    /**
     * Only the id is set; every other field is null until its setter is called.
     */
    public StepHistoryEntity(Long id) {
        this.id = id;
    }

    /**
     * The parameter order differs from the field declaration order: account_id, device_id and
     * day_time come before the measurements, and step_walk comes before step_run. Callers passing
     * values by position must follow this order.
     */
    public StepHistoryEntity(Long id, String account_id, String device_id, String day_time,
                             String distance, String calorie, String step_number,
                             String step_walk, String step_run) {
        this.id = id;
        this.account_id = account_id;
        this.device_id = device_id;
        this.day_time = day_time;
        this.distance = distance;
        this.calorie = calorie;
        this.step_number = step_number;
        this.step_walk = step_walk;
        this.step_run = step_run;
    }

}
