/*
 * Holds a training plan (training time, rest time and cycle count) and a status group (state,
 * type, remaining time and cycles), plus a start flag.
 */
package com.syveria.ble.entity;

import com.syveria.ble.bluetooth.base.BaseEntity;

public class TrainingModel extends BaseEntity {
	public int trainingTime;
	public int restTime;
	public int cycle;
	public boolean start;
	public int state;
	public int trainingType;
	public int remainingTime;
	public int remainingCycle;


	public TrainingModel() {
	}

	@Override
	public String toString() {
		return "TrainingModel{" +
				"trainingTime=" + trainingTime +
				", restTime=" + restTime +
				", cycle=" + cycle +
				", start=" + start +
				" state="+state+
				", trainingType="+trainingType+
				", remainingTime="+remainingTime+
				", remainingCycle="+remainingCycle+
				'}';
	}

	/**
	 * Sets only the plan fields, leaving the status fields and start at zero or false.
	 */
	public TrainingModel(int trainingTime, int restTime, int cycle) {
		this.trainingTime = trainingTime;
		this.restTime = restTime;
		this.cycle = cycle;
	}

	/**
	 * Sets only the status fields, leaving the plan fields at zero. No constructor fills both
	 * groups.
	 */
	public TrainingModel(int state, int trainingType, int remainingTime, int remainingCycle) {
		this.state = state;
		this.trainingType = trainingType;
		this.remainingTime = remainingTime;
		this.remainingCycle = remainingCycle;
	}
}
