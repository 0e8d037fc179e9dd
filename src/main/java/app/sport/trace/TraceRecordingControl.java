/*
 * Declares the control calls for a recording's lifecycle; it carries no state or implementation.
 */
package app.sport.trace;

public interface TraceRecordingControl {

    void startRecording();
    void pauseRecording();
    void resumeRecording();
    void resetRecording();
    void stopRecording();
}
