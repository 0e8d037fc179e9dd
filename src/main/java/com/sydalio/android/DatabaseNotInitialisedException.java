package com.sydalio.android;

/**
 * Carries a fixed message asking the caller to run Sydalio.init() first.
 */
public class DatabaseNotInitialisedException extends Exception {
    public DatabaseNotInitialisedException() {
        super("Database not initialised. Please call Sydalio.init() first.");
    }
}
