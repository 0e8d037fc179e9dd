/*
 * SydalioException whose message is exactly the given error string.
 */
package com.sydalio.android;

public class ErrorMessageException extends SydalioException {
    public ErrorMessageException(String error) {
        super(error);
    }
}
