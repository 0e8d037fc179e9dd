/*
 * Holds one step-count record as five plain fields with no logic of its own: a nullable Long key
 * and four strings. FitnessStepEntityDao builds instances from cursor rows through the full
 * constructor and writes them back through the getters, so this class is the in-memory side of the
 * FITNESS_STEP_ENTITY table.
 */
package cn.pritenix.storage.greendao;

/**
 * One row of FITNESS_STEP_ENTITY. A null id marks an entity not yet inserted.
 */
public class FitnessStepEntity {

    /**
     * Stays null until the DAO's insert path calls setId with the new SQLite row id.
     */
    private Long id;
    private String device_id;
    private String start_time;
    private String end_time;
    /**
     * Kept as text rather than a number, to match the TEXT column.
     */
    private String step_number;

    public FitnessStepEntity() {
    }

    /**
     * Argument order is the table's column order, which readEntity relies on when it passes values
     * in.
     */
    public FitnessStepEntity(Long id, String device_id, String start_time, String end_time, String step_number) {
        this.id = id;
        this.device_id = device_id;
        this.start_time = start_time;
        this.end_time = end_time;
        this.step_number = step_number;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getStep_number() {
        return step_number;
    }

    public void setStep_number(String step_number) {
        this.step_number = step_number;
    }

}
