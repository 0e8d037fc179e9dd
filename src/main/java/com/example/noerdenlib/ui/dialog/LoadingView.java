/*
 * Animates a row of filled dots that grow in size from left to right, showing one more dot every
 * 400 ms up to totalCount and then restarting at one. A self-reposting runnable bumps tick and
 * invalidates; onDraw derives the dot count from tick and sizes the dots to the width saved in
 * onMeasure.
 */
package com.example.noerdenlib.ui.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class LoadingView extends View {

  private int  color ; //颜色

  private int totalCount ; //个数

  private int gap ; //间隙(px)

  private int tick ; //当前数  定时加1 递增

  private Paint paint ;

  private int viewWidth ;
  private int viewHeight ;

  private double growth; // 增长系数

  public LoadingView(Context context) {
    this(context, null);
  }

  public LoadingView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, -1);
  }

  public LoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  private void init(Context context){
    color = Color.parseColor("#485065");
    totalCount = 5;
    gap = 20;
    tick = 1;
    growth = 0.4;

    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setColor(color);

    post(new Runnable() {
      @Override
      public void run() {
        startTicking();
      }
    });
  }

  private void startTicking(){
    postDelayed(new Runnable() {
      @Override
      public void run() {
        tick ++ ;
        invalidate();
        // Rescheduling from inside the runnable keeps tick rising every 400 ms.
        startTicking();
      }
    }, 400);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    drawDots(canvas);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    viewWidth = getMeasuredWidth();
    viewHeight = getMeasuredHeight();
  }

  /** 根据个数 计算半径基础单位（微调分 , 逐渐增大*/
  private int computeStep(int count, int widthNoSpace){
    int width = widthNoSpace;
    double sum = 0.; // 长度即1+n + 递增
    for (int i = 0; i < count ; i++){
      sum += 1 + i * growth;
    }
    // Dividing by 2 makes the diameters, 2*step*sum, fill the width: 5 dots at growth 0.4 give sum
    // 5+0.4*(0+1+2+3+4)=9, so a drawWidth of 180 yields step 10 and radii 10, 14, 18, 22, 26.
    double dStep = width / sum / 2;
    return (int) dStep;
  }

  /** 绘制动画圆点 */
  private void drawDots(Canvas canvas){
    // 间距
    int whieSpace = gap * (totalCount + 1);
    int drawWidth = viewWidth - whieSpace;
    // Nothing is drawn whenever the measured width is at most gap*(totalCount+1), which is 120
    // px with the defaults.
    if (drawWidth <= 0) return;

   int step = computeStep(totalCount, drawWidth);

    // 半径
     int radius ;
     int gap = this.gap;//间距

    // 当前偏移
    int offset = 0;
    int y = viewHeight / 2;
    // 当前格数
    int cnt = Math.max(1, tick % (totalCount + 1));

    for (int i = 0 ; i < cnt ; i ++ ){
      // Each centre moves on by the previous radius, the current radius and one gap; with step 10
      // the centres fall at 30, 74, 126, 186 and 254 px, so the last dot ends 20 px short of a 300
      // px view.
      offset +=  computeRadius(step, i - 1) + (radius = computeRadius(step, i)) + gap;

      int x = offset;
      canvas.drawCircle(x, y, radius, paint);
    }
  }

  /** 根据次序计算半径*/
  private int computeRadius(int step, int i){
    // Index -1 is the space before the first dot, which adds no radius.
    if (i < 0) return 0;

    double drS = step;
    return (int) (drS + drS * growth * i);
  }

  @Override
  public void setVisibility(int visibility) {
    super.setVisibility(visibility);

    tick = 1;
  }

  public void setmColor(String mColor) {
    this.color = Color.parseColor(mColor);
    paint.setColor(color);
  }

  public void setmTotalCnt(int totalCnt) {
    this.totalCount = totalCnt;
  }

}
