/*
 * Draws a horizontal weight-versus-goal slider on the view's own canvas: a rounded track, a row of
 * dots, a rounded goal square showing the goal value and a rounded weight square showing the
 * current weight. setData sorts the gap between weight and goal into a band, which picks the
 * colours, the value range the track covers and the dot count, and turns both values into target x
 * positions. startAnimations tweens the shared "current" fields toward those targets over one
 * second, and onDraw reads only those fields. onSizeChanged recomputes the geometry and snaps
 * every animated field to its target, so the view draws correctly whether it is sized before or
 * after setData.
 */
package cn.pritenix.common.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import cn.pritenix.app.R;
import cn.pritenix.common.consts.UnitsType;
import cn.pritenix.common.enums.DeviceTypeName;
import cn.pritenix.common.utils.DeviceUtils;

import com.sydalio.android.SydalioHelper;

import java.text.NumberFormat;
import java.util.Locale;

import fonts.FontCache;
import app.util.NumberFormatter;
import app.format.UnitConverter;

/**
 * Custom view drawing the weight slider with dots, current weight circle and
 * animated goal circle + goal text.
 */
public class WeightGoalView extends FrameLayout {

  // ------------------------------------------------------------------------
  // 公用配色
  // ------------------------------------------------------------------------
  /** 默认暗色，主色：灰 */
  private int dimColor = Color.parseColor("#50000000");

  /** 差值 ≤5 时的主色：蓝 */
  private int blueColor = Color.parseColor("#4795F8");

  /** 差值 ≤1 时的主色：紫 */
  private int purpleColor = Color.parseColor("#A861FF");

  /** 差值 >5 时的主色：橙 */
  private int orangeColor = Color.parseColor("#FF812E");

  // ------------------------------------------------------------------------
  // 滑动变量
  // ------------------------------------------------------------------------
  // 当前真实重量
  private float weightValue;
  // 目标重量值
  private float goalValue;
  // 当前显示的目标重量（动画中）
  private float currentGoalValue;
  // 当前目标体重半径
  private float currentGoalRadius;
  // 当前目标体重文字大小
  private float currentGoalTextSize;
  // 当前体重小点在 WeightView 中的中心点位置
  private float weightCenterX;
  // 当前目标体重小点在 WeightView 中的中心点位置
  private float goalCenterX;
  // 滑轨两端对应的实际重量值 (min - max)
  private float rangeStart;
  /**
   * setData always leaves weightValue and goalValue inside [rangeStart, rangeEnd]; until then both
   * ends are 0, which onSizeChanged treats as having no range.
   */
  private float rangeEnd;
  // 每签 1 KG 对应的 像素值: trackWidth / range
  private float pixelsPerUnit = 10;
  // 每签 1 KG 对应的 实际值
  private final int unitStep = 1;
  // 刻度间距（对应半刻度均分）
  private final int halfStep = 5;
  /**
   * Once the difference passes 10, setData scales the dot count as diffAbs / tickStep *
   * defaultDotCount; a difference of 25 gives 27.5 dots.
   */
  private final int tickStep = 10;
  // 默认格子数
  private final int defaultDotCount = 11;
  // 动画时间
  private final int animationDuration = 1000;
  // 动画估值计算
  private ValueAnimator colorAnimator;
  /**
   * Each field holds the latest animator of its kind. startAnimations replaces all of them and the
   * pulse methods replace the radius and text-size ones, so cancelAnimations always reaches
   * whichever animator is current.
   */
  private ValueAnimator dotCountAnimator;
  private ValueAnimator weightCenterXAnimator;
  private ValueAnimator goalCenterXAnimator;
  private ValueAnimator goalValueAnimator;
  private ValueAnimator goalRadiusAnimator;
  private ValueAnimator goalTextSizeAnimator;

  // 当前体重小点的中心目标 X 计算值
  private float weightTargetX;
  // 当前目标体重小点的中心目标 X 计算值
  private float goalTargetX;
  // 体重文字颜色
  private int activeColor = blueColor;
  // 滑轨颜色
  private int trackColor = blueColor;

