/*
 * Carries one user's goal values as plain fields: a Long id, an account id and user id, five goal
 * strings and an Integer sync status, with getters and setters that store and return them
 * unchanged. The constructors create an empty instance, an id-only instance, or one that sets
 * every field.
 */
package cn.pritenix.storage.greendao;

import java.io.Serializable;

public class AppUserGoalEntity implements Serializable {
    /**
     * Boxed Long, so an instance can exist without a key; it stays null until set.
     */
    private Long id;
    private String account_id;

    private String user_id;
    /**
     * Goals are stored as strings; nothing here parses, checks or converts them, so any format
     * given is kept as is.
     */
    private String step_goal;
    private String sleep_goal;
    private String weight_goal;
    private String weight_goal_weight;
    private String drink_goal;

    /**
     * Boxed Integer, so it may be null instead of defaulting to 0.
     */
    private Integer sync_status;

    public AppUserGoalEntity() {
    }

    public AppUserGoalEntity(Long id) {
        this.id = id;
    }

    /**
     * Arguments are assigned in declaration order, from id to sync_status. Callers passing them by
     * position must keep that order, since the five goal parameters share the String type and a
     * swap still compiles.
     */
    public AppUserGoalEntity(Long id, String account_id, String user_id,String step_goal, String sleep_goal, String weight_goal, String weight_goal_weight, String drink_goal,  Integer sync_status) {
        this.id = id;
        this.account_id = account_id;
        this.user_id = user_id;
        this.step_goal = step_goal;
        this.sleep_goal = sleep_goal;
        this.weight_goal = weight_goal;
        this.weight_goal_weight = weight_goal_weight;
        this.drink_goal = drink_goal;
        this.sync_status = sync_status;
    }

    public String getAccount_id() {
        return account_id;
    }

    public String getDrink_goal() {
        return drink_goal;
    }

    public Long getId() {
        return id;
    }

    public String getSleep_goal() {
        return sleep_goal;
    }

    public String getStep_goal() {
        return step_goal;
    }

    public Integer getSync_status() {
        return sync_status;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getWeight_goal() {
        return weight_goal;
    }

    public String getWeight_goal_weight() {
        return weight_goal_weight;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }

    public void setDrink_goal(String drink_goal) {
        this.drink_goal = drink_goal;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setSleep_goal(String sleep_goal) {
        this.sleep_goal = sleep_goal;
    }

    public void setStep_goal(String step_goal) {
        this.step_goal = step_goal;
    }

    public void setSync_status(Integer sync_status) {
        this.sync_status = sync_status;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setWeight_goal(String weight_goal) {
        this.weight_goal = weight_goal;
    }

    public void setWeight_goal_weight(String weight_goal_weight) {
        this.weight_goal_weight = weight_goal_weight;
    }
}
