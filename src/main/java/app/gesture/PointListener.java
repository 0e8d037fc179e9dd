package app.gesture;

/**
 * Receives pointer events: moves, presses, releases and scrolls.
 */
public interface PointListener {

    /**
     * The pointer moves to the position.
     *
     * @param x the X of the pointer
     * @param y the Y of the pointer
     */
    void onMove(float x, float y);

    /**
     * A finger of the user pushes the touch screen.
     *
     * @param x the X of the down
     * @param y the Y of the down
     */
    void onDown(float x, float y);

    /**
     * A finger of the user releases the touch screen.
     *
     * @param x the X of the up
     * @param y the Y of the up
     */
    void onUp(float x, float y);

    /**
     * A finger of the user scrolls the touch screen.
     *
     * @param dx the distance to scroll along the x-axis
     * @param dy the distance to scroll along the y-axis
     */
    void onScroll(float dx, float dy);

}
