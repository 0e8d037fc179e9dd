/*
 * Draws a three-bar menu icon as a single filled path. Each bar is a rounded rectangle as wide as
 * the inherited bounds, placed at the top, the vertical centre and the bottom. initAttributes sets
 * up the paint and the bar thickness, and onDraw rebuilds the whole path from the current bounds
 * on every draw.
 */
package cn.pritenix.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import cn.pritenix.app.R;
import cn.pritenix.base.BaseCustomView;

public class HamburgerView extends BaseCustomView {
  /**
   * Serves both as each bar's height and as the corner radius of its rounded rectangle. It is set
   * to scale(2.0f) in initAttributes.
   */
  private float cornerRadius;
  private Paint paint;
  private Path path;

  public HamburgerView(Context context) {
    this(context, null);
  }

  public HamburgerView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  private void drawHamburger(Canvas canvas) {
    if (path == null) {
      path = new Path();
    }

    // The path object is reused across draws, so reset clears the previous frame's bars before new
    // ones are added.
    path.reset();
    /*
     * draw the first line of the hamburger menu icon
     **/
    path.moveTo(bounds.left, bounds.top);
    // draw a Rounded rectangle
    path.addRoundRect(
        new RectF(bounds.left, bounds.top, bounds.right, cornerRadius),
        cornerRadius,
        cornerRadius,
        Path.Direction.CCW);
    path.close();

    /*
     * draw the second line of the hamburger menu icon
     **/
    float halfCornerRadius = cornerRadius * 0.5f;
    path.moveTo(bounds.left, bounds.centerY() - halfCornerRadius);
    // draw a Rounded rectangle
    path.addRoundRect(
        new RectF(
            bounds.left,
            bounds.centerY() - halfCornerRadius,
            bounds.right,
            bounds.centerY() + halfCornerRadius),
        cornerRadius,
        cornerRadius,
        Path.Direction.CCW);
    path.close();

    /*
     * draw the third line of the hamburger menu icon
     **/
    path.moveTo(bounds.left, bounds.bottom - cornerRadius);
    // draw a Rounded rectangle
    path.addRoundRect(
        new RectF(bounds.left, bounds.bottom - cornerRadius, bounds.right, bounds.bottom),
        cornerRadius,
        cornerRadius,
        Path.Direction.CCW);
    path.close();
    // All three bars are filled by one drawPath call with the paint created in initAttributes, so
    // drawing needs that method to have run first.
    canvas.drawPath(path, paint);
  }

  @Override
  protected void initAttributes(AttributeSet attrs) {
    cornerRadius = scale(2.0f);
    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setStyle(Paint.Style.FILL);
    paint.setColor(ContextCompat.getColor(context, R.color.color_7e7e7e));
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    drawHamburger(canvas);
  }
}
