/*
 * Draws a pill-shaped switch whose track colour and knob position follow one boolean. A click,
 * wired up in the constructor, goes through toggle, the only method that notifies the registered
 * listener. Every other state setter and alias ends in setToggleOn(boolean) or
 * setToggleOff(boolean), which change the state and redraw without notifying. The preferred size
 * is 50 by 30 dp unless the layout dictates otherwise.
 */
package cn.pritenix.common.view.togglebutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * On/off switch: a rounded track with a round thumb on the left (off) or right (on). A tap flips it
 * and tells the listener; the setters change the state without telling anyone.
 */
public class ToggleButton extends View {

    public interface ToggleListener {
        void onToggle(boolean on);
    }

    private boolean toggleOn;
    /**
     * Only one listener is kept; setting another replaces it, and null removes it.
     */
    private ToggleListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private int onColor = Color.parseColor("#4EBE5B");
    private int offColor = Color.parseColor("#DADADA");

    public ToggleButton(Context context) {
        this(context, null);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        // Each click flips the state and notifies the listener through toggle.
        setOnClickListener(v -> toggle());
    }

    public void setOnToggleChanged(ToggleListener listener) {
        this.listener = listener;
    }

    public boolean isToggleOn() {
        return toggleOn;
    }

    /** Flips the state and tells the listener. */
    public void toggle() {
        // The state flips before the listener runs, so onToggle receives the new value and
        // isToggleOn already agrees with it.
        toggleOn = !toggleOn;
        invalidate();
        if (listener != null) {
            listener.onToggle(toggleOn);
        }
    }

    public void setToggleOn() {
        setToggleOn(false);
    }

    public void setToggleOn(boolean animate) {
        // The state is set even when it is already on, and the listener is never called from here.
        toggleOn = true;
        invalidate();
    }

    public void setToggleOff() {
        setToggleOff(false);
    }

    public void setToggleOff(boolean animate) {
        toggleOn = false;
        invalidate();
    }

    // The other names callers use for the setters and the getter.
    public boolean isChecked() {
        return isToggleOn();
    }

    public void setOn() {
        setToggleOn();
    }

    public void setOff() {
        setToggleOff();
    }

    /**
     * Behaves the same as setOn, since no setter path notifies the listener.
     */
    public void setSilentOn() {
        setToggleOn();
    }

    public void setSilentOff() {
        setToggleOff();
    }

    /**
     * Despite the name, this only sets the state to on; it does not flip it and does not notify.
     */
    public void toggleOn() {
        setToggleOn();
    }

    public void toggleOff() {
        setToggleOff();
    }

    /** Back to the initial state, off. */
    public void resetToggle() {
        setToggleOff();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize keeps the 50 x 30 dp defaults under wrap_content but takes an exact size, or
        // a smaller AT_MOST limit, from the parent.
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        // A corner radius of half the height makes both ends of the track semicircles. For
        // example, 30 px high gives radius 15.
        float radius = h / 2f;
        track.set(0, 0, w, h);
        paint.setColor(toggleOn ? onColor : offColor);
        canvas.drawRoundRect(track, radius, radius, paint);
        paint.setColor(Color.WHITE);
        // The knob's centre sits one radius in from the left or right end, so the knob lines up
        // with the rounded end of the track.
        float cx = toggleOn ? w - radius : radius;
        // The knob's radius is 2 px smaller than the track's, leaving a thin ring of track colour
        // around it.
        canvas.drawCircle(cx, radius, radius - 2, paint);
    }
}
