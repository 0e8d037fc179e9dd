/*
 * Binds the bed-time screen's views onto the fields of a WatchCity2BedTimeActivity and routes
 * clicks on three of them to its onClickView, on top of the bindings the parent alarm binding
 * makes. The constructor runs the parent binding first, then looks up each view in source by id
 * and fails if one is absent. unbind works in reverse: it clears the target's fields, detaches the
 * three listeners and finally lets the parent clear its own bindings.
 */
package cn.pritenix.uinew.main.device.view.notify;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.common.view.CustomFontTextView;
import cn.pritenix.uinew.main.device.view.alarm.WatchAlarmActivity_ViewBinding;

public class WatchCity2BedTimeActivity_ViewBinding extends WatchAlarmActivity_ViewBinding {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private WatchCity2BedTimeActivity target;

    private View viewAddTv;

    private View viewIbtnLeft;

    private View viewAlarmAdd;

    @UiThread
    public WatchCity2BedTimeActivity_ViewBinding(final WatchCity2BedTimeActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // This view is both the mAddTv field and a click source, so it is also kept in viewAddTv
        // for unbind to detach its listener.
        target.mAddTv = Utils.castView(view = Utils.findRequiredView(source, R.id.city2_add_tv, "field 'mAddTv' and method 'onClickView'"), R.id.city2_add_tv, "field 'mAddTv'", CustomFontTextView.class);
        viewAddTv = view;
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still
        // pending, so a quick double tap reaches onClickView once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        target.mEmptyTipTv = Utils.findRequiredViewAsType(source, R.id.empty_tip_tv, "field 'mEmptyTipTv'", TextView.class);
        target.mDescriptionTv = Utils.findRequiredViewAsType(source, R.id.empty_description_tv, "field 'mDescriptionTv'", TextView.class);
        // This id comes from cn.pritenix.life.R, not from the app's R.
        viewIbtnLeft = view = Utils.findRequiredView(source, cn.pritenix.life.R.id.ibtn_left, "method 'onClickView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        viewAlarmAdd = view = Utils.findRequiredView(source, R.id.city2_alarm_add_tv, "method 'onClickView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
    }

    @Override
    public void unbind() {
        WatchCity2BedTimeActivity target = this.target;
        // A second unbind call stops here with an exception instead of reaching the
        // already-cleared listener fields below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAddTv = null;
        target.mEmptyTipTv = null;
        target.mDescriptionTv = null;

        viewAddTv.setOnClickListener(null);
        viewAddTv = null;
        viewIbtnLeft.setOnClickListener(null);
        viewIbtnLeft = null;
        viewAlarmAdd.setOnClickListener(null);
        viewAlarmAdd = null;

        super.unbind();
    }
}
