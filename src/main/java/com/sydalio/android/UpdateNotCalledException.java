/*
 * Checked exception that ExceptionReporter's constructor throws when the translation state is not
 * yet loaded.
 */
package com.sydalio.android;

public class UpdateNotCalledException extends Exception {
    public UpdateNotCalledException() {
        super("Sydalio.Update() call not done. Please make sure to call Sydalio.Update() before using this method.");
    }
}
