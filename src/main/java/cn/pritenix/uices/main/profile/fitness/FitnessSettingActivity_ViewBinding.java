/*
 * Binds FitnessSettingActivity's fourteen views from the inflated layout and routes the back
 * button's clicks to onViewClicked. The constructor fills the activity's fields directly and keeps
 * only the back button view for itself. unbind may run once: it nulls all fourteen fields and
 * detaches that button's listener.
 */
package cn.pritenix.uices.main.profile.fitness;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.common.view.togglebutton.ToggleButton;

public class FitnessSettingActivity_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind. A null marks the bindings as cleared and makes another unbind throw.
     */
    private FitnessSettingActivity target;
    private View viewIbtnLeft;

    @UiThread
    public FitnessSettingActivity_ViewBinding(final FitnessSettingActivity target, View source) {
        this.target = target;
        target.btnToggleWalk = Utils.findRequiredViewAsType(source, R.id.btn_toggle_walk, "field 'btnToggleWalk'", ToggleButton.class);
        target.toggleWrapperWalk = Utils.findRequiredViewAsType(source, R.id.toggle_wrapper_walk, "field 'toggleWrapperWalk'", FrameLayout.class);
        target.btnToggleWeight = Utils.findRequiredViewAsType(source, R.id.btn_toggle_weight, "field 'btnToggleWeight'", ToggleButton.class);
        target.toggleWrapperWeight = Utils.findRequiredViewAsType(source, R.id.toggle_wrapper_weight, "field 'toggleWrapperWeight'", FrameLayout.class);
        target.btnToggleBpm = Utils.findRequiredViewAsType(source, R.id.btn_toggle_bpm, "field 'btnToggleBpm'", ToggleButton.class);
        target.toggleWrapperBpm = Utils.findRequiredViewAsType(source, R.id.toggle_wrapper_bpm, "field 'toggleWrapperBpm'", FrameLayout.class);
        target.btnToggleHydration = Utils.findRequiredViewAsType(source, R.id.btn_toggle_hydration, "field 'btnToggleHydration'", ToggleButton.class);
        target.toggleWrapperHydration = Utils.findRequiredViewAsType(source, R.id.toggle_wrapper_hydration, "field 'toggleWrapperHydration'", FrameLayout.class);
        target.tvExportTitle = Utils.findRequiredViewAsType(source, R.id.tv_export_title, "field 'tvExportTitle'", TextView.class);
        target.vgBpm = Utils.findRequiredViewAsType(source, R.id.vg_bpm, "field 'vgBpm'", ViewGroup.class);
        target.vgHydration = Utils.findRequiredViewAsType(source, R.id.vg_hydration, "field 'vgHydration'", ViewGroup.class);
        target.vgSettings = Utils.findRequiredViewAsType(source, R.id.vg_settings, "field 'vgSettings'", ViewGroup.class);
        target.vgToggles = Utils.findRequiredViewAsType(source, R.id.vg_toggles, "field 'vgToggles'", ViewGroup.class);
        target.tvSuggestion = Utils.findRequiredViewAsType(source, R.id.tv_suggestion, "field 'tvSuggestion'", TextView.class);
        // The back button's id comes from the cn.pritenix.life R class. onViewClicked compares
        // against that same id.
        View view = Utils.findRequiredView(source, cn.pritenix.life.R.id.ibtn_left, "method 'onViewClicked'");
        // Kept so unbind can detach the listener; unlike the other views, no activity field holds
        // this button.
        this.viewIbtnLeft = view;
        // Debounced like the other ButterKnife click bindings: a second click before the shared
        // flag is re-enabled on the main thread is dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View source) {
                target.onViewClicked(source);
            }
        });
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        FitnessSettingActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.btnToggleWalk = null;
        target.toggleWrapperWalk = null;
        target.btnToggleWeight = null;
        target.toggleWrapperWeight = null;
        target.btnToggleBpm = null;
        target.toggleWrapperBpm = null;
        target.btnToggleHydration = null;
        target.toggleWrapperHydration = null;
        target.tvExportTitle = null;
        target.vgBpm = null;
        target.vgHydration = null;
        target.vgSettings = null;
        target.vgToggles = null;
        target.tvSuggestion = null;
        // The listener captures the activity. Detaching it and dropping the view keeps a view that
        // outlives this binding from holding the activity.
        this.viewIbtnLeft.setOnClickListener(null);
        this.viewIbtnLeft = null;
    }
}
