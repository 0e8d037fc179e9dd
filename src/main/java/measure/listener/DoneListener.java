/*
 * Single parameterless callback, onDone, for signalling completion.
 */
package measure.listener;

public interface DoneListener {
    void onDone();
}
