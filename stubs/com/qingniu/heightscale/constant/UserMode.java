// Stand-in for the QN height-scale SDK (com.qingniu.heightscale.constant.UserMode): the user mode a height scale reports with a reading.
package com.qingniu.heightscale.constant;

public final class UserMode {
    private final int code;

    private UserMode(int code) {
        this.code = code;
    }

    /** Wraps the mode byte of a frame. */
    public static UserMode createUserMode(byte value) {
        return new UserMode(value & 0xFF);
    }
}
