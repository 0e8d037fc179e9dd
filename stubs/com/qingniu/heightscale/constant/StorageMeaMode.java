// Stand-in for the QN height-scale SDK (com.qingniu.heightscale.constant.StorageMeaMode): the measuring mode a height scale stored with an offline reading.
package com.qingniu.heightscale.constant;

public final class StorageMeaMode {
    private final int code;

    private StorageMeaMode(int code) {
        this.code = code;
    }

    /** Wraps the mode byte of a frame. */
    public static StorageMeaMode createStorageMeaMode(byte value) {
        return new StorageMeaMode(value & 0xFF);
    }
}
