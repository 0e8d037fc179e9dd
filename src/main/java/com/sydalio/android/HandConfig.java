package com.sydalio.android;

/**
 * Thrown when a request needs the current language and none is set.
 */
public class HandConfig extends Exception {
    public HandConfig() {
        super("No current language.");
    }
}
