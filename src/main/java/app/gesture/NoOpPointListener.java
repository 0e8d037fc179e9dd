package app.gesture;

/**
 * Base {@link PointListener} with empty {@link #onDown(float, float)} and
 * {@link #onUp(float, float)} handlers, so subclasses only override what they need.
 */
public abstract class NoOpPointListener implements PointListener {

    /**
     * Left empty on purpose. Subclasses still have to implement onMove and onScroll.
     */
    @Override
    public void onDown(float x, float y) {

    }

    @Override
    public void onUp(float x, float y) {

    }

}
