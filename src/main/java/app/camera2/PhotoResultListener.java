/*
 * Receives a success flag and a message to show after a photo result.
 */
package app.camera2;

public interface PhotoResultListener {
    void showHint(boolean success, String message);
}
