/*
 * Draws the image view with its corners cut to transparent arcs. The view first renders itself
 * into an offscreen ARGB bitmap. It then erases each rounded corner with a DST_OUT paint and
 * copies the bitmap to the real canvas. Corner radii come from four dimension attributes read once
 * in init. When all four are zero, draw sets every radius to half the view's width and height on
 * each pass, so the whole image becomes an ellipse, or a circle for a square view.
 */
package cn.pritenix.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import cn.pritenix.app.R;

public class RoundImageView extends AppCompatImageView {
    private Paint bitmapPaint, maskPaint;
    /**
     * Each Point holds a corner's horizontal (x) and vertical (y) radius in pixels. init makes x
     * and y equal, while draw may give them different values.
     */
    private Point topLeftRadius, topRightRadius, bottomLeftRadius, bottomRightRadius;
    /**
     * Stays fixed after init, so the half-size radii are recomputed on every draw and follow any
     * size change.
     */
    private boolean allRadiiZero;

    private int viewWidth, viewHeight;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void drawBottomLeftCorner(Canvas canvasImage) {
        Path bottomCornerPath = new Path();
        // The triangle-like region between the bottom-left corner and the quarter arc is filled
        // with maskPaint, which erases it. The top-left, top-right and bottom-right methods build
        // the same shape for their corners.
        bottomCornerPath.moveTo(0, viewHeight - bottomLeftRadius.y);
        bottomCornerPath.lineTo(0, viewHeight);
        bottomCornerPath.lineTo(bottomLeftRadius.x, viewHeight);
        bottomCornerPath.arcTo(new RectF(0, viewHeight - bottomLeftRadius.y * 2, bottomLeftRadius.x * 2, viewHeight), 90, 90);
        bottomCornerPath.close();
        canvasImage.drawPath(bottomCornerPath, maskPaint);
    }

    private void drawTopLeftCorner(Canvas canvasImage) {
        Path topLeftPath = new Path();
        topLeftPath.moveTo(0, topLeftRadius.y);
        topLeftPath.lineTo(0, 0);
        topLeftPath.lineTo(topLeftRadius.x, 0);
        // The oval box is twice the radius, so a radius of 20 gives box (0,0,40,40). The arc
        // starts at -90 degrees, the point (20,0) where the last lineTo ended, and sweeps -90
        // degrees to (0,20), the start point, before close().
        topLeftPath.arcTo(new RectF(0, 0, topLeftRadius.x * 2, topLeftRadius.y * 2), -90, -90);
        topLeftPath.close();
        canvasImage.drawPath(topLeftPath, maskPaint);
    }

    private void drawBottomRightCorner(Canvas canvasImage) {
        Path bottomCornerPath = new Path();
        bottomCornerPath.moveTo(viewWidth - bottomRightRadius.x, viewHeight);
        bottomCornerPath.lineTo(viewWidth, viewHeight);
        bottomCornerPath.lineTo(viewWidth, viewHeight - bottomRightRadius.y);
        bottomCornerPath.arcTo(new RectF(viewWidth - bottomRightRadius.x * 2, viewHeight - bottomRightRadius.y * 2, viewWidth, viewHeight), 0, 90);
        bottomCornerPath.close();
        canvasImage.drawPath(bottomCornerPath, maskPaint);
    }

    private void drawTopRightCorner(Canvas canvasImage) {
        Path bottomCornerPath = new Path();
        bottomCornerPath.moveTo(viewWidth, topRightRadius.y);
        bottomCornerPath.lineTo(viewWidth, 0);
        bottomCornerPath.lineTo(viewWidth - topRightRadius.x, 0);
        bottomCornerPath.arcTo(new RectF(viewWidth - topRightRadius.x * 2, 0, viewWidth, topRightRadius.y * 2), -90, 90);
        bottomCornerPath.close();
        canvasImage.drawPath(bottomCornerPath, maskPaint);
    }

    private void init(Context context, AttributeSet attrs) {
        // Missing attributes default to 0 pixels, meaning that corner is not rounded unless all
        // four are missing.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
        int topLeft, topRight, bottomLeft, bottomRight;
        topLeft = a.getDimensionPixelSize(R.styleable.RoundImageView_riv_left_top, 0);
        topRight = a.getDimensionPixelSize(R.styleable.RoundImageView_riv_right_top, 0);
        bottomLeft = a.getDimensionPixelSize(R.styleable.RoundImageView_riv_left_bottom, 0);
        bottomRight = a.getDimensionPixelSize(R.styleable.RoundImageView_riv_right_bottom, 0);
        a.recycle();

        this.topLeftRadius = new Point(topLeft, topLeft);
        this.topRightRadius = new Point(topRight, topRight);
        this.bottomLeftRadius = new Point(bottomLeft, bottomLeft);
        this.bottomRightRadius = new Point(bottomRight, bottomRight);
        allRadiiZero = topLeft == 0 && topRight == 0 && bottomLeft == 0 && bottomRight == 0;

        maskPaint = new Paint();
        maskPaint.setAntiAlias(true);
        maskPaint.setColor(0xFFFFFFFF);
        // DST_OUT keeps the destination only where the source is transparent. An opaque white mask
        // therefore clears the pixels it covers, whatever its colour.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);

        // Runs after the super constructor has applied XML attributes, so any scaleType set in
        // layout XML is replaced by CENTER_CROP.
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    public void draw(Canvas canvas) {
        viewWidth = getWidth();
        viewHeight = getHeight();
        // Example: a 200x100 view gets radius (100,50) on every corner, so the four arcs meet and
        // leave an ellipse.
        if (allRadiiZero) {
            topLeftRadius.set(viewWidth / 2, viewHeight / 2);
            topRightRadius.set(viewWidth / 2, viewHeight / 2);
            bottomLeftRadius.set(viewWidth / 2, viewHeight / 2);
            bottomRightRadius.set(viewWidth / 2, viewHeight / 2);
        }
        // Bitmap.createBitmap throws for zero width or height, so this path needs a view that has
        // been laid out with a non-zero size.
        Bitmap offscreenBitmap = Bitmap.createBitmap(
                viewWidth,
                viewHeight,
                Bitmap.Config.ARGB_8888
        );

        Canvas offscreenCanvas = new Canvas(offscreenBitmap);

        // The image is drawn offscreen so the erase only affects the view's own pixels, not
        // whatever lies beneath it on the real canvas.
        super.draw(offscreenCanvas);

        // Only x is tested. With the attribute path x equals y, and with the half-size path both
        // come from the view size.
        if (topLeftRadius.x != 0)
            drawTopLeftCorner(offscreenCanvas);
        if (topRightRadius.x != 0)
            drawTopRightCorner(offscreenCanvas);
        if (bottomLeftRadius.x != 0)
            drawBottomLeftCorner(offscreenCanvas);
        if (bottomRightRadius.x != 0)
            drawBottomRightCorner(offscreenCanvas);
        canvas.drawBitmap(offscreenBitmap, 0f, 0f, bitmapPaint);
    }
}
