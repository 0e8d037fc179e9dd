/*
 * Listener with two argument-less callbacks, one for start and one for stop.
 */
package scale.measure;

public interface ScaleStateListener {
    void onStarted();

    void onStopped();
}
