/*
 * Base checked exception of the package, carrying only a message.
 */
package com.sydalio.android;

public class SydalioException extends Exception {
    public SydalioException(String message) {
        super(message);
    }
}
