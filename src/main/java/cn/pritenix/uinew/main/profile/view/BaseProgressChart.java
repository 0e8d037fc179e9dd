/*
 * Abstract box layout shared by the progress charts: it supplies the common item layout and binds
 * the value text, title text and line chart that subclasses fill.
 */
package cn.pritenix.uinew.main.profile.view;

import android.app.Activity;

import androidx.annotation.NonNull;

import butterknife.BindView;

import cn.pritenix.common.fonts.FontsTextView;
import cn.pritenix.life.R;
import cn.pritenix.uinew.main.base.BaseBoxLayout;

import com.github.mikephil.charting.charts.LineChart;

public abstract class BaseProgressChart extends BaseBoxLayout {


    @BindView(cn.pritenix.app.R.id.tv_value) FontsTextView tvValue;

    @BindView(R.id.tv_title) FontsTextView tvTitle;

    @BindView(R.id.line_chart) LineChart lineChart;

    public BaseProgressChart(@NonNull Activity context) {
        super(context);
    }

    @Override
    protected int getLayoutResId() {
        return cn.pritenix.app.R.layout.list_item_progress_chart;
    }
}
