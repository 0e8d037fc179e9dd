/*
 * Paints a background drawable into an offscreen layer, then draws two scrolling wave layers over
 * it with SRC_ATOP compositing, so the waves appear only where the drawable has pixels. onLayout
 * fixes the size, a wavelength of width / 2.5 and an amplitude of height / 40. setWaveHeight
 * stores the two fill levels and starts an endlessly repeating animator. Its repeat callback
 * advances both offsets, rebuilds the point lists and requests a redraw. onDraw clears the four
 * paths and draws each wave from those lists as a forward layer plus a fainter reversed layer. The
 * point lists stay empty until the first animation repeat, so until then only the background is
 * drawn.
 */
package cn.pritenix.common.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import cn.pritenix.app.R;

import java.util.ArrayList;
import java.util.List;

//波浪类
public class SinWaveView extends View {
    // 画笔
    private Paint wavePaint;
    private Paint bitmapPaint;
    //波长
    private float wavelength = 0f;
    //幅度
    private float amplitude = 0f;
    // 前波浪的路径
    private Path frontPath;
    // 前波浪的背后的路径
    private Path frontBackPath;
    // 后波浪的路径
    private Path rearPath;
    // 后波浪的背后的路径
    private Path rearBackPath;
    // 要显示的波浪的顶部 y 坐标
    private float frontBaseY = 0f;
    private float rearBaseY = 0f;
    // 第一波的偏移
    private float frontOffset = 0f;
    private float rearOffset = 0f;
    //背景图资源
    private int drawableResId;
    //波浪的渐变色
    private LinearGradient frontGradient;
    private LinearGradient rearGradient;
    // 波浪的宽度和高度　
    private float viewWidth = 0f;
    private float viewHeight = 0f;
    //前波的点点集合
    private List<Point> frontPoints = new ArrayList<>();
    private List<Point> frontBackPoints = new ArrayList<>();
    //后波的点点集合
    private List<Point> rearPoints = new ArrayList<>();
    private List<Point> rearBackPoints = new ArrayList<>();
    //前波的高低值
    private double frontLevel = 0;
    private double rearLevel = 0;
    private PorterDuffXfermode xfermode;
    /**
     * Created on the first startWaveAnimation call and reused after that. The window attach and
     * detach callbacks start and cancel it.
     */
    private ObjectAnimator waveAnimator;

    private Context context;

    public SinWaveView(Context context) {
        this(context, null);
    }

