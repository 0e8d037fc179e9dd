// Stand-in for the QN scale SDK (com.qn.device.constant.UserShape): the user's body shape for the algorithm.
package com.qn.device.constant;

public enum UserShape {
    SHAPE_NONE(0);

    private final int code;

    UserShape(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
