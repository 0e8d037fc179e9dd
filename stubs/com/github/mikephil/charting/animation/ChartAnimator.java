// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart 3.0.x, not served): called members only; no rendering.
package com.github.mikephil.charting.animation;

/** Holds the animation phases; animations complete at once. */
public class ChartAnimator {
    protected float phaseX = 1f;
    protected float phaseY = 1f;

    public void animateY(int durationMillis) {
        phaseY = 1f;
    }

    public void animateX(int durationMillis) {
        phaseX = 1f;
    }

    public float getPhaseX() {
        return phaseX;
    }

    public float getPhaseY() {
        return phaseY;
    }
}
