/*
 * Draws the inherited text as a hole cut out of a solid background. On each draw the text is
 * painted into one offscreen bitmap and the plain or rounded background into another. Inside a
 * saved layer the background is drawn first, and the text bitmap is then drawn over it through a
 * DST_OUT paint, which clears pixels wherever the text was opaque. The size comes from
 * onSizeChanged, while the colour and corner radius are read from XML attributes once in the
 * constructor.
 */
package cn.pritenix.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;

import cn.pritenix.app.R;
import cn.pritenix.common.fonts.FontsTextView;

/**
 * A text view whose text is cut out of a filled background
 */
public class HollowTextView extends FontsTextView {

  private Paint maskPaint;
  private Paint fillPaint;

  /**
   * Both bitmaps are recreated at the current view size on every onDraw, and any previous bitmap
   * is recycled first.
   */
  private Bitmap maskBitmap;
  private Bitmap textBitmap;
  private Canvas maskCanvas;
  private Canvas textCanvas;

  /**
   * Read from htv_background_color and left at 0 when no attributes are given. fillPaint copies
   * this value once in initPaints.
   */
  private int backgroundColor;
  private int cornerRadius;
  private RectF bounds;
  private int viewWidth;
  private int viewHeight;

  public HollowTextView(Context context) {
    this(context, null);
  }

  public HollowTextView(Context context, AttributeSet attrs) {
    this(context, attrs, -1);
  }

  public HollowTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // readAttributes must run before initPaints, because fillPaint takes its colour from
    // backgroundColor when it is created.
    readAttributes(attrs, defStyleAttr);
    initPaints();
  }

  private void drawMask(Canvas canvas) {
    // With a positive radius only the rounded rectangle is filled, so the corners stay
    // transparent. Otherwise drawColor floods the whole mask bitmap.
    if (cornerRadius > 0) {
      canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, fillPaint);
    } else {
      canvas.drawColor(backgroundColor);
    }
  }

  private void readAttributes(AttributeSet attrs, int defStyleAttr) {
    if (attrs == null) {
      return;
    }

    TypedArray a =
        getContext().obtainStyledAttributes(attrs, R.styleable.HollowTextView, defStyleAttr, 0);
    backgroundColor = a.getColor(R.styleable.HollowTextView_htv_background_color, 0);
    // getDimensionPixelOffset converts the dimension to whole pixels by truncating it.
    cornerRadius = a.getDimensionPixelOffset(R.styleable.HollowTextView_htv_corner_radius, 0);
    a.recycle();
  }

  private void initPaints() {
    maskPaint = new Paint();
    // DST_OUT keeps the destination only where the source is transparent. Drawing the text bitmap
    // with this paint therefore cuts text-shaped holes in whatever lies beneath it in the layer.
    maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
    maskPaint.setAntiAlias(true);

    fillPaint = new Paint();
    fillPaint.setColor(backgroundColor);
    fillPaint.setAntiAlias(true);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    final int layerId;

    // Nothing is drawn until onSizeChanged has reported a positive width and height.
    if (viewWidth <= 0 || viewHeight <= 0) {
      return;
    }

    if (maskBitmap == null || maskBitmap.isRecycled()) {
      // nothing
    } else {
      maskBitmap.recycle();
    }
    maskBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_4444);
    maskCanvas = new Canvas(maskBitmap);
    maskCanvas.setDrawFilter(
        new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

    if (textBitmap == null || textBitmap.isRecycled()) {
      // nothing
    } else {
      textBitmap.recycle();
    }
    textBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_4444);
    textCanvas = new Canvas(textBitmap);
    textCanvas.setDrawFilter(
        new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

    bounds = new RectF(0, 0, getWidth(), getHeight());

    canvas.setDrawFilter(
        new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
    // The superclass draws its text into textBitmap rather than onto the screen canvas. No text
    // appears directly; it only supplies the shape of the hole.
    super.onDraw(textCanvas);

    drawMask(maskCanvas);
    // The layer keeps the blend contained, so DST_OUT erases only the mask drawn inside the layer
    // and not what is already behind the view. Platforms older than LOLLIPOP need the overload
    // that takes flags.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      layerId = canvas.saveLayer(0, 0, getMeasuredWidth(), getMeasuredHeight(), null);
    } else {
      //noinspection deprecation
      layerId =
          canvas.saveLayer(
              0, 0, getMeasuredWidth(), getMeasuredHeight(), null, Canvas.ALL_SAVE_FLAG);
    }
    // The order matters: the mask goes first as the destination, and the text goes second as the
    // source through maskPaint.
    canvas.drawBitmap(maskBitmap, 0, 0, null);
    canvas.drawBitmap(textBitmap, 0, 0, maskPaint);
    // Restoring to layerId composites the hollowed layer back onto the view's canvas.
    canvas.restoreToCount(layerId);
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    viewWidth = w;
    viewHeight = h;
  }
}
