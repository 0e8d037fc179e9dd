/*
 * Binds views from an inflated layout into the fields of a BodyCompBoxView and attaches debounced
 * click listeners that forward to its onMoreClicked, onTipClicked and onForgotClicked methods. The
 * constructor does all lookups at once, and `unbind` undoes them: it clears the fields, detaches
 * the three listeners and marks the binding as cleared. `unbind` may run only once per binding and
 * only after the constructor has finished. The three private view fields exist only so `unbind`
 * can still reach the clickable views after the target's fields are nulled.
 */
package cn.pritenix.uinew.main.chart.scale.view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.common.fonts.FontsReadMoreTextView;
import cn.pritenix.common.fonts.FontsTextView;
import cn.pritenix.common.view.segmentview.custom.CircleIndicatorSegmentedBarView;
import cn.pritenix.uices.main.home.scale.ces.view.UpDownTextView;

import com.github.mikephil.charting.charts.LineChart;

public class BodyCompBoxView_ViewBinding implements Unbinder {
    /**
     * Stays non-null from construction until `unbind`; null means the bindings were already
     * cleared.
     */
    private BodyCompBoxView target;
    /**
     * Kept apart from target.vMore because `unbind` nulls the target fields before it detaches
     * listeners.
     */
    private View moreView;
    private View tipView;
    private View forgotTipView;

    @UiThread
    public BodyCompBoxView_ViewBinding(BodyCompBoxView target, View source) {
        this.target = target;

        // `findRequiredViewAsType` throws if the id is missing from `source` or the view has a
        // different class; the quoted text only names the field in that error.
        target.tvType = Utils.findRequiredViewAsType(source, R.ViewId.tv_type, "field 'tvType'", FontsTextView.class);
        target.vgType = Utils.findRequiredViewAsType(source, R.ViewId.vg_type, "field 'vgType'", LinearLayout.class);
        target.udtvDiff = Utils.findRequiredViewAsType(source, R.ViewId.udtv_diff, "field 'udtvDiff'", UpDownTextView.class);
        target.tvDiff = Utils.findRequiredViewAsType(source, R.ViewId.tv_diff, "field 'tvDiff'", FontsTextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.ViewId.tv_date, "field 'tvDate'", FontsTextView.class);
        // This id comes from cn.pritenix.life.R, not the app R, so the inflated layout must
        // contain a view with that module's id.
        target.lineChart = Utils.findRequiredViewAsType(source, cn.pritenix.life.R.id.line_chart, "field 'lineChart'", LineChart.class);
        target.vg3Circle = Utils.findRequiredViewAsType(source, R.ViewId.vg_3_circle, "field 'vg3Circle'", LinearLayout.class);
        target.tv3Circle = Utils.findRequiredViewAsType(source, R.ViewId.tv_3_circle, "field 'tv3Circle'", FontsTextView.class);
        target.segmentedBar = Utils.findRequiredViewAsType(source, R.ViewId.segmented_bar, "field 'segmentedBar'", CircleIndicatorSegmentedBarView.class);
        // vMore is bound as a plain View, and this same view object also carries the click
        // listener.
        View view = Utils.findRequiredView(source, R.ViewId.tv_more, "field 'vMore' and method 'onMoreClicked'");
        target.vMore = view;
        moreView = view;
        // `DebouncingOnClickListener` ignores repeat clicks that arrive before the current one is
        // handled, so `onMoreClicked` cannot fire twice from a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMoreClicked();
            }
        });
        target.vgTip = Utils.findRequiredView(source, R.ViewId.vg_tip, "field 'vgTip'");
        target.vgDiff = Utils.findRequiredView(source, R.ViewId.vg_diff, "field 'vgDiff'");
        target.vg_goal_diff = Utils.findRequiredView(source, R.ViewId.vg_goal_diff, "field 'vg_goal_diff'");
        target.udtv_goal_diff = Utils.findRequiredViewAsType(source, R.ViewId.udtv_goal_diff, "field 'udtv_goal_diff'", UpDownTextView.class);
        target.tv_goal_diff = Utils.findRequiredViewAsType(source, R.ViewId.tv_goal_diff, "field 'tv_goal_diff'", FontsTextView.class);
        // The `view` local is reused; `castView` checks that the found view is a
        // FontsReadMoreTextView before it is stored in the field.
        view = Utils.findRequiredView(source, R.ViewId.tv_tip, "field 'tv_tip' and method 'onTipClicked'");
        target.tv_tip = Utils.castView(view, R.ViewId.tv_tip, "field 'tv_tip'", FontsReadMoreTextView.class);
        tipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTipClicked();
            }
        });
        view = Utils.findRequiredView(source, R.ViewId.tv_forgot_tip, "field 'tv_forgot_tip' and method 'onForgotClicked'");
        target.tv_forgot_tip = Utils.castView(view, R.ViewId.tv_forgot_tip, "field 'tv_forgot_tip'", FontsTextView.class);
        forgotTipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onForgotClicked();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // A local copy is taken because `this.target` is nulled right away; the copy is still
        // needed to clear the fields.
        BodyCompBoxView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling this first makes any second `unbind` hit the exception above instead of touching
        // stale views.
        this.target = null;

        // Each bound field on the target is released so the target does not keep references to
        // views of a layout that is being torn down.
        target.tvType = null;
        target.vgType = null;
        target.udtvDiff = null;
        target.tvDiff = null;
        target.tvDate = null;
        target.lineChart = null;
        target.vg3Circle = null;
        target.tv3Circle = null;
        target.segmentedBar = null;
        target.vMore = null;
        target.vgTip = null;
        target.vgDiff = null;
        target.vg_goal_diff = null;
        target.udtv_goal_diff = null;
        target.tv_goal_diff = null;
        target.tv_tip = null;
        target.tv_forgot_tip = null;

        // Listeners are removed because each anonymous listener holds the binding's target;
        // without this the views would keep the target alive.
        moreView.setOnClickListener(null);
        moreView = null;
        tipView.setOnClickListener(null);
        tipView = null;
        forgotTipView.setOnClickListener(null);
        forgotTipView = null;
    }
}
