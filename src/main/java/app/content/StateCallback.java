package app.content;

/**
 * Told once whether an update of the translations succeeded.
 */
public interface StateCallback {
    void onStateChanged(boolean success);
}