    public SinWaveView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SinWaveView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        readAttributes(context, attrs, defStyleAttr);
        initWave();
    }

    /**
     * 画波
     */
    private void drawWave(Canvas canvas, int tag) {
        List<Point> _pts;
        List<Point> _backPts;
        Path _path;
        Path _backPath;
        float _baseY;
        // Tag 1 selects the front wave's gradient, points and paths; any other tag selects the
        // rear wave's.
        if (tag == 1) {
            wavePaint.setShader(frontGradient);
            _pts = frontPoints;
            _backPts = frontBackPoints;
            _path = frontPath;
            _backPath = frontBackPath;
            _baseY = frontBaseY;
        } else {
            wavePaint.setShader(rearGradient);
            _pts = rearPoints;
            _backPts = rearBackPoints;
            _path = rearPath;
            _backPath = rearBackPath;
            _baseY = rearBaseY;
        }
        wavePaint.setAlpha(255);
        //画前波， 前波向前
        float startX = 0f;
        // Each point starts a new contour with moveTo and adds one quadratic arc a wavelength
        // long. Counting from 1, odd arcs bend above the base line (smaller y, a crest) and even
        // arcs below it, so one crest-and-trough period spans two wavelengths.
        for (int i = 0; i < _pts.size(); i++) {
            int index = i + 1;
            int total = _pts.size();
            startX = _pts.get(i).x;
            _path.moveTo(startX, _baseY);
            if (index % 2 == 0 && index >= 2) {
                _path.quadTo(startX + wavelength / 2, _baseY + amplitude, startX + wavelength, _baseY);
            } else {
                _path.quadTo(startX + wavelength / 2, _baseY - amplitude, startX + wavelength, _baseY);
            }
        }
        // startX holds the last point's x, and the fill is drawn only once the points reach the
        // right edge. An empty list leaves startX at 0 and skips the draw. Example: width 1000
        // gives wavelength 400 and 13 points, so the last start is 4800 minus the offset, well
        // past 1000.
        if (startX >= viewWidth) {
            _path.lineTo(viewWidth, viewHeight);
            _path.lineTo(0, viewHeight);
            _path.lineTo(0, _baseY);
            _path.close();
            canvas.drawPath(_path, wavePaint);
        }
        // 画前波背后的波， 前波向后
        wavePaint.setAlpha(200);
        float startXBack = startX;
        for (int i = 0; i < _backPts.size(); i++) {
            int index = i + 1;
            int total = _backPts.size();
            // Both the front and rear back layers shift by rearOffset, not by the offset of their
            // own wave.
            startXBack = _backPts.get(i).x + rearOffset;
            _backPath.moveTo(startXBack, _baseY);
            if (index % 2 == 0 && index >= 2) {
                _backPath.quadTo(startXBack - wavelength / 2, _baseY + amplitude * 1.5f, startXBack -
                        wavelength, _baseY);
            } else {
                _backPath.quadTo(startXBack - wavelength / 2, _baseY - amplitude * 1.5f, startXBack -
                        wavelength, _baseY);
            }
        }
        // This mirrors the check above: the back layer is drawn only once its points run past the
        // left edge by a full view width. With no back points startXBack stays at 0, which fails
        // this test for any positive width.
        if (startXBack <= -viewWidth) {
            _backPath.lineTo(0, viewHeight);
            _backPath.lineTo(viewWidth, viewHeight);
            _backPath.lineTo(viewWidth, _baseY);
            _backPath.close();
            canvas.drawPath(_backPath, wavePaint);
        }
    }

    /**
     * 画背景
     */
    private void drawBackground(Drawable bac, Canvas canvas) {
        // A new bitmap of the view's size is created on every call. The drawable is then drawn
        // with bounds covering the whole view into the layer that onDraw opened.
        int width = (int) viewWidth;
        int height = (int) viewHeight;
        Bitmap bitmap;
        // The bitmap config follows the drawable's opacity. createBitmap rejects a zero width or
        // height, so onDraw skips drawing until a layout gives a nonzero size.
        if (bac.getOpacity() != PixelFormat.OPAQUE) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } else {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        }
        canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
        bac.setBounds(0, 0, width, height);
        bac.draw(canvas);
    }

    /**
     * 读属性
     */
    private void readAttributes(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SinWaveView,
                defStyleAttr, 0);
        try {
            // Reads swv_drawable and falls back to the default shape
            // drawable.
            drawableResId = a.getResourceId(R.styleable.SinWaveView_swv_drawable, R.drawable.shape_sin_wave_default);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            a.recycle();
        }
    }

    /**
     * 生成关于前波的点
     */
    private void generateFrontPoints() {
        // The base line is truncated to whole pixels. The point count is four times the rounded
        // number of wavelengths across the view, plus one. Example: width / wavelength is 2.5,
        // Math.round gives 3, so 13 points span 12 wavelengths, far wider than the view for any
        // offset below two wavelengths.
        frontBaseY = (int) (viewHeight * frontLevel);
        frontPoints.clear();
        frontBackPoints.clear();
        int round = Math.round(viewWidth / wavelength);
        int pointNum = round * 4 + 1;
        int tempX = 0;
        Point frontPoint;
        Point backPoint;
        // front
        tempX = (int) -frontOffset;
        for (int i = 0; i < pointNum; i++) {
            frontPoint = new Point();
            frontPoint.y = (int) frontBaseY;
            if (i == 0) {
                frontPoint.x = tempX;
            } else {
                tempX = (int) (tempX + wavelength);
                frontPoint.x = tempX;
            }
            frontPoints.add(frontPoint);
        }
        // back
        tempX = (int) viewWidth;
        for (int i = 0; i < pointNum; i++) {
            backPoint = new Point();
            backPoint.y = (int) frontBaseY;
            if (i == 0) {
                backPoint.x = tempX;
            } else {
                tempX = (int) (tempX - wavelength);
                backPoint.x = tempX;
            }
            frontBackPoints.add(backPoint);
        }
    }

    /**
     * 生成关于后波的点
     */
    private void generateRearPoints() {
        rearBaseY = (int) (viewHeight * rearLevel);
        rearPoints.clear();
        rearBackPoints.clear();
        int round = Math.round(viewWidth / wavelength);
        int pointNum = round * 4 + 1;
        int tempX = 0;
        Point rearPoint;
        Point backPoint;
        // front
        tempX = (int) frontOffset;
        for (int i = 0; i < pointNum; i++) {
            rearPoint = new Point();
            rearPoint.y = (int) rearBaseY;
            if (i == 0) {
                rearPoint.x = tempX;
            } else {
                tempX = (int) (tempX + wavelength);
                rearPoint.x = tempX;
            }
            rearPoints.add(rearPoint);
        }
        // back
        tempX = (int) viewWidth;
        for (int i = 0; i < pointNum; i++) {
            backPoint = new Point();
            backPoint.y = (int) rearBaseY;
            if (i == 0) {
                backPoint.x = tempX;
            } else {
                tempX = (int) (tempX - wavelength);
                backPoint.x = tempX;
            }
            rearBackPoints.add(backPoint);
        }
    }

    /**
     * 开始动画
     */
    public void startWaveAnimation() {
        if (waveAnimator == null) {
            // The animated value is not read by this class. The 50 ms cycle repeated forever acts
            // as a tick, and the work happens in onAnimationRepeat.
            waveAnimator = ObjectAnimator.ofFloat(this, "wave", 0);
            waveAnimator.setDuration(50);
            waveAnimator.setRepeatCount(ValueAnimator.INFINITE);
            waveAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    // After each cycle the front offset grows 30 px and the rear 15 px, so they
                    // scroll at different speeds. Each wraps to 0 once it reaches two wavelengths,
                    // one full crest-and-trough period; for example, wavelength 400 wraps at 800.
                    frontOffset += 30;
                    rearOffset += 15;
                    if (rearOffset >= wavelength * 2) {
                        rearOffset = 0;
                    }
                    if (frontOffset >= wavelength * 2) {
                        frontOffset = 0;
                    }
                    // Points are rebuilt here and nowhere else, from the current offsets and
                    // levels. postInvalidate then schedules onDraw.
                    generateFrontPoints();
                    generateRearPoints();
                    postInvalidate();
                }
            });
        }
        waveAnimator.start();
    }

    /**
     * 初始化
     */
    public void initWave() {
        frontPath = new Path();
        frontBackPath = new Path();
        // EVEN_ODD is set on the two forward paths only; the back paths keep the default fill
        // type.
        frontPath.setFillType(Path.FillType.EVEN_ODD);

        rearPath = new Path();
        rearBackPath = new Path();
        rearPath.setFillType(Path.FillType.EVEN_ODD);

        bitmapPaint = new Paint();
        //画笔颜色为白色
        bitmapPaint.setColor(0xFFFFFFFF);
        //宽度1个像素
        bitmapPaint.setStrokeWidth(1);
        // 画笔风格为实线
        bitmapPaint.setStyle(Paint.Style.FILL);
        // 抗锯齿
        bitmapPaint.setAntiAlias(true);

        wavePaint = new Paint();
        //宽度1个像素
        wavePaint.setStrokeWidth(1);
        // 画笔风格为实线
        wavePaint.setStyle(Paint.Style.FILL);
        // 抗锯齿
        wavePaint.setAntiAlias(true);

        // 线性梯度,波浪的层次
        int frontTopColor = ContextCompat.getColor(context, R.color.color_1397FF);
        int frontBottomColor = ContextCompat.getColor(context, R.color.color_1397FF);

        int rearTopColor = ContextCompat.getColor(context, R.color.color_33F7C7);
        int rearBottomColor = ContextCompat.getColor(context, R.color.color_33F7C7);

        frontGradient = new LinearGradient(0, 0, 0, 400, frontTopColor, frontBottomColor, Shader.TileMode.CLAMP);
        rearGradient = new LinearGradient(0, 0, 0, 400, rearTopColor, rearBottomColor, Shader.TileMode.CLAMP);
        //结合图形的模式，直接结合
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        // drawWave only appends to the paths, so they must be emptied each frame before being
        // rebuilt from the current points.
        frontPath.reset();
        frontBackPath.reset();
        rearPath.reset();
        rearBackPath.reset();

        // The offscreen layer holds only the background, so SRC_ATOP clips the waves to the
        // drawable's shape rather than to whatever lies behind the view. restoreToCount composites
        // the layer back.
        final int sc = canvas.saveLayer(0, 0, viewWidth, viewHeight,
                null, Canvas.ALL_SAVE_FLAG);

        // The drawable is looked up again each frame from the resource id read in readAttributes.
        Drawable drawable = ContextCompat.getDrawable(getContext(), drawableResId);
        drawBackground(drawable, canvas);

        wavePaint.setXfermode(xfermode);
        // The smaller stored level is the higher wave, and it is drawn first so the lower wave
        // paints over it. Example: setWaveHeight(0.6, 0.4) stores 0.4 and 0.6, so the front base
        // sits at 40% of the height, the front is drawn first and the rear goes on top.
        if (frontLevel < rearLevel) {
            drawWave(canvas, 1);
            drawWave(canvas, 2);
        } else {
            drawWave(canvas, 2);
            drawWave(canvas, 1);
        }
        wavePaint.setXfermode(null);

        canvas.restoreToCount(sc);
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        this.viewWidth = (right - left);
        this.viewHeight = (bottom - top);
        // Example: a 1000 x 400 view gets wavelength 400 and amplitude 10 px, or 15 px for the
        // back layers.
        this.wavelength = (float) (this.viewWidth / 2.5);
        this.amplitude = this.viewHeight / 40f;
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only restarts an animator that setWaveHeight already created, such as after the view was
        // detached and attached again.
        if (waveAnimator != null && !waveAnimator.isStarted()) {
            waveAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling stops the repeat callback, so offsets and points freeze while the view is
        // detached.
        if (waveAnimator != null) {
            waveAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Levels are clamped to the range 0 to 1, where 1 fills to the top. They are stored inverted,
     * as a distance from the top.
     */
    public void setWaveHeight(double frontLevel, double rearLevel) {
        if (frontLevel < 0) {
            frontLevel = 0;
        }
        if (frontLevel > 1) {
            frontLevel = 1;
        }
        if (rearLevel < 0) {
            rearLevel = 0;
        }
        if (rearLevel > 1) {
            rearLevel = 1;
        }
        this.frontLevel = 1 - frontLevel;
        this.rearLevel = 1 - rearLevel;
        // Every call starts the animation, and the first call also creates the animator.
        startWaveAnimation();
    }
}