  // 圆角
  private float cornerRadius  = 10;

  // ------------------------------------------------------------------------
  // 滑动格子变量
  // ------------------------------------------------------------------------
  // 格子半径
  private float dotRadius = 10;
  // 默认颜色
  private int dotColor = dimColor;
  // 格子点画笔
  private Paint dotPaint;
  // 格子数值目标
  private float dotCountTarget = defaultDotCount;
  // 当前格子数
  private float dotCount = defaultDotCount;

  // ------------------------------------------------------------------------
  // 滑动底轨
  // ------------------------------------------------------------------------
  private Paint trackPaint;

  // ------------------------------------------------------------------------
  // 配色与体重
  // ------------------------------------------------------------------------
  private int weightColor;
  /**
   * setData chooses the goal square's fill per band: rangeColor beyond 5, goalPaintColor within 5,
   * strongColor within 1.
   */
  private int goalColor = dimColor;
  private int strongColor = dimColor;
  private int rangeColor = dimColor;
  /**
   * Fill of the weight square; the weight text is drawn on top of it in weightColor.
   */
  private int weightCircleColor = Color.WHITE;
  private float weightRadius;
  private float weightTextSize;
  private Paint weightPaint;

  // ------------------------------------------------------------------------
  // 目标体重
  // ------------------------------------------------------------------------
  private int goalPaintColor = dimColor;
  /**
   * Half side of the goal square at rest; the pulses move currentGoalRadius between this and 1.2
   * times it. Zero means no attribute was given, and onSizeChanged fills it in.
   */
  private float goalRadius;
  private float goalTextSize;
  private int goalTextColor = Color.WHITE;
  private Paint goalPaint;

  // 布局属性
  private float viewWidth;
  private float viewHeight;
  private float trackWidth;
  private float edgeMargin;
  private float halfHeight;
  private float rightCenterX;
  private float centerY;
  private UnitsType unitsType;
  /**
   * Applied only to the displayed numbers; ranges and marker positions use the unconverted values.
   */
  private float unitRate = 1;  // 单位转换倍数
  private String fontPath;
  private Context context;
  private DeviceTypeName deviceType;

  /**
   * FrameLayout, as a ViewGroup, skips onDraw by default, so setWillNotDraw(false) is needed for
   * anything to appear. context must be assigned before readAttributes, which reads the field.
   */
  public WeightGoalView(Context context) {
    super(context);
    setWillNotDraw(false);
    this.context = context;
    readAttributes(null);
  }

