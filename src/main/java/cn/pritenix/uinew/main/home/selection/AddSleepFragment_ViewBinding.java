/*
 * Binds the fragment's view fields and button clicks to views found in the inflated layout, and
 * clears them again on unbind. The constructor looks up each required view by id and casts it to
 * the field's type. Both buttons get debouncing click listeners that forward to onViewClicked,
 * whose switch tells them apart by id. unbind nulls the fields and listeners and can run only
 * once.
 */
package cn.pritenix.uinew.main.home.selection;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.common.fonts.FontsTextView;
import cn.pritenix.common.view.CustomTitleView;
import cn.pritenix.common.view.circletimepicker.widget.CircleTimePicker;
import cn.pritenix.life.R;

/**
 * Pairs one fragment with its source view; it is created during binding and released through
 * unbind.
 */
public class AddSleepFragment_ViewBinding implements Unbinder {
    private AddSleepFragment target;

    private View viewBtnLeft;
    private View viewBtnRight;

    @UiThread
    public AddSleepFragment_ViewBinding(final AddSleepFragment target, View source) {
        this.target = target;

        View view;
        // ButterKnife's required lookup fails at bind time if the id is missing or the view has
        // another type, instead of leaving a null field.
        target.customTitleView = Utils.findRequiredViewAsType(source, R.id.ctv_title, "field 'customTitleView'", CustomTitleView.class);
        target.tvQuestion = Utils.findRequiredViewAsType(source, cn.pritenix.app.R.id.tv_question, "field 'tvQuestion'", FontsTextView.class);
        target.circleTimePicker = Utils.findRequiredViewAsType(source, cn.pritenix.app.R.id.time_picker, "field 'circleTimePicker'", CircleTimePicker.class);
        target.tvStartTime = Utils.findRequiredViewAsType(source, cn.pritenix.app.R.id.tv_start_time, "field 'tvStartTime'", FontsTextView.class);
        target.tvEndTime = Utils.findRequiredViewAsType(source, cn.pritenix.app.R.id.tv_end_time, "field 'tvEndTime'", FontsTextView.class);
        target.tvTotalTime = Utils.findRequiredViewAsType(source, cn.pritenix.app.R.id.tv_total_time, "field 'tvTotalTime'", FontsTextView.class);
        target.tvTip = Utils.findRequiredViewAsType(source, cn.pritenix.app.R.id.tv_tip, "field 'tvTip'", FontsTextView.class);
        view = Utils.findRequiredView(source, cn.pritenix.app.R.id.btn_left, "method 'onViewClicked'");
        viewBtnLeft = view;
        // The debouncing listener drops rapid repeat clicks, so a double tap cannot run save or
        // dismiss twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_right, "method 'onViewClicked'");
        viewBtnRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddSleepFragment target = this.target;
        // A nulled target marks that bindings were already cleared, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.customTitleView = null;
        target.tvQuestion = null;
        target.circleTimePicker = null;
        target.tvStartTime = null;
        target.tvEndTime = null;
        target.tvTotalTime = null;
        target.tvTip = null;

        // Removing the click listeners keeps the buttons from holding the binding and its fragment
        // after the view is torn down.
        viewBtnLeft.setOnClickListener(null);
        viewBtnLeft = null;
        viewBtnRight.setOnClickListener(null);
        viewBtnRight = null;
    }
}
