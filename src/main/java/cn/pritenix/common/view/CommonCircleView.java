/*
 * Draws a circular progress ring: a flat-colored track, a sweep-gradient arc starting at 12
 * o'clock, a centered percentage label and a round indicator at the arc's end. Colors, widths and
 * font come from XML attributes in initFromAttributes, which builds the paints. onMeasure then
 * fixes the center, radius and arc rectangle and installs the gradient shaders, so drawing relies
 * on measure having run first. Progress is held as percent and sweepAngle (360 degrees per unit),
 * set at once by setPercent or stepped by a ValueAnimator from setPercentAni. Each change
 * invalidates, and onDraw paints track, progress, text and indicator in that order. Values above 1
 * draw a full first lap plus a second-lap arc in a different gradient.
 */
package cn.pritenix.common.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import cn.pritenix.app.R;
import fonts.FontCache;

import com.sydalio.android.Sydalio;

import java.math.BigDecimal;

public class CommonCircleView extends View {
    private Context context;
    private Paint trackPaint, progressPaint, textPaint, indicatorPaint, secondProgressPaint;
    /**
     * Defaults in pixels, replaced by attribute dimensions in initFromAttributes; sweepAngle is
     * the drawn arc length in degrees, 360 times percent, and may exceed 360.
     */
    private float trackWidth = 20, textSize = 60, sweepAngle = 0f;
    private int textColor = Color.parseColor("#9E9E9E"); // text颜色
    /**
     * Starts equal to textColor, so the label keeps one color at and above 100% unless the
     * middle-color attribute is given.
     */
    private int textColorAlt = textColor;
    /**
     * Progress as a fraction where 1 is a full ring; while animating it is kept rounded to two
     * decimals.
     */
    private float percent = 0f; // 百分比
    private RectF arcRect = new RectF();
    /**
     * Set in onMeasure; radius is in pixels and is the centerline of the strokes.
     */
    private int centerX, centerY, radius;
    private long duration = 0;
    /**
     * Canvas arc angle where arcs start: drawArc measures clockwise from 3 o'clock, so -90 is 12
     * o'clock.
     */
    private int startAngle = -90;
    /**
     * Last computed indicator position, rewritten on every draw.
     */
    private int indicatorX, indicatorY;

    private float baseStrokeWidth = 20; // 进度轨道宽度
    private float baseShadowRadius = 10; // 阴影半径

    /**
     * Live widths used in drawing; the animation raises them to 1.3 times the base once progress
     * reaches 1 and drops them back below it.
     */
    private float currentStrokeWidth = baseStrokeWidth;
    private float currentShadowRadius = baseShadowRadius;

    private ValueAnimator animator;
    private int progressColor = Color.parseColor("#FFDCA6"), progressEndColor = Color.parseColor("#FBAA4E"),
            gradientMidColor = Color.parseColor("#D57508"), indicatorColor = Color.parseColor("#FBAA4E");
    private int trackColor = Color.parseColor("#FEEEDC"); // 进度轨道底色
    private SweepGradient sweepGradient;

    private String fontName;

    public CommonCircleView(Context context) {
        super(context);
        this.context = context;
        initFromAttributes(null);
    }

