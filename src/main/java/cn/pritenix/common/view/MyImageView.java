/*
 * An image view that replaces its measured size after the normal measure. It keeps the width, caps
 * the height at 0.76 of the measured height, and may cap it further at width divided by the aspect
 * ratio set through setImageSize.
 */
package cn.pritenix.common.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

public class MyImageView extends AppCompatImageView {
  private final Context context;
  private int imageHeight;
  private int imageWidth;
  private float aspectRatio;

  public MyImageView(@NonNull Context context) {
    this(context, null);
  }

  public MyImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
  }

  private void applySize() {
    float w = getMeasuredWidth();
    float h = getMeasuredHeight();
    imageWidth = (int) w;
    // Worked example: a measured size of 400 x 300 gives a height of 228. After setImageSize(16,
    // 9), 400 / (16/9) = 225, which is below 228, so the final size is 400 x 225.
    imageHeight = (int) (0.76f * h);

    // A ratio of 0, the value when setImageSize was never called, skips the second cap.
    if (aspectRatio > 0) {
      int calculatedHeight = (int) (w / aspectRatio);
      if (calculatedHeight < imageHeight) imageHeight = calculatedHeight;
    }
    setMeasuredDimension(imageWidth, imageHeight);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    applySize();
  }

  public void setImageSize(float width, float height) {
    // This is float division. A height of 0 makes the ratio infinite, which passes the > 0 check
    // and yields a calculated height of 0. Passing 0 for both values gives NaN, which fails the
    // check and leaves the cap off.
    aspectRatio = width / height;
  }
}
