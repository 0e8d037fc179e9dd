package app.content;

/**
 * StateCallback in the app's words: onLocalizeFinished receives the update result.
 */
public abstract class LocalizeListener implements StateCallback {

    public abstract void onLocalizeFinished(boolean success);

    @Override
    public void onStateChanged(boolean success) {
        onLocalizeFinished(success);
    }
}
