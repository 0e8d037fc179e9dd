// Stand-in for the QN scale SDK (com.qn.device.constant.UserGoal): the user's goal for the algorithm.
package com.qn.device.constant;

public enum UserGoal {
    GOAL_NONE(0);

    private final int code;

    UserGoal(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
