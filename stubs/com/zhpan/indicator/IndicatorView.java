// Stand-in for zhpan's ViewPagerIndicator IndicatorView, not served by the registry: one dot per page, the current page drawn wider.
package com.zhpan.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

public class IndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float gap = 8;
    private float normalWidth = 8;
    private float checkedWidth = 8;
    private int pageCount;
    private int current;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSliderGap(float gap) {
        this.gap = gap;
        invalidate();
    }

    public void setSliderWidth(float normalWidth, float checkedWidth) {
        this.normalWidth = normalWidth;
        this.checkedWidth = checkedWidth;
        invalidate();
    }

    public void setupWithViewPager(ViewPager2 pager) {
        pageCount = pager.getAdapter() == null ? 0 : pager.getAdapter().getItemCount();
        current = pager.getCurrentItem();
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                current = position;
                invalidate();
            }
        });
        invalidate();
    }

    public void setupWithViewPager(ViewPager pager) {
        pageCount = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        current = pager.getCurrentItem();
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                current = position;
                invalidate();
            }
        });
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = 0;
        float height = normalWidth;
        for (int i = 0; i < pageCount; i++) {
            float width = i == current ? checkedWidth : normalWidth;
            paint.setColor(i == current ? Color.DKGRAY : Color.LTGRAY);
            canvas.drawRoundRect(new RectF(x, 0, x + width, height), height / 2, height / 2, paint);
            x += width + gap;
        }
    }
}
