/*
 * Holds a user goal reply of nine String fields and converts part of it into the stored
 * AppUserGoalEntity through toAppUserGoalEntity. The accessors only store and return values. The
 * conversion is the one place this class touches the storage type, and the caller must pass the
 * account and user ids, which the reply itself does not carry.
 */
package cn.pritenix.request.response;

import cn.pritenix.storage.greendao.AppUserGoalEntity;

public class UserGoalResponse {

    private String drink_goal;
    private String save_plastic_bottle_goal;
    private String sleep_duration;
    private String sleep_goal;
    private String step_goal;
    private String step_number;
    private String weight;
    private String weight_goal;
    private String weight_goal_weight;

    public String getDrink_goal() {
        return drink_goal;
    }

    public String getSave_plastic_bottle_goal() {
        return save_plastic_bottle_goal;
    }

    public String getSleep_duration() {
        return sleep_duration;
    }

    public String getSleep_goal() {
        return sleep_goal;
    }

    public String getStep_goal() {
        return step_goal;
    }

    public String getStep_number() {
        return step_number;
    }

    public String getWeight() {
        return weight;
    }

    public String getWeight_goal() {
        return weight_goal;
    }

    public String getWeight_goal_weight() {
        return weight_goal_weight;
    }

    public void setDrink_goal(String drink_goal) {
        this.drink_goal = drink_goal;
    }

    public void setSave_plastic_bottle_goal(String save_plastic_bottle_goal) {
        this.save_plastic_bottle_goal = save_plastic_bottle_goal;
    }

    public void setSleep_duration(String sleep_duration) {
        this.sleep_duration = sleep_duration;
    }

    public void setSleep_goal(String sleep_goal) {
        this.sleep_goal = sleep_goal;
    }

    public void setStep_goal(String step_goal) {
        this.step_goal = step_goal;
    }

    public void setStep_number(String step_number) {
        this.step_number = step_number;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setWeight_goal(String weight_goal) {
        this.weight_goal = weight_goal;
    }

    public void setWeight_goal_weight(String weight_goal_weight) {
        this.weight_goal_weight = weight_goal_weight;
    }

    /**
     * Builds a new entity on each call, taking the account and user ids from the arguments and
     * copying only step_goal, sleep_goal, weight_goal and drink_goal. The other five fields, such
     * as sleep_duration, step_number and weight_goal_weight, are not carried over. Values pass
     * through as the same Strings, so a null goal in the reply is handed to the entity's setter as
     * null.
     */
    public AppUserGoalEntity toAppUserGoalEntity(String account_id, String userId) {
        AppUserGoalEntity appUserGoalEntity = new AppUserGoalEntity();
        appUserGoalEntity.setAccount_id(account_id);
        appUserGoalEntity.setUser_id(userId);
        appUserGoalEntity.setStep_goal(step_goal);
        appUserGoalEntity.setSleep_goal(sleep_goal);
        appUserGoalEntity.setWeight_goal(weight_goal);
        appUserGoalEntity.setDrink_goal(drink_goal);
        return appUserGoalEntity;
    }
}
