/*
 * Holds one row of the SLEEP_ENTITY_LOCAL table as a mutable bean. SleepEntityLocalDao fills it
 * from a cursor and binds it into insert or update statements, and its six fields follow the
 * table's six columns in order.
 */
package cn.pritenix.storage.greendao;

/**
 * 睡眠表
 */



public class SleepEntityLocal {

    /**
     * Row key. It stays null before the first insert, and the DAO then writes the SQLite row id
     * back through setId.
     */
    private Long id;
    /**
     * Stored in a NOT NULL column, as are end_time, sleep_status and device_id. The DAO binds
     * these with bindString, which rejects null, so all four must be set before saving.
     */
    private String start_time;
    private String end_time;
    private String sleep_status;
    private String device_id;
    /**
     * Primitive, so an unset value is 0 and is still written to the table as 0.
     */
    private int sleep_value;

    public SleepEntityLocal() {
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

    public int getSleep_value() {
        return sleep_value;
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

    public void setSleep_value(int sleep_value) {
        this.sleep_value = sleep_value;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public SleepEntityLocal(Long id) {
        this.id = id;
    }

    /**
     * Argument order matches column offsets 0 to 5, which readEntity relies on when it builds the
     * object from a cursor row.
     */
    public SleepEntityLocal(Long id, String start_time, String end_time, String sleep_status, String device_id, int sleep_value) {
        this.id = id;
        this.start_time = start_time;
        this.end_time = end_time;
        this.sleep_status = sleep_status;
        this.device_id = device_id;
        this.sleep_value = sleep_value;
    }
}
