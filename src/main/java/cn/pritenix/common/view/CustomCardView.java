/*
 * CardView with a fixed corner radius, 8 dp elevation, a card background color and compat padding.
 * It can lock its height to a design aspect ratio and plays the press-shrink animation. The design
 * width and height come from attributes or from setDesignSize; when both are nonzero, onMeasure
 * forces an exact height computed from the available width. setCanPress turns the press animation
 * off at runtime.
 */
package cn.pritenix.common.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import cn.pritenix.app.R;

import app.util.DensityUtils;

public class CustomCardView extends CardView {
    protected Context context;
    /**
     * In pixels, taken from getDimension or dpToPx; 0 means unset.
     */
    private float designWidth;
    private float designHeight;
    private Animator pressDownAnimator, pressUpAnimator;
    /**
     * When false, touches skip the animation and go straight to the default CardView handling.
     */
    private boolean canPress = true;

    public CustomCardView(@NonNull Context context) {
        this(context, null, 0);
    }

    public CustomCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initAttributes(attrs);
    }

    /**
     * Width comes from ccv_design_width and height from ccv_design_height. A missing one stays 0,
     * which turns the aspect-ratio rule off.
     */
    private void initAttributes(AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CustomCardView);
        if (array.hasValue(R.styleable.CustomCardView_ccv_design_width)) {
            designWidth = array.getDimension(R.styleable.CustomCardView_ccv_design_width, 0);
        }
        if (array.hasValue(R.styleable.CustomCardView_ccv_design_height)) {
            designHeight = array.getDimension(R.styleable.CustomCardView_ccv_design_height, 0);
        }
        array.recycle();
        setRadius(context.getResources().getDimension(R.dimen.common_card_radius));
        setCardElevation(DensityUtils.dpToPx(context, 8));
        setCardBackgroundColor(ContextCompat.getColor(context, R.color.color_card_bg));
        setPreventCornerOverlap(false);
        setUseCompatPadding(true);

        // The animators are built after the attributes are read, so they use the same context for
        // the dp conversion.
        createAnimators();
    }

    private void createAnimators() {
        pressDownAnimator = ObjectAnimator.ofPropertyValuesHolder(
                this,
                PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.95f),
                PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.95f),
                PropertyValuesHolder.ofFloat("translationZ", 0, DensityUtils.dpToPx(context, 2f))
        ).setDuration(250);
        pressDownAnimator.setInterpolator(new LinearInterpolator());

        pressUpAnimator = ObjectAnimator.ofPropertyValuesHolder(
                this,
                PropertyValuesHolder.ofFloat("scaleX", 0.95f, 1.0f),
                PropertyValuesHolder.ofFloat("scaleY", 0.95f, 1.0f),
                PropertyValuesHolder.ofFloat("translationZ", DensityUtils.dpToPx(context, 2f), 0)
        ).setDuration(250);
        pressUpAnimator.setInterpolator(new LinearInterpolator());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // keep the design aspect ratio, never shrinking below the given height
        if (designWidth != 0 && designHeight != 0) {
            // Available width minus the horizontal padding; the ratio is applied to this width.
            int parentViewWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
            int parentViewHeight = MeasureSpec.getSize(heightMeasureSpec);

            // Example: 300 px available, design size 160 by 90, top and bottom padding of 10 each
            // gives 300 × 0.5625 = 168.75, truncated to 168, plus 20, so 188.
            int viewHeight = (int) (parentViewWidth * (double) (designHeight / designWidth)) + getPaddingTop() + getPaddingBottom();
            // Takes the larger of the spec size and the ratio height; an UNSPECIFIED spec whose
            // size is 0 therefore always takes the ratio height.
            int height = parentViewHeight < viewHeight ? viewHeight : parentViewHeight;
            // EXACTLY makes CardView use this height whatever the original mode was.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both flags are checked on every event, so turning canPress off in the middle of a
        // gesture leaves the posted animators as they are.
        if (!isEnabled() || !canPress) return super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                post(new Runnable() {
                    @Override
                    public void run() {
                        // The release animator ends first, so the press starts from full size, as
                        // its fixed start values assume.
                        if (pressUpAnimator != null) {
                            pressUpAnimator.end();
                        }
                        if (pressDownAnimator != null) {
                            pressDownAnimator.start();
                        }
                    }
                });
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (pressUpAnimator != null) {
                            pressUpAnimator.start();
                        }
                        if (pressDownAnimator != null) {
                            pressDownAnimator.end();
                        }
                    }
                });
                break;
        }
        // Returning true even when the card is not clickable keeps the rest of the gesture here,
        // so the UP event that grows the card back always arrives.
        super.onTouchEvent(event);
        return true;
    }

    /**
     * Takes effect on the next touch event; an animation that is already running still finishes.
     */
    public void setCanPress(boolean canPress) {
        this.canPress = canPress;
    }

    /**
     * Takes dp and converts them to pixels; only the ratio matters, e.g. 16 and 9 give 0.5625 on
     * any density. requestLayout reruns onMeasure with the new ratio.
     */
    public void setDesignSize(int width, int height) {
        designWidth = DensityUtils.dpToPx(context, width);
        designHeight = DensityUtils.dpToPx(context, height);
        requestLayout();
    }
}
