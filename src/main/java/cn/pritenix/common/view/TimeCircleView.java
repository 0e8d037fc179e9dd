/*
 * Draws a clock face: a drawable background, an hour hand and a minute hand from the center, and a
 * small center disc on top. onMeasure computes the center, the radius and the background bounds
 * that onDraw and the hand lengths depend on, so drawing relies on a prior measure pass. setTime
 * turns an hour and minute into clockwise angles from twelve o'clock and redraws.
 */
package cn.pritenix.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.DrawableRes;

import cn.pritenix.app.R;

public class TimeCircleView extends View {

    private Drawable backgroundDrawable;
    private Context context;
    //画面
    private Paint strokePaint;
    private Paint circlePaint, minuteHandPaint;

    //画表盘所需的参数
    private int centerX;//中心坐标
    private int centerY;
    private int backgroundRes;
    private int radius;//半径

    /**
     * The stroke width, in pixels, of the paint that draws the hour hand.
     */
    private int hourHandWidth = 4;//钟表短针的粗细
    private int strokeWidth = 2;//分针及中心圆边线的粗细
    //时间角度
    private float hourAngle;
    private float minuteAngle;


    /**
     * Overwritten on each draw with half the radius; the minute hand's length is likewise
     * overwritten with 0.7 of the radius.
     */
    private int hourHandLength = 105;//时针长度
    private int minuteHandLength = 150;//分针长度


    public TimeCircleView(Context context) {
        this(context, null);
    }


    public TimeCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaints(attrs);
    }

    //获取数组的方法，因为渲染图形需要以圆心为起始点
    private float[] pointOnCircle(float angle, float radius) {
        // Angles are degrees clockwise from twelve o'clock, and screen y grows downward. Example
        // with center (150,150) and radius 100: 90 gives (250,150), three o'clock; 180 takes the
        // second branch as 90 and gives (150,250), six o'clock. setTime keeps angles between 0 and
        // 359.5.
        float[] p = new float[2];
        if (angle <= 90) {
            p[0] = centerX + (float) Math.sin(Math.toRadians(angle)) * radius;
            p[1] = centerY - (float) Math.cos(Math.toRadians(angle)) * radius;
        } else if (angle <= 180) {
            angle = angle - 90;
            p[0] = centerX + (float) Math.cos(Math.toRadians(angle)) * radius;
            p[1] = centerY + (float) Math.sin(Math.toRadians(angle)) * radius;
        } else if (angle <= 270) {
            angle = angle - 180;
            p[0] = centerX - (float) Math.sin(Math.toRadians(angle)) * radius;
            p[1] = centerY + (float) Math.cos(Math.toRadians(angle)) * radius;
        } else if (angle <= 360) {
            angle = angle - 270;
            p[0] = centerX - (float) Math.cos(Math.toRadians(angle)) * radius;
            p[1] = centerY - (float) Math.sin(Math.toRadians(angle)) * radius;
        }
        return p;
    }

    private void drawBackground(Canvas canvas) {
        backgroundDrawable.draw(canvas);
    }


    //画表盘中心的实体圆
    private void drawCenter(Canvas canvas) {
        // Example: radius 140 gives a gray disc of radius 9 and a white disc of radius 8 on top
        // (strokeWidth / 2 is 1 in integer division). Both paints fill, so the 1px gray ring comes
        // from the size difference.
        int length = (int) (radius * 0.07);
        canvas.drawCircle(centerX, centerY, length, strokePaint);
        canvas.drawCircle(centerX, centerY, length - strokeWidth / 2, circlePaint);

    }

    //画时针
    private void drawHourHand(float angle, Canvas canvas) {
        hourHandLength = (int) (radius * 0.5);
        float[] p = pointOnCircle(angle, hourHandLength);
        // The hour hand uses minuteHandPaint, 4px wide, while the minute hand in drawMinuteHand
        // uses strokePaint, 2px wide.
        canvas.drawLine(centerX, centerY, p[0], p[1], minuteHandPaint);
    }


    //画分针
    private void drawMinuteHand(float angle, Canvas canvas) {
        minuteHandLength = (int) (radius * 0.7);
        float[] p = pointOnCircle(angle, minuteHandLength);
        canvas.drawLine(centerX, centerY, p[0], p[1], strokePaint);
    }


    //画时针跟分针
    private void drawHands(Canvas canvas) {
        drawHourHand(hourAngle, canvas);
        drawMinuteHand(minuteAngle, canvas);
    }

    private void initPaints(AttributeSet attrs) {


        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TimeCircleView);
        backgroundRes = a.getResourceId(R.styleable.TimeCircleView_tcv_background, R.drawable.icon_watch_background);
        a.recycle();

        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setColor(0xFFFFFFFF);

        minuteHandPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        minuteHandPaint.setStyle(Paint.Style.FILL);
        minuteHandPaint.setStrokeWidth(hourHandWidth);
        minuteHandPaint.setColor(0xFF888888);

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.FILL);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setColor(0xFF888888);

        backgroundDrawable = getResources().getDrawable(backgroundRes);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // This order sets the layering: the background first, then the hands, then the center disc
        // covering the point where the hands meet.
        super.onDraw(canvas);
        drawBackground(canvas);
        drawHands(canvas);
        drawCenter(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        //告知系统该View的宽高
        int defaultHeight = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        int defaultWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        //取宽高之中的最小值作为直径
        int diameter = Math.min(defaultWidth, defaultHeight);

        centerX = (int) (defaultWidth * 0.5f);
        centerY = (int) (defaultHeight * 0.5f);
        int radiusOff = getPaddingLeft();
        // Example: a 300x300 view with left padding 20 gives center (150,150), radius 140, and
        // background bounds from 20 to 280 on both axes; the left padding is applied to all four
        // sides.
        radius = (diameter - radiusOff) / 2;
        backgroundDrawable.setBounds(radiusOff, radiusOff,
                defaultWidth - radiusOff, defaultHeight - radiusOff);// 距离差
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    public void setBackgroundImg(@DrawableRes int res) {
        this.backgroundRes = res;
        // The new drawable has no bounds until the next onMeasure, which requestLayout brings, sets them.
        this.backgroundDrawable = getResources().getDrawable(res);
        requestLayout();
        invalidate();
    }

    //外部调用
    public void setTime(int hour, int minute) {
        // Hours below 12, including negative values, pass through unchanged. For example, 14:30
        // becomes hour 2, so minuteAngle is 180 and hourAngle is 75.
        if (hour >= 12) {
            hour = hour % 12;
        }
        //根据度数来计算角度，时钟一圈360度角等于60分,那么一分钟的度数就是6度
        //时针每分钟走0.5度，小时为单位就是30度
        minuteAngle = 6.0f * minute;
        hourAngle = (hour + minute / 60.0f) * 30.0f;
        invalidate();

    }
}
