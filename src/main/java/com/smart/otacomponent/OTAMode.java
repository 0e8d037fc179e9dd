/*
 * Holds one OTA request: its target type, MCU or BLE, plus either a file path or an integer code,
 * depending on which constructor built it.
 */
package com.smart.otacomponent;

public class OTAMode {

    public enum Type {MCU, BLE}

    private Type type;

    private String path;

    private int code;

    /**
     * Leaves code at 0.
     */
    public OTAMode(String path, Type type) {
        this.path = path;
        this.type = type;
    }

    /**
     * Leaves path null, so anything that reads getPath on a code-based mode gets null.
     */
    public OTAMode(int code, Type type) {
        this.code = code;
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public int getCode() {
        return code;
    }

    public Type getType() {
        return type;
    }
}
