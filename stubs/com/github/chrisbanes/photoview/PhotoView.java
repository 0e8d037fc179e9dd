// Stand-in for com.github.chrisbanes.photoview.PhotoView (PhotoView is not served): an ImageView that the
// user zooms with two fingers (1x to 3x, about the pinch's centre).
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    private static final float MAX_SCALE = 3f;
    private final Matrix fitted = new Matrix();
    private final Matrix zoom = new Matrix();
    private float scale = 1f;
    private final ScaleGestureDetector detector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                if (getScaleType() != ScaleType.MATRIX) {
                    fitted.set(getImageMatrix());
                    zoom.set(fitted);
                    setScaleType(ScaleType.MATRIX);
                }
                float next = Math.max(1f, Math.min(MAX_SCALE, scale * d.getScaleFactor()));
                zoom.postScale(next / scale, next / scale, d.getFocusX(), d.getFocusY());
                scale = next;
                if (scale == 1f) {
                    zoom.set(fitted);
                }
                setImageMatrix(zoom);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only pinch zoom is handled. The library's view also pans a zoomed image by dragging and
        // zooms on a double tap.
        return detector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
