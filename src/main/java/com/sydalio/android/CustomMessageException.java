package com.sydalio.android;

/**
 * SydalioException whose whole text is the given message.
 */
public class CustomMessageException extends SydalioException {
    public CustomMessageException(String message) {
        super(message);
    }
}
