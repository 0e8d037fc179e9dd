package com.syveria.ble.entity;

import com.syveria.ble.bluetooth.base.BaseEntity;

/**
 * One custom reminder slot: its serial, its type and the content bytes shown on the watch.
 */
public class DefPushModel extends BaseEntity {
    private int serial;
    private int type;
    private byte[] contents;

    public int getSerial() {
        return serial;
    }

    public void setSerial(int serial) {
        this.serial = serial;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public byte[] getContents() {
        return contents;
    }

    public void setContents(byte[] contents) {
        this.contents = contents;
    }

    /**
     * Length of the content bytes; 0 when no content is set.
     */
    public int getLength() {
        return contents == null ? 0 : contents.length;
    }
}
