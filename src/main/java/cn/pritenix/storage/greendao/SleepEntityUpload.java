/*
 * Holds one row of the SLEEP_ENTITY_UPLOAD table. It has the same fields as the local sleep record
 * except the sleep value, and SleepEntityUploadDao reads and writes it field by field.
 */
package cn.pritenix.storage.greendao;

/**
 * 睡眠表
 */

public class SleepEntityUpload {

    /**
     * Null until the first insert, after which the DAO stores the assigned row id here.
     */
    private Long id;
    /**
     * Kept in a NOT NULL column like the other three strings. The DAO binds them unchecked, so
     * each must be set before saving.
     */
    private String start_time;
    private String end_time;
    private String sleep_status;
    private String device_id;

    public SleepEntityUpload() {
    }

    public String getDevice_id() {
        return device_id;
    }

    public String getEnd_time() {
        return end_time;
    }

    public Long getId() {
        return id;
    }

    public String getSleep_status() {
        return sleep_status;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setSleep_status(String sleep_status) {
        this.sleep_status = sleep_status;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public SleepEntityUpload(Long id) {
        this.id = id;
    }

    /**
     * Parameter order follows column offsets 0 to 4, as used by the DAO's readEntity.
     */
    public SleepEntityUpload(Long id, String start_time, String end_time, String sleep_status, String device_id) {
        this.id = id;
        this.start_time = start_time;
        this.end_time = end_time;
        this.sleep_status = sleep_status;
        this.device_id = device_id;
    }
}
