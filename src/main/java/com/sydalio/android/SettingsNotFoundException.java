package com.sydalio.android;

/**
 * The settings archive was not found; the code tells which lookup failed.
 */
public class SettingsNotFoundException extends SydalioException {
    public final int code;

    public SettingsNotFoundException(int code, String name) {
        super("Settings file " + name + " not found (" + code + ").");
        this.code = code;
    }
}
