package com.sydalio.android;

/**
 * Error while reading the bundled translation archive.
 */
public class ArchiveReadException extends SydalioException {
    public ArchiveReadException(String message) {
        super(message);
    }
}
