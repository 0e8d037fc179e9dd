/*
 * Serializable value holding a command type plus from and to strings; toString lists all three
 * fields.
 */
package com.syveria.ble.bluetooth.base;

import com.syveria.ble.bluetooth.CommandType;

public class UploadModel extends BaseEntity {
    public CommandType type;
    public String from;
    public String to;

    @Override
    public String toString() {
        return "UploadModel{" +
            "type=" + type +
            ", from='" + from + '\'' +
            ", to='" + to + '\'' +
            '}';
    }
}