    public CommonCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initFromAttributes(attrs);
    }

    /**
     * Stroke of the indicator's white outer ring, 0.4 of the base indicator radius, computed once
     * at init.
     */
    private float indicatorStrokeWidth;

    /**
     * Maps an angle in degrees, measured clockwise from 12 o'clock, to screen coordinates around
     * centerX/centerY. Every branch works out to x = centerX + r·sin(a), y = centerY − r·cos(a);
     * e.g. angle 90 with center (200, 200) and r 190 gives (390, 200). Angles below 0 or at least
     * 360 take the first branch with the same formula.
     */
    private float[] pointOnCircle(float angle, float radius) {
        float[] point = new float[2];
        if (angle <= 90f || angle >= 360f)
        {
            point[0] = centerX + radius * (float) Math.sin(Math.toRadians(angle));
            point[1] = centerY - radius * (float) Math.cos(Math.toRadians(angle));
        } else if (angle <= 180f)// (90, 180]
        {
            point[0] = centerX + radius * (float) Math.cos(Math.toRadians(angle - 90f));
            point[1] = centerY + radius * (float) Math.sin(Math.toRadians(angle - 90f));
        } else if (angle <= 270f)// (180, 270]
        {
            point[0] = centerX - radius * (float) Math.sin(Math.toRadians(angle - 180f));
            point[1] = centerY + radius * (float) Math.cos(Math.toRadians(angle - 180f));
        } else if (angle <= 360f)// (270, 360]
        {
            point[0] = centerX - radius * (float) Math.cos(Math.toRadians(angle - 270f));
            point[1] = centerY - radius * (float) Math.sin(Math.toRadians(angle - 270f));
        }
        return point;
    }

    private void drawTrack(Canvas canvas) {
        // Full 360-degree ring under the progress; its width stays at trackWidth while the
        // progress width may grow.
        canvas.drawArc(arcRect, startAngle, 360f, false, trackPaint);
    }

    private void drawProgress(Canvas canvas) {
        // Widths are reapplied on each draw because the animation changes currentStrokeWidth
        // between frames.
        progressPaint.setStrokeWidth(currentStrokeWidth);
        secondProgressPaint.setStrokeWidth(currentStrokeWidth);
        if (sweepAngle < 360f) {
            // Relies on onMeasure having put a SweepGradient on each paint. SweepGradient starts
            // at 3 o'clock, and a -95 degree rotation about the center moves that start to 5
            // degrees before 12 o'clock, matching the shader set in onMeasure.
            Matrix matrix = new Matrix();
            progressPaint.getShader().getLocalMatrix(matrix);
            matrix.setRotate(-90f - 5f, arcRect.centerX(), arcRect.centerY());
            progressPaint.getShader().setLocalMatrix(matrix);
            canvas.drawArc(arcRect, startAngle, sweepAngle, false, progressPaint);
        } else {
            // Second lap: e.g. sweepAngle 450 (percent 1.25) draws the whole ring with the first
            // gradient, here rotated to start exactly at 12 o'clock, then a 90-degree arc from the
            // top to 3 o'clock over it.
            float nextProgress = sweepAngle - 360f;

            Matrix matrix = new Matrix();
            progressPaint.getShader().getLocalMatrix(matrix);
            matrix.setRotate(-90f, arcRect.centerX(), arcRect.centerY());
            progressPaint.getShader().setLocalMatrix(matrix);
            canvas.drawArc(arcRect, startAngle, 360f, false, progressPaint);

            // Reuses the same -90 degree matrix so the second-lap gradient also begins at the top.
            secondProgressPaint.getShader().setLocalMatrix(matrix);
            canvas.drawArc(arcRect, startAngle, nextProgress, false, secondProgressPaint);
        }
    }

    private void drawIndicator(Canvas canvas) {
        // sweepAngle is measured from 12 o'clock, which matches the arc's end only while
        // startAngle is -90, the value onMeasure sets.
        float[] point = pointOnCircle(sweepAngle, radius);
        indicatorX = (int) point[0];
        indicatorY = (int) point[1];
        // Two passes at the same center and radius. The first is a white stroked circle carrying a
        // shadow in indicatorColor; the second is an unshadowed fill in indicatorColor on top,
        // leaving a white ring half the stroke width wide outside the fill.
        indicatorPaint.setColor(Color.WHITE);
        indicatorPaint.setStyle(Paint.Style.STROKE);
        indicatorPaint.setShadowLayer(currentShadowRadius, 0, 0, indicatorColor);
        canvas.drawCircle(indicatorX, indicatorY, currentShadowRadius, indicatorPaint);
        indicatorPaint.setColor(indicatorColor);
        indicatorPaint.setStyle(Paint.Style.FILL);
        indicatorPaint.clearShadowLayer();
        canvas.drawCircle(indicatorX, indicatorY, currentShadowRadius, indicatorPaint);
    }

    private void drawPercentText(Canvas canvas) {
        Rect textRect = new Rect();
        // Truncates, not rounds: percent 0.575 shows 57%. Values of 1 or more switch to
        // textColorAlt.
        int precent = (int) (percent * 100);
        if (precent < 100) {
            textPaint.setColor(textColor);
        } else {
            textPaint.setColor(textColorAlt);
        }
        String text = (precent) + "%";

        textPaint.getTextBounds(text, 0, text.length(), textRect);
        // Align.CENTER centers the text horizontally; adding half the measured glyph height to the
        // center y places the baseline so the glyphs sit about mid-circle.
        canvas.drawText(text, arcRect.centerX(), arcRect.centerY() + textRect.height() * 0.5f, textPaint);
    }

    private void initFromAttributes(AttributeSet attrs) {
        // Software layer so the indicator's shadow layer is drawn on circles, which hardware
        // rendering does not do on many Android versions.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Each read below falls back to the field's current value when the attribute is absent.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonCircleView);
        trackWidth = typedArray.getDimension(R.styleable.CommonCircleView_ccv_background_width, trackWidth);
        trackColor = typedArray.getColor(R.styleable.CommonCircleView_ccv_background_color, trackColor);
        baseStrokeWidth = typedArray.getDimension(R.styleable.CommonCircleView_ccv_progress_width, baseStrokeWidth);
        progressColor = typedArray.getColor(R.styleable.CommonCircleView_ccv_progress_light_color, progressColor);
        progressEndColor = typedArray.getColor(R.styleable.CommonCircleView_ccv_progress_normal_color, progressEndColor);
        gradientMidColor = typedArray.getColor(R.styleable.CommonCircleView_ccv_progress_dark_color, gradientMidColor);
        baseShadowRadius = typedArray.getDimension(R.styleable.CommonCircleView_ccv_indicator_radius, baseShadowRadius);
        indicatorColor = typedArray.getColor(R.styleable.CommonCircleView_ccv_indicator_color, indicatorColor);
        textColor = typedArray.getColor(R.styleable.CommonCircleView_ccv_progress_text_grey_color, textColor);
        textColorAlt = typedArray.getColor(R.styleable.CommonCircleView_ccv_progress_text_middle_color, textColorAlt);
        textSize = typedArray.getDimension(R.styleable.CommonCircleView_ccv_progress_text_size, textSize);

        // the font attribute may be a resource reference or a plain string
        int fontRes = typedArray.getResourceId(R.styleable.CommonCircleView_ccv_progress_text_font, -1);
        // A resource reference is reduced to its entry name; otherwise the raw string is taken,
        // which may be null.
        String fontTempName = fontRes == -1 ? typedArray.getString(R.styleable.CommonCircleView_ccv_progress_text_font) : typedArray.getResources().getResourceEntryName(fontRes);
        // The result becomes fontName; a null or empty fontName skips typeface loading below.
        fontName = Sydalio.a(fontTempName, "");

        // Recycled before the paints are built; no attribute is read after this.
        typedArray.recycle();

        // Field initializers copied the default base values before any attribute was read, so the
        // live values are reset here to the attribute-derived bases.
        currentStrokeWidth = baseStrokeWidth;
        currentShadowRadius = baseShadowRadius;


        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setStyle(Paint.Style.STROKE); // 绘制空心圆(圆环)
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setStrokeWidth(trackWidth);
        trackPaint.setColor(trackColor);

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStyle(Paint.Style.STROKE);

        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(currentStrokeWidth);
        // This color is covered by the sweep gradient that onMeasure installs; the same holds for
        // secondProgressPaint.
        progressPaint.setColor(progressColor);

        secondProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        secondProgressPaint.setStyle(Paint.Style.STROKE);
        secondProgressPaint.setStrokeWidth(currentStrokeWidth);
        secondProgressPaint.setColor(progressEndColor);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER); // 中心居中显示文本
        // A failing font load is logged and the label keeps the default typeface.
        try {
            if (!TextUtils.isEmpty(fontName)) {
                Typeface typeface = FontCache.loadTypeface(fontName, context);
                textPaint.setTypeface(typeface);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        indicatorStrokeWidth = currentShadowRadius * 0.4f;
        indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // drawIndicator overwrites the style on each pass; the stroke width is what sizes the
        // white ring.
        indicatorPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        indicatorPaint.setStrokeWidth(indicatorStrokeWidth);
    }


    /**
     * Animates percent from its current value to the target, so a new call continues from wherever
     * the previous one was cancelled. Negative targets become 0, but there is no upper bound, so
     * targets above 1 animate into the second lap. The run lasts 3000 ms for any target.
     */
    private void animatePercent(float precent) {
        cancelAnimation();

        if (precent <= 0) {
            precent = 0;
        }

        animator = ValueAnimator.ofFloat(percent, precent);

        animator.setInterpolator(new AccelerateDecelerateInterpolator());

        if (precent < 1) {
            duration = 3000;
        } else {
            duration = 3000;
        }

        animator.setDuration(duration);
        animator.removeAllUpdateListeners();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame rounds percent half-up to two decimals for the label, e.g. 0.4567
                // becomes 0.46 (46%). sweepAngle uses the unrounded value (164.4 degrees) so the
                // arc moves smoothly.
                float animationCompletePercent = (float) animation.getAnimatedValue();
                BigDecimal result = new BigDecimal(animationCompletePercent);
                percent = result.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                sweepAngle = 360 * animationCompletePercent;
                // At or past 1 the progress stroke and indicator grow by 30%, e.g. a base of 20 px
                // becomes 26 px.
                if (animationCompletePercent >= 1) {
                    currentStrokeWidth = baseStrokeWidth * 1.3f;
                    currentShadowRadius = baseShadowRadius * 1.3f;
                } else {
                    currentStrokeWidth = baseStrokeWidth;
                    currentShadowRadius = baseShadowRadius;
                }
                invalidate();
            }
        });
        animator.start();
    }

    private void cancelAnimation() {
        // Cancel leaves percent and sweepAngle at the last frame's values.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    public float getPercent() {
        return percent;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        // end() jumps to the target and runs the update listener once more, so percent holds the
        // final value after detach.
        if (animator != null && animator.isRunning()) {
            animator.end();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawing order is the z-order, so the label and indicator are painted over the arcs.
        drawTrack(canvas);
        drawProgress(canvas);
        drawPercentText(canvas);
        drawIndicator(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int desireHeight = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        int desireWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // The center uses the full measured size. The radius is half the smaller side after
        // horizontal padding and room for the indicator at both ends, truncated to int before
        // halving; e.g. 400 x 400 with no padding and indicator radius 10 gives (400 - 20) / 2 =
        // 190.
        int min = Math.min(desireWidth, desireHeight);
        centerX = (int) (desireWidth * 0.5f);
        centerY = (int) (desireHeight * 0.5f);
        radius = (int) (min - getPaddingLeft() - getPaddingRight() - currentShadowRadius * 2) / 2;
        arcRect.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);

        // Reset to the top; the indicator position and the gradient rotations assume this value.
        startAngle = -90;
        float[] point = pointOnCircle(startAngle, radius);
        indicatorX = (int) point[0];
        indicatorY = (int) point[1];
        // The progress gradient runs from progressColor to progressEndColor. Rotating it -95
        // degrees puts its seam, where the end color meets the start color, 5 degrees
        // counter-clockwise of the top, behind the arc start.
        Matrix matrix = new Matrix();
        matrix.setRotate(-90f - 5f, arcRect.centerX(), arcRect.centerY());
        sweepGradient = new SweepGradient(arcRect.centerX(), arcRect.centerY(), new int[]{progressColor, progressEndColor}, new float[]{0f, 1});
        sweepGradient.setLocalMatrix(matrix);
        progressPaint.setShader(sweepGradient);

        // The second-lap gradient starts and ends at progressEndColor and darkens to
        // gradientMidColor at 95% of the turn; it is rotated to begin at 12 o'clock.
        Matrix matrix2 = new Matrix();
        matrix2.setRotate(-90f, arcRect.centerX(), arcRect.centerY());
        sweepGradient = new SweepGradient(arcRect.centerX(), arcRect.centerY(), new int[]{progressEndColor, gradientMidColor, progressEndColor}, new float[]{0f, 0.95f, 1f});
        sweepGradient.setLocalMatrix(matrix2);
        secondProgressPaint.setShader(sweepGradient);

        // The superclass records the measured size from the same specs used for the geometry
        // above.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setPercent(float progress) {
        // Jumps without animation. Negative values become 0 and there is no upper bound, so 1.5
        // draws a full ring plus a 180-degree second lap. Stroke widths stay at whatever the last
        // animation set, and a running animation overwrites these values on its next frame.
        if (progress <= 0) {
            progress = 0;
        }
        this.percent = progress;
        sweepAngle = 360 * progress;
        invalidate();
    }

    public void setPercentAni(float progress) {
        this.animatePercent(progress);
    }
}
