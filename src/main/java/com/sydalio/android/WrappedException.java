/*
 * Checked exception pairing a message with the underlying cause throwable.
 */
package com.sydalio.android;

public class WrappedException extends Exception {
    public WrappedException(String message, Throwable cause) {
        super(message, cause);
    }
}
