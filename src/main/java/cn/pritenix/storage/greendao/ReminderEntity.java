/*
 * Holds one reminder row as plain mutable fields with no logic. Callers fill it either through the
 * all-fields constructor or through setters after the no-argument constructor, and read it back
 * through getters. Values are stored exactly as given, with no range or null checks.
 */
package cn.pritenix.storage.greendao;

/**
 * One row of REMINDER_ENTITY. A null id marks an entity not yet inserted.
 */
public class ReminderEntity {

    /**
     * Boxed so that null can mean no key yet. The other numeric fields are primitives and cannot
     * be null.
     */
    private Long id;
    /**
     * Not range-checked: setHour24 and the constructor accept any int, so 25 or -1 are stored
     * unchanged.
     */
    private int hour24;
    private int minute;
    /**
     * Defaults to false after the no-argument constructor, just as hour24 and minute default to 0.
     */
    private boolean enable;
    private String device_type;
    private String account_id;
    private String device_id;
    private String repeat_date;
    private String repeat_type;

    public ReminderEntity() {
    }

    /**
     * Arguments are taken in field order. Passing a null id gives an entity that has not been
     * stored.
     */
    public ReminderEntity(Long id, int hour24, int minute, boolean enable, String device_type, String account_id, String device_id, String repeat_date, String repeat_type) {
        this.id = id;
        this.hour24 = hour24;
        this.minute = minute;
        this.enable = enable;
        this.device_type = device_type;
        this.account_id = account_id;
        this.device_id = device_id;
        this.repeat_date = repeat_date;
        this.repeat_type = repeat_type;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getHour24() {
        return hour24;
    }

    public void setHour24(int hour24) {
        this.hour24 = hour24;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public boolean getEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public String getDevice_type() {
        return device_type;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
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

    public String getRepeat_date() {
        return repeat_date;
    }

    public void setRepeat_date(String repeat_date) {
        this.repeat_date = repeat_date;
    }

    public String getRepeat_type() {
        return repeat_type;
    }

    public void setRepeat_type(String repeat_type) {
        this.repeat_type = repeat_type;
    }

}
