/*
 * Binds ScaleChartBoxActivity's title bar, top box, period radio group, line chart and list from
 * an inflated layout. It also sends clicks on the left and right title buttons to the activity's
 * single onClick method. The constructor must run on the UI thread with the activity's root view.
 * unbind reverses the binding: it clears the activity's view fields and detaches both button
 * listeners, and a second call throws.
 */
package cn.pritenix.uinew.main.chart.scale;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.common.view.CustomTitleView;
import cn.pritenix.life.R;

import com.github.mikephil.charting.charts.LineChart;

public class ScaleChartBoxActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind runs; null means the bindings were cleared, which is how
     * unbind detects a repeated call.
     */
    private ScaleChartBoxActivity target;
    /**
     * The button views are kept only so unbind can remove their click listeners.
     */
    private View leftButton;
    private View rightButton;

    @UiThread
    public ScaleChartBoxActivity_ViewBinding(ScaleChartBoxActivity target, View source) {
        this.target = target;

        target.customTitleView = Utils.findRequiredViewAsType(source, R.id.ctv_title, "field 'customTitleView'", CustomTitleView.class);
        // vgTopBox and recyclerView take their ids from cn.pritenix.app.R, while the others use
        // cn.pritenix.life.R. Every id must exist in the inflated layout, or the lookup throws.
        target.vgTopBox = Utils.findRequiredViewAsType(source, cn.pritenix.app.R.id.vg_top_box, "field 'vgTopBox'", FrameLayout.class);
        target.rgWmy = Utils.findRequiredViewAsType(source, R.id.rg_wmy, "field 'rgWmy'", RadioGroup.class);
        target.lineChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'lineChart'", LineChart.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, cn.pritenix.app.R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        View view;
        // Both buttons forward to the same target.onClick, so that method has to tell them apart
        // by the view it receives.
        view = Utils.findRequiredView(source, R.id.ibtn_left, "method 'onClick'");
        leftButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ibtn_right, "method 'onClick'");
        rightButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The field is copied to a local and nulled before the views are cleared, so any later
        // unbind sees null and throws instead of clearing twice.
        ScaleChartBoxActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.customTitleView = null;
        target.vgTopBox = null;
        target.rgWmy = null;
        target.lineChart = null;
        target.recyclerView = null;

        // Removing the listeners stops the button views from calling back into the activity after
        // unbind.
        leftButton.setOnClickListener(null);
        leftButton = null;
        rightButton.setOnClickListener(null);
        rightButton = null;
    }
}
