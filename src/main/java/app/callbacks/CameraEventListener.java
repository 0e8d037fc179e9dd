/*
 * Callback interface for camera events: opening, closing, an error, the preview starting and a
 * photo being taken.
 */
package app.callbacks;

public interface CameraEventListener {
    void onOpened();

    void onClosed();

    void onError();

    void onPreviewStarted();

    void onPhotoTaken();
}
