/*
 * A BarChart that can be given a scrolling ancestor through setNestParent. At each of the three
 * touch entry points, for every event except ACTION_UP, it asks that ancestor not to intercept, so
 * drags stay with the chart instead of scrolling the parent. Without a parent it behaves like a
 * plain BarChart.
 */
package cn.pritenix.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.github.mikephil.charting.charts.BarChart;

/** 避免吞噬scrollview 或 recyclerview 事件 */
public class MyBarChart extends BarChart {
  private ViewGroup nestParent;

  public MyBarChart(Context context) {
    super(context);
  }

  public MyBarChart(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public MyBarChart(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    // getAction is compared unmasked, so ACTION_CANCEL and pointer-up events also count as not-up
    // and still send the request.
    if (nestParent != null && ev.getAction() != MotionEvent.ACTION_UP) {
      // The request is repeated on each event because the framework resets the disallow flag at
      // the start of every gesture.
      nestParent.requestDisallowInterceptTouchEvent(true);
    }
    return super.dispatchTouchEvent(ev);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    if (nestParent != null && ev.getAction() != MotionEvent.ACTION_UP) {
      nestParent.requestDisallowInterceptTouchEvent(true);
    }
    return super.onInterceptTouchEvent(ev);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (nestParent != null && event.getAction() != MotionEvent.ACTION_UP) {
      nestParent.requestDisallowInterceptTouchEvent(true);
    }
    return super.onTouchEvent(event);
  }

  public void setNestParent(ViewGroup parent) {
    this.nestParent = parent;
  }
}
