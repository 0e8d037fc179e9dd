/*
 * Draws one sine wave across the view's width, either filled to the bottom edge or stroked. It
 * scrolls the wave by sweeping a phase from 0 to 2π with a linear, endlessly repeating
 * ValueAnimator. XML attributes set alpha, color, fill, amplitude, cycle count, phase scale and
 * duration before the paint and animator are built. onSizeChanged recomputes frequency, amplitude,
 * vertical offset and phase from the new size, and each animator update recomputes the phase and
 * redraws. The running flag and play time are kept across detach and attach and across saved
 * instance state, so the wave resumes where it stopped.
 */
package cn.pritenix.common.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import cn.pritenix.app.R;

public class SineView extends View {

  /**
   * Opacity in the range 0 to 1, scaled to 0-255 in initPaint; for example, 0.5 gives 127.
   */
  private float alpha = 1f;
  private float phaseScale = 1f;
  private float baseAmplitude = 40f;
  private int duration = 2000;
  private float cycles = 1.0f;
  private boolean filled = true;
  private int color = Color.BLACK;

  private boolean running;
  /**
   * The animator position in ms, captured on detach and replayed by resume.
   */
  private long playTime;

  private RectF bounds = new RectF(0f, 0f, 100f, 100f);
  private float offsetY;

  private ValueAnimator animator;

  private Path wavePath;
  private Paint paint = new Paint();
  private float width, height;

  private float amplitude = 40f;
  private float angularFrequency = 1f;
  private float phase = 1f;
  private float animatedPhase = 0;

  public SineView(Context context) {
    this(context, null, 0);
    initPaint();
  }

