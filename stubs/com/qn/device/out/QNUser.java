// Stand-in for the QN scale SDK (com.qn.device.out.QNUser): the user a measurement is computed for.
package com.qn.device.out;

import com.qn.device.constant.UserGoal;
import com.qn.device.constant.UserShape;

import java.util.Date;

public class QNUser {
    private final String userId;
    private final int height;
    private final String gender;
    private final Date birthday;
    private final int athleteType;
    private final UserShape userShape;
    private final UserGoal userGoal;

    QNUser(String userId, int height, String gender, Date birthday, int athleteType,
           UserShape userShape, UserGoal userGoal) {
        this.userId = userId;
        this.height = height;
        this.gender = gender;
        this.birthday = birthday;
        this.athleteType = athleteType;
        this.userShape = userShape;
        this.userGoal = userGoal;
    }

    public UserShape getUserShape() {
        return userShape;
    }

    public UserGoal getUserGoal() {
        return userGoal;
    }
}
