/*
 * Connects SetupBasicsActivity to its layout. The constructor finds each required view in source
 * and fills the activity's eleven view fields. It also sends clicks from eleven views, the nine
 * tappable inputs and labels plus the two header buttons, to the single onViewClicked method.
 * unbind clears the fields and listeners and can run only once.
 */
package cn.pritenix.uinew.account;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.common.fonts.FontsEditText;
import cn.pritenix.common.view.CustomFontTextView;

public class SetupBasicsActivity_ViewBinding implements Unbinder {
    /**
     * This is non-null only between construction and the first unbind.
     */
    private SetupBasicsActivity target;

    /**
     * Each clickable view is kept so unbind can remove its listener, including the two header
     * buttons that have no field on the activity.
     */
    private View viewEtBirth;
    private View viewEtHeightCm;
    private View viewTvUnitCm;
    private View viewEtHeightFt;
    private View viewEtHeightIn;
    private View viewTvUnitFt;
    private View viewTvUnitIn;
    private View viewEtWeight;
    private View viewTvUnitKg;
    private View viewIbtnLeft;
    private View viewBtnRight;

    @UiThread
    public SetupBasicsActivity_ViewBinding(SetupBasicsActivity target, View source) {
        // The listeners capture the constructor's target parameter, not this field, so clearing
        // this field alone would not stop them; unbind therefore removes them.
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent, and its message names the field and method,
        // so a missing view fails at binding time.
        view = Utils.findRequiredView(source, R.id.et_birth, "field 'etBirth' and method 'onViewClicked'");
        // castView then checks the found view against FontsEditText, so a different widget type
        // also throws here.
        target.etBirth = Utils.castView(view, R.id.et_birth, "field 'etBirth'", FontsEditText.class);
        viewEtBirth = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // The two height groups are not clickable. They are bound only so the activity can switch
        // and test their visibility.
        target.vgHeightCm = Utils.findRequiredViewAsType(source, R.id.vg_height_cm, "field 'vgHeightCm'", ViewGroup.class);

        // Each height input routes to onViewClicked, where all three open the height value box.
        view = Utils.findRequiredView(source, R.id.et_height_cm, "field 'etHeightCm' and method 'onViewClicked'");
        target.etHeightCm = Utils.castView(view, R.id.et_height_cm, "field 'etHeightCm'", FontsEditText.class);
        viewEtHeightCm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // The cm, ft and in labels share one handler, and all three lead to the height unit box.
        view = Utils.findRequiredView(source, R.id.tv_unit_cm, "field 'tvUnitCm' and method 'onViewClicked'");
        target.tvUnitCm = Utils.castView(view, R.id.tv_unit_cm, "field 'tvUnitCm'", CustomFontTextView.class);
        viewTvUnitCm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.vgHeightFt = Utils.findRequiredViewAsType(source, R.id.vg_height_ft, "field 'vgHeightFt'", ViewGroup.class);

        view = Utils.findRequiredView(source, R.id.et_height_ft, "field 'etHeightFt' and method 'onViewClicked'");
        target.etHeightFt = Utils.castView(view, R.id.et_height_ft, "field 'etHeightFt'", FontsEditText.class);
        viewEtHeightFt = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.et_height_in, "field 'etHeightIn' and method 'onViewClicked'");
        target.etHeightIn = Utils.castView(view, R.id.et_height_in, "field 'etHeightIn'", FontsEditText.class);
        viewEtHeightIn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_unit_ft, "field 'tvUnitFt' and method 'onViewClicked'");
        target.tvUnitFt = Utils.castView(view, R.id.tv_unit_ft, "field 'tvUnitFt'", CustomFontTextView.class);
        viewTvUnitFt = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_unit_in, "field 'tvUnitIn' and method 'onViewClicked'");
        target.tvUnitIn = Utils.castView(view, R.id.tv_unit_in, "field 'tvUnitIn'", CustomFontTextView.class);
        viewTvUnitIn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // The weight field opens the weight value box, while its label opens the weight unit box.
        view = Utils.findRequiredView(source, R.id.et_weight, "field 'etWeight' and method 'onViewClicked'");
        target.etWeight = Utils.castView(view, R.id.et_weight, "field 'etWeight'", FontsEditText.class);
        viewEtWeight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_unit_kg, "field 'tvUnitKg' and method 'onViewClicked'");
        target.tvUnitKg = Utils.castView(view, R.id.tv_unit_kg, "field 'tvUnitKg'", CustomFontTextView.class);
        viewTvUnitKg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The header buttons come from the cn.pritenix.life resource class and are bound only for
        // clicks, with no activity field.
        view = Utils.findRequiredView(source, cn.pritenix.life.R.id.ibtn_left, "method 'onViewClicked'");
        viewIbtnLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, cn.pritenix.life.R.id.btn_right, "method 'onViewClicked'");
        viewBtnRight = view;
        // DebouncingOnClickListener drops a tap that arrives before the previous tap's handling
        // has been released on the main thread, so two near-simultaneous taps on submit run it
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SetupBasicsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a repeated unbind throw before any field is touched.
        this.target = null;

        // Nulling the fields releases the view references held by the activity.
        target.etBirth = null;
        target.vgHeightCm = null;
        target.etHeightCm = null;
        target.tvUnitCm = null;
        target.vgHeightFt = null;
        target.etHeightFt = null;
        target.etHeightIn = null;
        target.tvUnitFt = null;
        target.tvUnitIn = null;
        target.etWeight = null;
        target.tvUnitKg = null;

        // Each view drops its listener and, with it, the captured reference to the activity.
        viewEtBirth.setOnClickListener(null);
        viewEtBirth = null;
        viewEtHeightCm.setOnClickListener(null);
        viewEtHeightCm = null;
        viewTvUnitCm.setOnClickListener(null);
        viewTvUnitCm = null;
        viewEtHeightFt.setOnClickListener(null);
        viewEtHeightFt = null;
        viewEtHeightIn.setOnClickListener(null);
        viewEtHeightIn = null;
        viewTvUnitFt.setOnClickListener(null);
        viewTvUnitFt = null;
        viewTvUnitIn.setOnClickListener(null);
        viewTvUnitIn = null;
        viewEtWeight.setOnClickListener(null);
        viewEtWeight = null;
        viewTvUnitKg.setOnClickListener(null);
        viewTvUnitKg = null;
        viewIbtnLeft.setOnClickListener(null);
        viewIbtnLeft = null;
        viewBtnRight.setOnClickListener(null);
        viewBtnRight = null;
    }
}
