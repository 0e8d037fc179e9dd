package com.sydalio.android;

/**
 * Outcome of an SDK request or update, passed to the callbacks.
 */
public enum ResultCode {
    SUCCESS, UNKNOWN, BLOCKED, READ_ONLY, NO_REQUEST_SENT
}
