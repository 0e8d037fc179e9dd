/*
 * Plain bean for one sleep record: an id, start and end times, a status text, a device id and an
 * integer value. SleepEntityDao maps it to the SLEEP_ENTITY table in the order of the full
 * constructor.
 */
package cn.pritenix.storage.greendao;

public class SleepEntity {

    /**
     * Null until SleepEntityDao.updateKeyAfterInsert stores the row id assigned by SQLite.
     */
    private Long id;
    private String start_time;
    private String end_time;
    private String sleep_status;
    private String device_id;
    /**
     * A primitive int, so it reads 0 rather than null when never set, and it can always be written
     * to its NOT NULL column.
     */
    private int sleep_value;
    public SleepEntity() {
    }

    public String getDevice_id() {
        return this.device_id;
    }

    public String getEnd_time() {
        return this.end_time;
    }

    public Long getId() {
        return this.id;
    }

    public String getSleep_status() {
        return this.sleep_status;
    }

    public int getSleep_value() {
        return this.sleep_value;
    }

    public String getStart_time() {
        return this.start_time;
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

    /**
     * Key-only instance. Its text fields stay null, and the DAO binds those without null checks.
     */
    public SleepEntity(Long id) {
        this.id = id;
    }

    /**
     * Constructor used by SleepEntityDao.readEntity. Its parameter order must match column order 0
     * to 5.
     */
    public SleepEntity(Long id, String start_time, String end_time, String sleep_status, String device_id, int sleep_value) {
        this.id = id;
        this.start_time = start_time;
        this.end_time = end_time;
        this.sleep_status = sleep_status;
        this.device_id = device_id;
        this.sleep_value = sleep_value;
    }
}