  public SineView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public SineView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SineView, 0, 0);
    try {
      readAttributes(a);
    } finally {
      a.recycle();
    }
    initPaint();
  }

  protected void applyAmplitude() {
    amplitude = baseAmplitude;
  }

  protected void computeAngularFrequency() {
    double pi2 = 2 * Math.PI;
    // Example: width 720 with cycles 1 gives about 0.00873 rad per px, one full period across the
    // view. Before the first size change width is 0, and onSizeChanged recomputes this with the
    // real width.
    angularFrequency = (float) (cycles * pi2 / width);
  }

  protected void computePhase() {
    // Example: phaseScale 1 with animatedPhase 0 gives π/2, so the left edge starts at sin(-π/2) =
    // -amplitude.
    phase = (float) (phaseScale * Math.PI / 2f + animatedPhase);
  }

  protected void resetOffsetY() {
    // Shifting down by the amplitude keeps the curve between 0 and twice the amplitude, so the
    // crests touch the top of the bounds.
    offsetY = amplitude;
  }

  @Override protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
    super.onSizeChanged(width, height, oldWidth, oldHeight);
    this.height = height;
    this.width = width;
    bounds.set(0f, 0f, this.width, this.height);

    computeAngularFrequency();
    applyAmplitude();
    resetOffsetY();
    computePhase();
  }

  protected float waveValue(float i) {
    return (float) (amplitude * Math.sin(i * angularFrequency - phase));
  }

  protected void drawWave(Canvas canvas) {
    wavePath = new Path();
    float firstX = 0f;
    float firstY = waveValue(firstX);
    wavePath.moveTo(bounds.left + firstX, bounds.top + firstY + offsetY);
    float step = 1f;
    for (float i = firstX; i < bounds.width(); i = i + step) {// ->set step = 1f to draw every pixel
      float j = waveValue(i);
      wavePath.lineTo(bounds.left + i, bounds.top + j + offsetY);
    }

    // The closing edge runs 4 px below the view, so with the 4 px stroke the bottom outline falls
    // outside the visible area.
    wavePath.lineTo(width, height + 4f);
    wavePath.lineTo(0f, height + 4f);
    wavePath.close();
    canvas.drawPath(wavePath, paint);
  }

  @Override protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    drawWave(canvas);
  }

  protected void readAttributes(TypedArray a) {
    alpha = a.getFloat(R.styleable.SineView_sine_alpha, 1.0f);
    phaseScale = a.getFloat(R.styleable.SineView_sine_phase_scale, 1.0f);
    baseAmplitude = a.getDimension(R.styleable.SineView_sine_amplitude, 40.0f);
    duration = a.getInt(R.styleable.SineView_sine_anim_duration, 2000);
    cycles = a.getFloat(R.styleable.SineView_sine_period_count, 1.0f);
    color = a.getColor(R.styleable.SineView_sine_color, Color.BLACK);
    filled = a.getBoolean(R.styleable.SineView_sine_filled, true);
  }

  protected void initPaint() {

    paint.setStrokeWidth(4f);
    paint.setAntiAlias(true);
    paint.setColor(color);
    if (filled) {
      paint.setStyle(Paint.Style.FILL_AND_STROKE);
    } else {
      paint.setStyle(Paint.Style.STROKE);
    }
    paint.setAlpha((int) (alpha * 255f));
    // A hardware layer is used while animating. The end listener below drops it when the animator
    // ends, and onAttachedToWindow turns it back on.
    setLayerType(View.LAYER_TYPE_HARDWARE, paint);
    setupAnimation();
  }

  public void setupAnimation() {
    createAnimator();
    computeAngularFrequency();
    applyAmplitude();
    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The angle from 0 to 2π is added to the base phase, so one full sweep shifts the wave by
        // one period.
        animatedPhase = (float) (valueAnimator.getAnimatedValue());
        computePhase();
        invalidate();
      }
    });
    animator.addListener(new AnimatorListenerAdapter() {
      @Override public void onAnimationEnd(Animator a) {
        setLayerType(View.LAYER_TYPE_NONE, paint);
      }
    });
  }

  /**
   * Starts from the beginning, then seeks to the saved play time so the wave continues where it
   * stopped.
   */
  public void resume() {
    animator.start();
    animator.setCurrentPlayTime(playTime);
    running = true;
  }

  protected void createAnimator() {
    animator = ValueAnimator.ofFloat(0f, (float) (Math.PI * 2));
    animator.setDuration(duration);
    animator.setRepeatCount(ValueAnimator.INFINITE);
    animator.setRepeatMode(ValueAnimator.RESTART);
    animator.setInterpolator(new LinearInterpolator());
  }

  public void start() {
    animator.start();
    running = true;
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    if (running && !animator.isStarted()) {
      setLayerType(View.LAYER_TYPE_HARDWARE, paint);
      resume();
    }
  }

  @Override protected void onDetachedFromWindow() {
    // cancel also fires onAnimationEnd, which removes the hardware layer until the view is
    // attached again.
    if (animator.isStarted()) {
      playTime = animator.getCurrentPlayTime();
      animator.cancel();
    }
    super.onDetachedFromWindow();
  }

  @Override protected Parcelable onSaveInstanceState() {
    Parcelable superState = super.onSaveInstanceState();
    SavedState ss = new SavedState(superState);

    ss.running = running;
    // If the animator is stopped, the play time captured at detach is saved instead.
    ss.playTime = animator.isStarted() ? animator.getCurrentPlayTime() : playTime;

    return ss;
  }

  @Override protected void onRestoreInstanceState(Parcelable state) {
    if (!(state instanceof SavedState)) {
      super.onRestoreInstanceState(state);
      return;
    }

    SavedState ss = (SavedState) state;
    super.onRestoreInstanceState(ss.getSuperState());

    running = ss.running;
    playTime = ss.playTime;

    // A nonzero saved play time resumes at that position; zero starts fresh.
    if (running) {
      if (playTime != 0) {
        resume();
      } else {
        start();
      }
    }
  }

  static class SavedState extends BaseSavedState {
    boolean running;
    long playTime;

    SavedState(Parcelable superState) {
      super(superState);
    }

    private SavedState(Parcel in) {
      super(in);
      this.running = (in.readByte() != 0);
      this.playTime = in.readLong();
    }

    /**
     * Fields are written as a byte and then a long, the same order the Parcel constructor reads
     * them.
     */
    @Override public void writeToParcel(Parcel out, int flags) {
      super.writeToParcel(out, flags);
      out.writeByte((byte) (this.running ? 1 : 0));
      out.writeLong(this.playTime);
    }

    public static final Parcelable.Creator<SavedState> CREATOR =
        new Parcelable.Creator<SavedState>() {
          public SavedState createFromParcel(Parcel in) {
            return new SavedState(in);
          }

          public SavedState[] newArray(int size) {
            return new SavedState[size];
          }
        };
  }
}
