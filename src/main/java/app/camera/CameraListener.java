package app.camera;

/**
 * Told when the watch's shutter asks the phone to take a photo.
 */
public interface CameraListener {
    void onTakePhone();
}
