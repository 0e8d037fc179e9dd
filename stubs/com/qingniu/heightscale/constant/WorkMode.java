// Stand-in for the QN height-scale SDK (com.qingniu.heightscale.constant.WorkMode): the work mode a height scale reports with a reading.
package com.qingniu.heightscale.constant;

public final class WorkMode {
    private final int code;

    private WorkMode(int code) {
        this.code = code;
    }

    /** Wraps the mode byte of a frame. */
    public static WorkMode createWorkMode(byte value) {
        return new WorkMode(value & 0xFF);
    }
}
