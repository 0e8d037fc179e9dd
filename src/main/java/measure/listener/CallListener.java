/*
 * Parameterless pair of notifications that mark a call's start and end.
 */
package measure.listener;

public interface CallListener {
    void startCall();
    void endCall();
}
