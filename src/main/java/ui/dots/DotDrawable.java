/*
 * Draws a dot as two concentric filled circles at the center of its bounds: a background disc of
 * radius size/2 with a colored disc of 0.55 times that radius on top. Intrinsic width and height
 * are size cut to int, so at that size the outer disc just fits.
 */
package ui.dots;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DotDrawable extends Drawable {
    private int color;
    private int backgroundColor;
    private float size;
    private float radius;
    private Paint paint;

    public DotDrawable(int color, int backgroundColor, float size) {
        this.color = color;
        this.backgroundColor = backgroundColor;
        this.size = size;
        // Example: size 20 gives radius 10 and an inner dot of radius 5.5.
        this.radius = 0.5f * size;
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    public float getRadius() {
        return radius;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        float cx = bounds.centerX();
        float cy = bounds.centerY();
        // One Paint serves both circles, so its color is set before each draw; the background goes
        // first so the inner dot covers it.
        paint.setColor(backgroundColor);
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setColor(color);
        canvas.drawCircle(cx, cy, radius * 0.55f, paint);
    }

    @Override
    public void setAlpha(int i) {

    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        // TRANSLUCENT because the bounds outside the outer circle stay unpainted.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicHeight() {
        return (int) size;
    }

    @Override
    public int getIntrinsicWidth() {
        return (int) size;

    }
}
