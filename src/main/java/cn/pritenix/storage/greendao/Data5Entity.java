/*
 * Plain data holder for one row handled by Data5EntityDao: a nullable Long id plus seven String
 * fields, with getters, setters and three constructors.
 */
package cn.pritenix.storage.greendao;

public class Data5Entity {

    /**
     * Boxed Long, so it can be null; the no-argument constructor leaves it null, while the other
     * two take it as their first argument.
     */
    private Long id;
    /**
     * Times are kept as Strings with no format enforced here, so any parsing or ordering is up to
     * callers.
     */
    private String start_time;
    private String end_time;
    /**
     * Numeric-looking values are stored as text, so callers must parse them, and an unset field
     * reads as null rather than zero.
     */
    private String value;
    private String calorie;//卡路里
    private String distance;//距离
    private String status;
    private String device_id;

    /**
     * Leaves every field null; callers fill it through the setters.
     */
    public Data5Entity() {
    }

    public String getCalorie() {
        return calorie;
    }

    public void setCalorie(String calorie) {
        this.calorie = calorie;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public Data5Entity(Long id) {
        this.id = id;
    }

    /**
     * Arguments are assigned in declaration order. Every argument after id is a String, so
     * swapping two of them compiles without error and stores the wrong field.
     */
    public Data5Entity(Long id, String start_time, String end_time, String value, String calorie, String distance, String status, String device_id) {
        this.id = id;
        this.start_time = start_time;
        this.end_time = end_time;
        this.value = value;
        this.calorie = calorie;
        this.distance = distance;
        this.status = status;
        this.device_id = device_id;
    }
}
