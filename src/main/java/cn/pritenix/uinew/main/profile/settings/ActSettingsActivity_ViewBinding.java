/*
 * Connects ActSettingsActivity to its inflated layout in the Butter Knife style. The constructor
 * looks up three views by id, stores the change-password row in the activity's field, and gives
 * each view a debouncing listener that forwards the click to onViewClicked. unbind reverses this
 * and may run only once.
 */
package cn.pritenix.uinew.main.profile.settings;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;

public class ActSettingsActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which checks it to detect a second call.
     */
    private ActSettingsActivity target;

    /**
     * Each of the three views is kept so that unbind can remove the listener that captures the
     * activity.
     */
    private View changePwdView;
    private View backView;

    private View unitsView;

    @UiThread
    public ActSettingsActivity_ViewBinding(final ActSettingsActivity target, View source) {
        this.target = target;

        View view;
        // The description string is used in the error raised when the layout has no view with this
        // id.
        view = Utils.findRequiredView(source, R.ViewId.ll_change_pwd, "field 'vgChangePwd' and method 'onViewClicked'");
        target.vgChangePwd = view;
        changePwdView = view;
        // The listener debounces rapid repeat clicks and passes the clicked view on, so
        // onViewClicked tells the entries apart only by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, cn.pritenix.life.R.id.ibtn_left, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.ViewId.ll_units, "method 'onViewClicked'");
        unitsView = view;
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
        ActSettingsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vgChangePwd = null;

        // Removing the listeners drops each view's reference to its anonymous listener, and
        // through it to the activity.
        changePwdView.setOnClickListener(null);
        changePwdView = null;
        backView.setOnClickListener(null);
        backView = null;
        unitsView.setOnClickListener(null);
        unitsView = null;
    }
}
