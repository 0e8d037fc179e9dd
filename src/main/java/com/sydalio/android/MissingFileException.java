/*
 * Builds its message from an integer code and the missing file path.
 */
package com.sydalio.android;

public class MissingFileException extends SydalioException {
    public MissingFileException(int lang, String path) {
        super(String.format("Error %d - Could not find %s file!", lang, path));
    }
}
