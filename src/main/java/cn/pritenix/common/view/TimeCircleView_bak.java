/*
 * Draws a whole clock in code: an outer ring, an inner ring 40px in, 60 tick marks, two hands and
 * a center disc. onMeasure sets the center and radius that the rings and ticks use. The hand
 * lengths, tick lengths and center disc use fixed pixel sizes that are not tied to the radius.
 * setTime sets clockwise angles from twelve o'clock and redraws.
 */
package cn.pritenix.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class TimeCircleView_bak extends View {

    //画面
    private Paint dialPaint, tickPaint, centerPaint;
    private Paint hourPaint, minutePaint;

    //画表盘所需的参数
    private int centerX;//中心坐标
    private int centerY;
    private int radius;//半径
    /**
     * Also the stroke width of dialPaint, and so of the outer ring and the center ring.
     */
    private int tickLength = 4;//表盘外圈线的粗细
    private int strokeWidth = 2;//边框线的粗细


    //时间角度
    private float hourAngle;
    private float minuteAngle;

    private int hourTickWidth = 4;//时针的粗细
    /**
     * Long ticks, at every fifth mark, use this length; short ones use half of it, 15 by integer
     * division.
     */
    private int minuteTickLength = 30;//刻度线长度
    private int hourHandLength = 105;//时针长度
    private int minuteHandLength = 150;//分针长度


    public TimeCircleView_bak(Context context) {
        this(context, null);
    }

    public TimeCircleView_bak(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    //获取数组的方法，因为渲染图形需要以圆心为起始点
    private float[] pointOnCircle(float angle, float radius) {
        // Angles are degrees clockwise from twelve o'clock, and screen y grows downward. Example
        // with center (150,150) and radius 100: 0 gives (150,50) at twelve o'clock, and 270 takes
        // the third branch as 90, giving (50,150) at nine o'clock.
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

    //画表盘的时钟面
    private void drawDial(Canvas canvas) {
        canvas.drawCircle(centerX, centerY, radius, dialPaint);
    }

    //画表盘外部的钟表轮廓--lines
    private void drawTickRing(Canvas canvas) {
        canvas.drawCircle(centerX, centerY, radius - 40, tickPaint);

    }

    //画表盘中心的实体圆
    private void drawCenter(Canvas canvas) {
        // dialPaint strokes a 4px ring centered on radius 20, spanning 18 to 22. The white fill of
        // radius 18 covers the inside up to the ring's inner edge, leaving 18 to 22 gray.
        canvas.drawCircle(centerX, centerY, 20, dialPaint);
        canvas.drawCircle(centerX, centerY, 20 - tickLength / 2, centerPaint);

    }

    //画时针
    private void drawHourHand(float angle, Canvas canvas) {
        float[] p = pointOnCircle(angle, hourHandLength);
        canvas.drawLine(centerX, centerY, p[0], p[1], hourPaint);
    }


    //画分针
    private void drawMinuteHand(float angle, Canvas canvas) {
        float[] p = pointOnCircle(angle, minuteHandLength);
        canvas.drawLine(centerX, centerY, p[0], p[1], minutePaint);
    }

    //画表盘的时间线面
    private void drawTicks(Canvas canvas) {
        //60分钟
        for (int i = 0; i < 60; i++) {
            float lineLength;
            //每五分钟画一次长线
            if (i % 5 == 0) {
                lineLength = minuteTickLength;
            } else {
                lineLength = minuteTickLength / 2;
            }
            // y is measured from the circle top. startY is 44 below it, and a long tick
            // ends 44 - 4 - 30 + 4 = 14 below it, a short one 29 below it.
            float startY = centerY - radius + tickLength + 40;
            canvas.drawLine(centerX, startY, centerX, startY - tickLength - lineLength + 4, tickPaint);
            // Each pass draws one tick at twelve o'clock and then rotates. After 60 passes the
            // total is 360 degrees, so drawHands and drawCenter draw in the canvas's original
            // orientation.
            canvas.rotate(6, centerX, centerY);//每一分变动6度
        }
    }

    //画时针跟分针
    private void drawHands(Canvas canvas) {
        drawHourHand(hourAngle, canvas);
        drawMinuteHand(minuteAngle, canvas);
    }

    private void initPaints() {
        //表盘刻度分针
        dialPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dialPaint.setStyle(Paint.Style.STROKE);
        dialPaint.setStrokeWidth(tickLength);
        dialPaint.setColor(0xFF888888);

        //外部的透明钟表线条
        tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tickPaint.setStyle(Paint.Style.STROKE);
        tickPaint.setStrokeWidth(strokeWidth);
        tickPaint.setColor(0xFF888888);


        centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        centerPaint.setStyle(Paint.Style.FILL);
        centerPaint.setColor(0xFFFFFFFF);

        hourPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        hourPaint.setStyle(Paint.Style.FILL);
        hourPaint.setStrokeWidth(hourTickWidth);
        hourPaint.setColor(0xFF888888);
        minutePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        minutePaint.setStyle(Paint.Style.FILL);
        minutePaint.setStrokeWidth(strokeWidth);
        minutePaint.setColor(0xFF888888);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // This order sets the layering: rings and ticks first, then the hands, then the center
        // disc over the point where the hands meet.
        drawDial(canvas);
        drawTickRing(canvas);
        drawTicks(canvas);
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
        // Example: a 300x300 view with left padding 20 gives center (150,150) and radius 140, so
        // the inner ring sits at radius 100.
        radius = (diameter - getPaddingLeft()) / 2;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setTime(int hour, int minute) {
        // Example: 14:30 becomes hour 2, so minuteAngle is 180 and hourAngle is 75. Hours below 12
        // pass through unchanged.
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
