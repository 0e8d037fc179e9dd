/*
 * Holds one HIIT training record as nine fields: a nullable Long key and eight strings for account
 * and device ids, mode, start time, group and three durations. HiitRecordEntityUploadDao builds it
 * from cursor rows through the full constructor and writes it back through the getters. Compared
 * with HiitRecordEntityLocal it has no motion_id or image, and account_id comes before device_id.
 */
package cn.pritenix.storage.greendao;

/**
 * One row of HIIT_RECORD_ENTITY_UPLOAD. A null id marks an entity not yet inserted.
 */
public class HiitRecordEntityUpload {

    /**
     * Null until the DAO's insert path stores the SQLite row id.
     */
    private Long id;
    private String account_id;
    private String device_id;
    private String mode;
    private String start_time;
    /**
     * A plain string here; as a column name it is the SQL keyword GROUP, which the DAO quotes.
     */
    private String group;
    private String train_duration;
    private String rest_duration;
    private String total_duration;

    public HiitRecordEntityUpload() {
    }

    /**
     * Parameter order is the column order readEntity uses; the Strings all share one type, so a
     * swap would compile and go unnoticed.
     */
    public HiitRecordEntityUpload(Long id, String account_id, String device_id, String mode, String start_time, String group, String train_duration, String rest_duration, String total_duration) {
        this.id = id;
        this.account_id = account_id;
        this.device_id = device_id;
        this.mode = mode;
        this.start_time = start_time;
        this.group = group;
        this.train_duration = train_duration;
        this.rest_duration = rest_duration;
        this.total_duration = total_duration;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAccount_id() {
        return account_id;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getTrain_duration() {
        return train_duration;
    }

    public void setTrain_duration(String train_duration) {
        this.train_duration = train_duration;
    }

    public String getRest_duration() {
        return rest_duration;
    }

    public void setRest_duration(String rest_duration) {
        this.rest_duration = rest_duration;
    }

    public String getTotal_duration() {
        return total_duration;
    }

    public void setTotal_duration(String total_duration) {
        this.total_duration = total_duration;
    }

}
