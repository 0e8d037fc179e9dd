/*
 * Serializable holder for one account's goals, filled and stored column by column by
 * UserGoalEntityDao; every goal value is kept as text and only the sync status is numeric.
 */
package cn.pritenix.storage.greendao;

import java.io.Serializable;

public class UserGoalEntity implements Serializable {
	/**
	 * Together with user_id, this must be non-null before the DAO binds it, because both columns
	 * are NOT NULL and are bound without a check.
	 */
	private String account_id;
	private String user_id;
	private String step_goal; //步数
	private String sleep_goal; //睡眠
	private String weight_goal; // 体重
	private String weight_goal_weight; //目标重量
	private String drink_goal; //饮水量
	/**
	 * Nullable; the DAO writes it to an integer column, and a NULL reads back as null rather than
	 * 0.
	 */
	private Integer sync_status;
	public UserGoalEntity() {
	}

	public String getAccount_id() {
		return account_id;
	}

	public String getDrink_goal() {
		return drink_goal;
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

	/**
	 * Parameter order matches the table's column order, which the DAO's readEntity depends on when
	 * it calls this constructor.
	 */
	public UserGoalEntity(String account_id, String user_id, String step_goal,
						  String sleep_goal, String weight_goal,
						  String weight_goal_weight, String drink_goal,
						  Integer sync_status) {
		this.account_id = account_id;
		this.user_id = user_id;
		this.step_goal = step_goal;
		this.sleep_goal = sleep_goal;
		this.weight_goal = weight_goal;
		this.weight_goal_weight = weight_goal_weight;
		this.drink_goal = drink_goal;
		this.sync_status = sync_status;
	}
}
