package com.sydalio.android;

/**
 * Error while extracting a file from the bundled translation archive.
 */
public class ArchiveExtractException extends SydalioException {
    public ArchiveExtractException(String message) {
        super(message);
    }
}
