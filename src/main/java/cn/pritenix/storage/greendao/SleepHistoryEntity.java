/*
 * Holds one row of the SLEEP_HISTORY_ENTITY table: an account, a device, a day and four durations,
 * all kept as strings, plus a Long id. It implements Serializable, and every field is a String or
 * Long, so an instance can be serialized whole. SleepHistoryEntityDao fills it through the full
 * constructor or the setters and reads it back through the getters.
 */
package cn.pritenix.storage.greendao;

import java.io.Serializable;

/**
 * 睡眠历史表
 */
public class SleepHistoryEntity implements Serializable{

    /**
     * Null before the first insert. The DAO then writes back the row id SQLite assigned.
     */
    private Long id;
    /**
     * The only required text field. The table marks it NOT NULL and the DAO binds it without a
     * null check.
     */
    private String account_id;
    /**
     * This and the remaining fields may be null. The DAO skips binding null ones and reads NULL
     * columns back as null.
     */
    private String device_id;
    private String day_time;
    /**
     * Held as text, like the other durations. The table stores it as TEXT with no format check, so
     * any arithmetic needs parsing first.
     */
    private String sleep_duration;
    private String wake_duration;
    private String light_sleep_duration;
    private String deep_sleep_duration;

    public SleepHistoryEntity() {
    }

    public String getAccount_id() {
        return account_id;
    }

    public String getDay_time() {
        return day_time;
    }

    public String getDeep_sleep_duration() {
        return deep_sleep_duration;
    }

    public String getDevice_id() {
        return device_id;
    }

    public Long getId() {
        return id;
    }

    public String getLight_sleep_duration() {
        return light_sleep_duration;
    }

    public String getSleep_duration() {
        return sleep_duration;
    }

    public String getWake_duration() {
        return wake_duration;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }

    public void setDay_time(String day_time) {
        this.day_time = day_time;
    }

    public void setDeep_sleep_duration(String deep_sleep_duration) {
        this.deep_sleep_duration = deep_sleep_duration;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLight_sleep_duration(String light_sleep_duration) {
        this.light_sleep_duration = light_sleep_duration;
    }

    public void setSleep_duration(String sleep_duration) {
        this.sleep_duration = sleep_duration;
    }

    public void setWake_duration(String wake_duration) {
        this.wake_duration = wake_duration;
    }

    public SleepHistoryEntity(Long id) {
        this.id = id;
    }

    /**
     * Argument order follows column offsets 0 to 7, as used by the DAO's readEntity.
     */
    public SleepHistoryEntity(Long id, String account_id, String device_id, String day_time, String sleep_duration, String wake_duration, String light_sleep_duration, String deep_sleep_duration) {
        this.id = id;
        this.account_id = account_id;
        this.device_id = device_id;
        this.day_time = day_time;
        this.sleep_duration = sleep_duration;
        this.wake_duration = wake_duration;
        this.light_sleep_duration = light_sleep_duration;
        this.deep_sleep_duration = deep_sleep_duration;
    }
}
