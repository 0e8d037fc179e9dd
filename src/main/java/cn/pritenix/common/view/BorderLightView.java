/*
 * Draws a rounded-rectangle stroke whose two-color diagonal gradient rotates around the view
 * center. An ObjectAnimator drives the "gradientDegrees" property from 0 to 360 forever. It calls
 * setGradientDegrees, which stores the angle and invalidates, and onDraw then rebuilds the path
 * and shader and applies the rotation. The animation starts on attach and when the view turns
 * visible; it is cancelled on detach and on any other visibility.
 */
package cn.pritenix.common.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.pritenix.base.BaseCustomView;

public class BorderLightView extends BaseCustomView {
    private Paint borderPaint;
    private int[] borderColors;
    private float borderWidth;
    private float cornerRadius;
    private Path borderPath;
    private Shader gradientShader;
    /**
     * Current rotation in degrees, from 0 to 360, written only by setGradientDegrees.
     */
    private float gradientDegreesValue;
    /**
     * Reused on every frame; setRotate replaces the whole matrix, so rotations never add up.
     */
    private Matrix gradientMatrix;
    private ObjectAnimator rotateAnimator;
    private AnimatorSet animatorSet;

    public BorderLightView(Context context) {
        this(context, null);
    }

    public BorderLightView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttributes(attrs);
    }

    /**
     * The path is reset and rebuilt from bounds on each draw, so a new size or corner radius shows
     * on the next frame.
     */
    private void drawBorder(Canvas canvas) {
        if (borderPath == null) {
            borderPath = new Path();
        }
        borderPath.reset();
        borderPath.moveTo(bounds.left, bounds.top);
        borderPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
        borderPath.close();

        // Diagonal from bottom-left (0, bounds.bottom) to top-right (bounds.right, 0); creating
        // the shader on each frame picks up colors passed to setBorderColors.
        gradientShader = new LinearGradient(0, bounds.bottom, bounds.right, 0, borderColors, null, Shader.TileMode.CLAMP);
        borderPaint.setShader(gradientShader);
        // rotate the gradient around the view center
        gradientMatrix.setRotate(gradientDegreesValue, center.x, center.y);
        borderPaint.getShader().setLocalMatrix(gradientMatrix);
        canvas.drawPath(borderPath, borderPaint);
    }

    private void initAnimator() {
        // "gradientDegrees" is resolved by reflection to setGradientDegrees(float); renaming that
        // setter stops the rotation.
        rotateAnimator = ObjectAnimator.ofFloat(this, "gradientDegrees", 0f, 360f);
        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        // 2000 ms per full turn at constant speed, that is 180 degrees per second.
        rotateAnimator.setDuration(2000);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        animatorSet = new AnimatorSet();
        animatorSet.play(rotateAnimator);
    }

    @Override
    protected void initAttributes(AttributeSet attrs) {
        borderWidth = scale(5);
        cornerRadius = scale(20);
        borderColors = new int[]{Color.parseColor("#FBAA4E"), Color.parseColor("#FFF6E4")};
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // A stroke is centered on the path, so half of borderWidth falls outside the rounded
        // rectangle.
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
        gradientMatrix = new Matrix();
        initAnimator();
    }

    /**
     * cancel leaves the gradient at its current angle; a later start begins again from 0 degrees.
     */
    public void stopAnimation() {
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }

    public void startAnimation() {
        if (animatorSet != null) {
            animatorSet.start();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        startAnimation();
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBorder(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // INVISIBLE and GONE both stop the animator, so a hidden view does not keep invalidating
        // itself.
        if (visibility == View.VISIBLE) {
            startAnimation();
        } else {
            stopAnimation();
        }
    }

    public void setBorderColors(int[] borderColors) {
        this.borderColors = borderColors;
        postInvalidate();
    }

    /**
     * The int is applied to the paint at once, as a raw value; unlike the constructor default, it
     * does not go through scale.
     */
    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        borderPaint.setStrokeWidth(borderWidth);
        postInvalidate();
    }

    public void setGradientDegrees(float degrees) {
        this.gradientDegreesValue = degrees;
        invalidate();
    }
}
