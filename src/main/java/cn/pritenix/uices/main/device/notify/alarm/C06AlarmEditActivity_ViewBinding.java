/*
 * Connects C06AlarmEditActivity to its layout. The three wheels, the repeat tip text and the save
 * button are looked up and stored in the activity's fields. The save button, repeat row and back
 * button get debounced click listeners that forward to onBtnSave, onLLRepeat and onNavBack. unbind
 * undoes all of this once.
 */
package cn.pritenix.uices.main.device.notify.alarm;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.common.view.wheelview.WheelView;

public class C06AlarmEditActivity_ViewBinding implements Unbinder {
    private C06AlarmEditActivity target;
    private View viewSave;
    private View viewRepeat;
    private View viewNavBack;

    /**
     * Every lookup throws when its id is absent from source, and the typed lookups also throw on a
     * class mismatch. Construction therefore fails at once instead of leaving a null field.
     */
    @UiThread
    public C06AlarmEditActivity_ViewBinding(final C06AlarmEditActivity target, View source) {
        this.target = target;
        target.mWVAMPM = Utils.findRequiredViewAsType(source, R.id.wv_am_pm, "field 'mWVAMPM'", WheelView.class);
        target.mWVHour = Utils.findRequiredViewAsType(source, R.id.wv_hour, "field 'mWVHour'", WheelView.class);
        target.mWVMin = Utils.findRequiredViewAsType(source, R.id.wv_min, "field 'mWVMin'", WheelView.class);
        target.mTxvRepeatTip = Utils.findRequiredViewAsType(source, R.id.txv_repeat_tip, "field 'mTxvRepeatTip'", TextView.class);
        View view;
        // The save button id comes from the cn.pritenix.life R class. castView throws if that
        // view is not a Button.
        view = Utils.findRequiredView(source, cn.pritenix.life.R.id.btn_right, "field 'mBtnSave' and method 'onBtnSave'");
        target.mBtnSave = Utils.castView(view, cn.pritenix.life.R.id.btn_right, "field 'mBtnSave'", Button.class);
        this.viewSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnSave(v);
            }
        });
        // The repeat row and back button are bound for clicks only. Their views are kept solely so
        // unbind can detach the listeners.
        View view2;
        view2 = Utils.findRequiredView(source, R.id.ll_repeat, "method 'onLLRepeat'");
        this.viewRepeat = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLLRepeat(v);
            }
        });
        View btn_left;
        // As with the save button, this id comes from the cn.pritenix.life R class and must be
        // present in this layout.
        btn_left = Utils.findRequiredView(source, cn.pritenix.life.R.id.ibtn_left, "method 'onNavBack'");
        this.viewNavBack = btn_left;
        btn_left.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNavBack(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        C06AlarmEditActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing target first makes a repeat call throw. The activity's fields are then
            // nulled, and each listener, which captures the activity, is removed before its view
            // reference is dropped.
            this.target = null;
            target.mWVAMPM = null;
            target.mWVHour = null;
            target.mWVMin = null;
            target.mTxvRepeatTip = null;
            target.mBtnSave = null;
            this.viewSave.setOnClickListener(null);
            this.viewSave = null;
            this.viewRepeat.setOnClickListener(null);
            this.viewRepeat = null;
            this.viewNavBack.setOnClickListener(null);
            this.viewNavBack = null;
        }
    }
}
