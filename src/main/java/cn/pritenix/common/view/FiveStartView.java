/*
 * Draws a filled five-pointed star centered in the view, using bounds and center from the base
 * class and a paint whose color starts gray. The star path is rebuilt on every onDraw by
 * alternating between outer and inner points around the center. setStartColor changes the fill and
 * redraws.
 */
package cn.pritenix.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import cn.pritenix.base.BaseCustomView;

public class FiveStartView extends BaseCustomView {
    private Paint paint;
    private Path path;
    private int startColor = Color.GRAY;

    public FiveStartView(Context context) {
        this(context, null);
    }

    public FiveStartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // initAttributes runs again here so that paint exists before setStartColor or onDraw.
        setSquare(true);
        initAttributes(attrs);
    }

    /**
     * Only creates the paint and reads no attributes; the new paint takes startColor, so a color
     * set earlier is kept.
     */
    @Override
    protected void initAttributes(AttributeSet attrs) {
        initPaint();
    }

    private void initPaint()
    {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(startColor);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawStar(canvas);

    }

    private void drawStar(Canvas canvas)
    {
        if (path == null) {
            path = new Path();
        }
        // One Path is reused and reset on each draw instead of being allocated per frame.
        path.reset();
        // Both radii scale with height: for 100 px, outer points lie 48 px and inner points 28 px
        // from the center.
        float outerRadius = bounds.height() * 0.48f;
        float innerRadius = bounds.height() * 0.28f;
        float startAngle = 18f;
        int numberPoints = 5;


        float centerX = this.center.x;
        float centerY = this.center.y;


        for (int i = 0; i < numberPoints; i++) {
            // Integer math gives outer angles of 18, 90, 162, 234 and 306 degrees; each inner
            // point lies 36 degrees further, from 54 to 342.
            float outerAngle = i * 360 / numberPoints + startAngle;
            float innerAngle = outerAngle + 360 / (numberPoints * 2);



            if (i == 0) {
                float x = (float) Math.cos(this.degreesToRadians(outerAngle)) * outerRadius + centerX;
                // y is negated because screen y grows downward, so 90 degrees points up: at radius
                // 48 it gives (centerX, centerY - 48).
                float y = (float) -Math.sin(this.degreesToRadians(outerAngle)) * outerRadius + centerY;

                path.moveTo(x, y);
            } else {
                float x = (float) Math.cos(this.degreesToRadians(outerAngle)) * outerRadius + centerX;
                float y = (float) -Math.sin(this.degreesToRadians(outerAngle)) * outerRadius + centerY;

                path.lineTo(x, y);
            }

            float x = (float) Math.cos(this.degreesToRadians(innerAngle)) * innerRadius + centerX;
            float y = (float) -Math.sin(this.degreesToRadians(innerAngle)) * innerRadius + centerY;
            path.lineTo(x, y);
        }
        // Ten vertices, outer and inner in turn, closed back to the first outer point.
        path.close();

        canvas.drawPath(path, paint);
    }

    /**
     * 角度转radian
     */
    private double degreesToRadians(float degrees) {
        // For example, 180 gives π and 90 gives π/2.
        return degrees / 180.0F * Math.PI;
    }


    /**
     * Relies on the paint made in the constructor; startColor is also updated so a later initPaint
     * keeps this color.
     */
    public void setStartColor(int color) {
        startColor =color;
        paint.setColor(color);
        invalidate();
    }

}
