/*
 * Holds one step record for the STEP_ENTITY_LOCAL table: a Long id plus start and end time, step
 * count, calorie, distance, status and device id as plain strings. It has the same fields and
 * constructors as StepEntity but is a separate class with its own table. StepEntityLocalDao binds
 * each string field without a null check, so all of them must be set before saving.
 */
package cn.pritenix.storage.greendao;

public class StepEntityLocal {
    public StepEntityLocal() {

    }

    public String getCalorie() {
        return this.calorie;
    }

    public String getDevice_id() {
        return this.device_id;
    }

    public String getDistance() {
        return this.distance;
    }

    public String getEnd_time() {
        return this.end_time;
    }

    public Long getId() {
        return this.id;
    }

    public String getStart_time() {
        return this.start_time;
    }

    public String getStep_number() {
        return this.step_number;
    }

    public String getStep_status() {
        return this.step_status;
    }

    public void setCalorie(String calorie) {
        this.calorie = calorie;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setStep_number(String step_number) {
        this.step_number = step_number;
    }

    public void setStep_status(String step_status) {
        this.step_status = step_status;
    }

    private String calorie;
    private String device_id;
    private String distance;
    private String end_time;
    /**
     * The id is null until the row is inserted; StepEntityLocalDao.updateKeyAfterInsert then
     * stores the row id assigned by SQLite.
     */
    private Long id;
    private String start_time;
    private String step_number;
    private String step_status;


    /**
     * Key-only form: the string fields remain null, so StepEntityLocalDao cannot insert the object
     * until every setter has been called.
     */
    public StepEntityLocal(Long id) {
        this.id = id;
    }

    /**
     * The parameter order is the table's column order, which StepEntityLocalDao.readEntity matches
     * by position.
     */
    public StepEntityLocal(Long id, String start_time, String end_time, String step_number, String calorie, String distance, String step_status, String device_id) {
        this.id = id;
        this.start_time = start_time;
        this.end_time = end_time;
        this.step_number = step_number;
        this.calorie = calorie;
        this.distance = distance;
        this.step_status = step_status;
        this.device_id = device_id;
    }

}