  public WeightGoalView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    setWillNotDraw(false);
    this.context = context;
    readAttributes(attrs);
  }

  /**
   * Uses the animated currentGoalValue rather than goalValue, so the goal text counts toward the
   * new value while it slides.
   */
  private float getGoalCvtValue() {
    return currentGoalValue * unitRate;
  }

  /**
   * In pounds, both the raw value and the rate-multiplied value are passed to
   * UnitConverter.convertForDevice together with the device type, and its result replaces the
   * multiplied value.
   */
  private float getWeightCvtValue() {
    float weightvalue = weightValue * unitRate;
    if (UnitsType.UNIT_WEIGHT_LBS == unitsType) {
      weightvalue = UnitConverter.convertForDevice(deviceType, weightValue, weightvalue);
    }
    return weightvalue;
  }

  /**
   * With no height constraint, the height becomes 16% of the width, e.g. 80 px for a 500 px width;
   * any other height spec is passed through unchanged.
   */
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
    final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
    final int heightSpec = heightMode == MeasureSpec.UNSPECIFIED ?
        MeasureSpec.makeMeasureSpec((int) (widthSize * 0.16f), MeasureSpec.EXACTLY) :
        heightMeasureSpec;
    super.onMeasure(widthMeasureSpec, heightSpec);
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    // Sizes still 0 get defaults from the half height only once, so a later resize keeps the
    // earlier ones. With halfHeight 40: weight radius 28, weight text 19.6, goal radius 32, goal
    // text 22.4.
    super.onSizeChanged(w, h, oldw, oldh);
    viewWidth = w;
    viewHeight = h;
    edgeMargin = viewHeight * 0.5f;
    halfHeight = viewHeight * 0.5f;
    rightCenterX = viewWidth - halfHeight;
    centerY = halfHeight;
    trackWidth = rightCenterX - halfHeight;

    // 配置的变量初始化
    if (weightRadius == 0) weightRadius = halfHeight * 0.7f;
    if (weightTextSize == 0) weightTextSize = weightRadius * 0.7f;
    if (goalRadius == 0) goalRadius = halfHeight * 0.8f;
    if (goalTextSize == 0) goalTextSize = goalRadius * 0.7f;

    // 数值区间及动画初始重置
    // 位置初始计算
    weightTargetX = halfHeight;
    goalTargetX = rightCenterX;
    // Running animators are cancelled first so their update listeners cannot overwrite the snapped
    // positions. Example: range 62..72 and trackWidth 420 give 42 px per unit, so a weight of 70
    // lands at 40 + 8 * 42 = 376.
    if (rangeEnd > rangeStart) {
      cancelAnimations();
      pixelsPerUnit = trackWidth / (rangeEnd - rangeStart);
      weightTargetX = edgeMargin + Math.abs(weightValue - rangeStart) * pixelsPerUnit;
      goalTargetX = edgeMargin + Math.abs(goalValue - rangeStart) * pixelsPerUnit;
      currentGoalValue = goalValue;
    }
    // Every animated field jumps to its end value, so a resize mid-animation shows the final state
    // instead of resuming.
    trackColor = weightColor;
    dotCount = dotCountTarget;
    weightCenterX = weightTargetX;
    goalCenterX = goalTargetX;
    currentGoalRadius = goalRadius;
    currentGoalTextSize = goalTextSize;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    // Drawn in this order, the weight square covers the goal square where the two overlap, and
    // both cover the dots and track.
    drawTrack(canvas);
    drawDots(canvas);
    drawGoal(canvas);
    drawWeight(canvas);
  }

  private void drawTrack(Canvas canvas) {
    trackPaint.setColor(trackColor);
    // The track spans the full width and the middle half of the height (y 20 to 60 for an 80 px
    // view), with corners of edgeMargin.
    final RectF trackBounds = new RectF(0, viewHeight * 0.25f, viewWidth, viewHeight * 0.75f); // 圆角矩形
    canvas.drawRoundRect(trackBounds, edgeMargin, edgeMargin, trackPaint);
  }

  private void drawGoal(Canvas canvas) {
    goalPaint.setColor(goalColor);
    // Square of side 2 * currentGoalRadius centred on the goal marker; the text is centred
    // horizontally by the paint's CENTER alignment and vertically by shifting the baseline down
    // half the text's bound height.
    final RectF bound = new RectF(
        goalCenterX - currentGoalRadius,
        centerY - currentGoalRadius,
        goalCenterX + currentGoalRadius,
        centerY + currentGoalRadius);

    canvas.drawRoundRect(bound, cornerRadius, cornerRadius, goalPaint);

    goalPaint.setColor(goalTextColor);
    goalPaint.setTextSize(currentGoalTextSize);

    // The goal uses NumberFormatter with a limit of 1, while the weight uses formatValue with two
    // fraction digits.
    final String goalText = NumberFormatter.formatWithMaxDigits(getGoalCvtValue(), 1);
    final Rect goalBounds = new Rect();
    goalPaint.getTextBounds(goalText, 0, goalText.length(), goalBounds);
    canvas.drawText(goalText, goalCenterX, centerY + goalBounds.height() * 0.5f, goalPaint);
  }

  private void drawDots(Canvas canvas) {
    // step is the gap between dot edges, so centres are one pitch of step + 2 * dotRadius apart,
    // and index dotCount - 1 lands exactly at viewWidth - edgeMargin. For width 500, margin 40,
    // radius 10 and 11 dots, step is 22, pitch 42 and centres run 40, 82, ..., 460.
    float step = (viewWidth - 2f * edgeMargin - dotRadius * 2f * (dotCount - 1f)) / (dotCount - 1f);
    // dotCount is a float while it animates. For 11, median is 5.5 and numberX 5, so the middle
    // dot is index 5 and the loop adds indices 6..10 and 4..0. For 27.5, 27 dots are drawn and the
    // last falls short of the right end.
    float median = dotCount * 0.5f;
    int numberX = (int) median;

    // Median dot
    canvas.drawCircle(edgeMargin + numberX * step + numberX * (dotRadius * 2f), centerY, dotRadius, dotPaint);

    for (int i = 1; i <= median; i++) {
      // i never exceeds numberX, so the left index never goes below 0; the right one needs this
      // check, e.g. with 10 dots it stops at index 9.
      if (numberX + i <= dotCount - 1f)
        canvas.drawCircle(edgeMargin + (numberX + i) * step + (numberX + i) * (dotRadius * 2f), centerY, dotRadius, dotPaint);
      canvas.drawCircle(edgeMargin + (numberX - i) * step + (numberX - i) * (dotRadius * 2f), centerY, dotRadius, dotPaint);

    }
  }

  private void drawWeight(Canvas canvas) {
    weightPaint.setColor(weightCircleColor);

    final RectF bounds = new RectF(
        weightCenterX - weightRadius,
        centerY - weightRadius,
        weightCenterX + weightRadius,
        centerY + weightRadius);
    // Square of side 2 * weightRadius centred on the weight marker, drawn last so it sits above
    // everything else.
    canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, weightPaint);

    // 文字 Weight
    activeColor = weightColor;
    weightPaint.setColor(activeColor);
    weightPaint.setTextSize(weightTextSize);
    String weightTitle = formatValue(getWeightCvtValue(), 2);
    final Rect titleBounds = new Rect();
    weightPaint.getTextBounds(weightTitle, 0, weightTitle.length(), titleBounds);
    canvas.drawText(weightTitle, weightCenterX, centerY + titleBounds.height() * 0.5f, weightPaint);
  }

  /**
   * Locale.ENGLISH fixes '.' as the decimal mark and ',' for grouping whatever the device locale:
   * 65.456 gives "65.46", 65.0 gives "65" and 1234.5 gives "1,234.5".
   */
  private String formatValue(float value, int maxDigits) {
    NumberFormat nf = NumberFormat.getInstance(Locale.ENGLISH);
    nf.setMaximumFractionDigits(maxDigits);
    nf.setMinimumFractionDigits(0);
    return nf.format(value);
  }

  private void readAttributes(AttributeSet attrs) {
    // Each getter falls back to the field's initializer when the attribute is absent, so the
    // defaults declared above stay in force.
    final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WeightGoalView);
    blueColor = typedArray.getColor(R.styleable.WeightGoalView_pgvBlueColor, blueColor);
    purpleColor = typedArray.getColor(R.styleable.WeightGoalView_pgvPurpleColor, purpleColor);
    orangeColor = typedArray.getColor(R.styleable.WeightGoalView_pgvOrangeColor, orangeColor);
    // weightColor starts as the blue band colour until setData picks a band.
    weightColor = blueColor;
    dotColor = typedArray.getColor(R.styleable.WeightGoalView_pgvDotColor, dotColor);
    dotRadius = typedArray.getDimension(R.styleable.WeightGoalView_pgvDotRadius, dotRadius);
    goalPaintColor = typedArray.getColor(R.styleable.WeightGoalView_pgvBarColor, goalPaintColor);
    strongColor = typedArray.getColor(R.styleable.WeightGoalView_pgvStrongColor, strongColor);
    rangeColor = typedArray.getColor(R.styleable.WeightGoalView_pgvRangeColor, rangeColor);

    weightCircleColor = typedArray.getColor(R.styleable.WeightGoalView_pgvCircleColor, weightCircleColor);
    weightRadius = typedArray.getDimension(R.styleable.WeightGoalView_pgvCircleRadius, weightRadius);
    weightTextSize = typedArray.getDimension(R.styleable.WeightGoalView_pgvTextSize, weightTextSize);
    activeColor = typedArray.getColor(R.styleable.WeightGoalView_pgvTextColor, activeColor);

    goalRadius = typedArray.getDimension(R.styleable.WeightGoalView_pgvGoalRadius, goalRadius);
    goalTextSize = typedArray.getDimension(R.styleable.WeightGoalView_pgvGoalTextSize, goalTextSize);
    goalTextColor = typedArray.getColor(R.styleable.WeightGoalView_pgvGoalTextColor, goalTextColor);

    cornerRadius  = typedArray.getDimension(R.styleable.WeightGoalView_pgvDotCornerRadius, cornerRadius);

    // The font path has to be read before recycle() hands the TypedArray back.
    fontPath = SydalioHelper.getTypedString(typedArray, R.styleable.WeightGoalView_pgvFont);
    typedArray.recycle();

    // Track
    trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    trackPaint.setStyle(Paint.Style.FILL);
    trackPaint.setColor(weightColor);

    // Dot
    dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    dotPaint.setStyle(Paint.Style.FILL);
    dotPaint.setColor(dotColor);
    // The dots and the goal square are drawn with Porter-Duff SRC_ATOP, while the track and the
    // weight square use the default mode.
    dotPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));

    // Weight
    weightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    weightPaint.setStyle(Paint.Style.FILL);
    weightPaint.setTextAlign(Paint.Align.CENTER);
    weightPaint.setColor(weightCircleColor);

    // Goal
    goalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    goalPaint.setStyle(Paint.Style.FILL);
    goalPaint.setTextAlign(Paint.Align.CENTER);
    goalPaint.setColor(goalPaintColor);
    goalPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
    // If loading the typeface throws, the exception is printed and both text paints keep their
    // default typeface.
    try {
      if (!TextUtils.isEmpty(fontPath)) {
        Typeface tf = FontCache.loadTypeface(fontPath, context);
        weightPaint.setTypeface(tf);
        goalPaint.setTypeface(tf);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void setWeightGoalListener(WeightGoalListener listener) {
  }

  /**
   * Update weight and goal values; colors & ranges will be derived automatically.
   */
  public void setData(float weight, float goal) {
    // The unit type and device are re-read on every call, so a changed unit setting alone is
    // enough to redraw even when both weights are unchanged.
    unitsType = UnitConverter.getInstance().getUnitType(UnitsType.UNIT_CATEGORY_WEIGHT);
    float unitRate = unitsType != null ? unitsType.getRate() : 1;
    deviceType = DeviceUtils.getCurrentBottleTypeName();
    // Exact float comparison. Because the fields start at 0, a first call of setData(0, 0) at rate
    // 1 changes nothing.
    if (weightValue == weight && goalValue == goal && this.unitRate == unitRate) return;
    this.unitRate = unitRate;
    weightValue = weight;
    goalValue = goal;
    // diff > 0 means the goal is above the weight. Example: weight 70 and goal 63 give diff -7 and
    // diffAbs 7.
    float diff = goal - weight;
    float diffAbs = Math.abs(diff);

    // 弱化处理
    weightColor = orangeColor;
    goalColor = rangeColor;

    // Within 10, the range is 10 wide with the goal at one end, e.g. goal 63 and weight 70 give
    // 63..73 with orange colours. Within 5 it is recentred on the goal as goal ± 5, so weight 70
    // and goal 67 give 62..72 in blue.
    if (diffAbs <= 10f) {
      if (diff > 0) {
        rangeStart = goalValue - 10f;
        rangeEnd = goalValue;
      } else {
        rangeStart = goalValue;
        rangeEnd = goalValue + 10f;
      }
      if (diffAbs <= 5f) {

        // 强化
        weightColor = blueColor;
        goalColor = goalPaintColor;
        rangeStart = goalValue - 5f;
        rangeEnd = goalValue + 5f;
        if (diffAbs <= 1f) {

          // 强烈
          weightColor = purpleColor;
          goalColor = strongColor;
        }
      }
      dotCountTarget = defaultDotCount;

    } else {
      // >10f
      if (diff > 0) {
        rangeStart = weightValue;
        rangeEnd = goalValue;
      } else {
        rangeStart = goalValue;
        rangeEnd = weightValue;
      }
      // With diffAbs 25 the target is 25 / 10 * 11 = 27.5 dots, so the dots crowd closer as the
      // gap grows; within 10 it stays at 11.
      dotCountTarget = diffAbs / tickStep * defaultDotCount;
    }

    // Every band gives a range of positive width, so this never divides by zero. Before layout
    // trackWidth is 0 and both targets equal edgeMargin, but onSizeChanged recomputes them once
    // sized.
    pixelsPerUnit = trackWidth / (rangeEnd - rangeStart);
    weightTargetX = edgeMargin + Math.abs(weightValue - rangeStart) * pixelsPerUnit;
    goalTargetX = edgeMargin + Math.abs(goalValue - rangeStart) * pixelsPerUnit;

    activeColor = weightColor;

    startAnimations();
  }

  private void pulseGoalRadius() {
    // Replaces the grow animator with a 200 ms decelerating shrink from 1.2 times back to
    // goalRadius. Detaching the old listeners first keeps the old animator from triggering another
    // pulse.
    goalRadiusAnimator.removeAllListeners();
    goalRadiusAnimator = ValueAnimator.ofFloat(goalRadius * 1.2f, goalRadius);
    goalRadiusAnimator.setInterpolator(new DecelerateInterpolator());
    goalRadiusAnimator.setDuration(200);
    goalRadiusAnimator.removeAllUpdateListeners();
    goalRadiusAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        currentGoalRadius = (float) animation.getAnimatedValue();
        invalidate();
      }
    });
    goalRadiusAnimator.start();
  }

  /**
   * Same shrink step for the goal text, from 1.1 times back to goalTextSize over 200 ms.
   */
  private void pulseGoalTextSize() {
    goalTextSizeAnimator.removeAllListeners();
    goalTextSizeAnimator = ValueAnimator.ofFloat(goalTextSize * 1.1f, goalTextSize);
    goalTextSizeAnimator.setInterpolator(new DecelerateInterpolator());
    goalTextSizeAnimator.setDuration(200);
    goalTextSizeAnimator.removeAllUpdateListeners();
    goalTextSizeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        currentGoalTextSize = (float) animation.getAnimatedValue();
        invalidate();
      }
    });
    goalTextSizeAnimator.start();
  }

  private void startAnimations() {
    // 停止前面动画
    cancelAnimations();

    // 滑轨颜色渐变
    colorAnimator = ValueAnimator.ofInt(trackColor, weightColor);
    // ArgbEvaluator blends each colour channel separately; interpolating the packed ints directly
    // would pass through unrelated colours.
    colorAnimator.setEvaluator(new ArgbEvaluator());
    colorAnimator.removeAllUpdateListeners();
    colorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        trackColor = (int) animation.getAnimatedValue();
        invalidate();
      }
    });

    // slider点数
    dotCountAnimator = ValueAnimator.ofFloat(dotCount, dotCountTarget);
    // Each animator starts from the value currently shown, so a setData call mid-animation
    // continues from where the previous one was cancelled rather than jumping.
    dotCountAnimator.removeAllUpdateListeners();
    dotCountAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        dotCount = (float) animation.getAnimatedValue();
        invalidate();
      }
    });

    // 体重位置滑动动画
    weightCenterXAnimator = ValueAnimator.ofFloat(weightCenterX, weightTargetX);
    weightCenterXAnimator.removeAllUpdateListeners();
    weightCenterXAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        weightCenterX = (float) animation.getAnimatedValue();
        invalidate();
      }
    });

    // 目标/Goal 位置滑动动画
    goalCenterXAnimator = ValueAnimator.ofFloat(goalCenterX, goalTargetX);
    goalCenterXAnimator.removeAllUpdateListeners();
    goalCenterXAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        goalCenterX = (float) animation.getAnimatedValue();
        invalidate();
      }
    });

    // 更新目标值
    goalValueAnimator = ValueAnimator.ofFloat(currentGoalValue, goalValue);
    goalValueAnimator.removeAllUpdateListeners();
    goalValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        currentGoalValue = (float) animation.getAnimatedValue();
        invalidate();
      }
    });

    // 目标小点半径动画 - 放大
    goalRadiusAnimator = ValueAnimator.ofFloat(goalRadius, goalRadius * 1.2f);
    goalRadiusAnimator.removeAllUpdateListeners();
    goalRadiusAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        currentGoalRadius = (float) animation.getAnimatedValue();
        invalidate();
      }
    });
    // onAnimationEnd also fires after cancel, so the shrink pulse only starts when the grow
    // finishes on its own.
    goalRadiusAnimator.addListener(new AnimatorListenerAdapter() {
      // The flag belongs to this listener instance, and each startAnimations call creates a new
      // one, so a cancelled earlier grow cannot block a later pulse.
      private boolean cancelled;

      @Override
      public void onAnimationCancel(Animator animation) {
        cancelled = true;
      }

      @Override
      public void onAnimationEnd(Animator animation) {
        if (!cancelled) pulseGoalRadius();
      }
    });

    // 目标文字大小动画 - 放大
    goalTextSizeAnimator = ValueAnimator.ofFloat(goalTextSize, goalTextSize * 1.1f);
    goalTextSizeAnimator.removeAllUpdateListeners();
    goalTextSizeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        currentGoalTextSize = (float) animation.getAnimatedValue();
        invalidate();
      }
    });
    // Mirrors the radius grow: the text-size shrink starts only if this grow finishes uncancelled.
    goalTextSizeAnimator.addListener(new AnimatorListenerAdapter() {
      private boolean cancelled;

      @Override
      public void onAnimationCancel(Animator animation) {
        cancelled = true;
      }

      @Override
      public void onAnimationEnd(Animator animation) {
        if (!cancelled) pulseGoalTextSize();
      }
    });

    // 整体动画
    AnimatorSet animSet = new AnimatorSet();
    animSet.play(colorAnimator).with(dotCountAnimator).with(weightCenterXAnimator)
        .with(goalCenterXAnimator).with(goalValueAnimator).with(goalRadiusAnimator)
        .with(goalTextSizeAnimator);
    // The set's duration overrides each child's, so all seven tweens finish together after one
    // second; the shrink pulses then run for another 200 ms.
    animSet.setDuration(animationDuration);
    animSet.start();
  }

  private void cancelAnimations() {
    // Only running animators are cancelled, and each stops at its current value. Because cancel
    // also fires onAnimationCancel, the grow listeners skip their pulse.
    if (colorAnimator != null && colorAnimator.isRunning()) colorAnimator.cancel();
    if (dotCountAnimator != null && dotCountAnimator.isRunning()) dotCountAnimator.cancel();
    if (weightCenterXAnimator != null && weightCenterXAnimator.isRunning())
      weightCenterXAnimator.cancel();
    if (goalCenterXAnimator != null && goalCenterXAnimator.isRunning()) goalCenterXAnimator.cancel();
    if (goalValueAnimator != null && goalValueAnimator.isRunning()) goalValueAnimator.cancel();
    if (goalRadiusAnimator != null && goalRadiusAnimator.isRunning()) goalRadiusAnimator.cancel();
    if (goalTextSizeAnimator != null && goalTextSizeAnimator.isRunning())
      goalTextSizeAnimator.cancel();
  }

  public interface WeightGoalListener {
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
  }
}
