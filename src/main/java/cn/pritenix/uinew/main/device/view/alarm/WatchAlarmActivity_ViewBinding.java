/*
 * Wires WatchAlarmActivity to its layout: four fields are looked up by id, and five views get
 * click listeners that all forward to onClickView. The constructor does all binding at once.
 * unbind reverses it by clearing the fields, detaching every listener and dropping the stored
 * views. unbind can run only once.
 */
package cn.pritenix.uinew.main.device.view.alarm;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.common.view.CustomTitleView;

public class WatchAlarmActivity_ViewBinding implements Unbinder {
    private WatchAlarmActivity target;

    /**
     * Clickable views are kept so that unbind can remove their listeners.
     */
    private View addAlarmView;
    private View addView;
    private View leftView;
    private View rightView;
    private View rightButtonView;

    @UiThread
    public WatchAlarmActivity_ViewBinding(WatchAlarmActivity target, View source) {
        this.target = target;

        // Each findRequired lookup throws if the id is absent from the source view, naming the
        // field or method in the message.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.city2_alarm_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mEmptyAlarmLayout = Utils.findRequiredView(source, R.id.city2_no_alarms_layout, "field 'mEmptyAlarmLayout'");
        target.mCustomTitleView = Utils.findRequiredViewAsType(source, R.id.city2_alarm_title_view, "field 'mCustomTitleView'", CustomTitleView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.city2_alarm_add_tv, "field 'mAddAlarmTv' and method 'onClickView'");
        target.mAddAlarmTv = Utils.castView(view, R.id.city2_alarm_add_tv, "field 'mAddAlarmTv'", TextView.class);
        addAlarmView = view;
        // DebouncingOnClickListener drops a click that arrives before the previous one has
        // finished dispatching, so a double tap opens one editor.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View source) {
                target.onClickView(source);
            }
        });
        view = Utils.findRequiredView(source, R.id.city2_add_tv, "method 'onClickView'");
        addView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View source) {
                target.onClickView(source);
            }
        });
        // The title buttons use ids from cn.pritenix.life.R, the same ids onClickView compares
        // against.
        view = Utils.findRequiredView(source, cn.pritenix.life.R.id.ibtn_left, "method 'onClickView'");
        leftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View source) {
                target.onClickView(source);
            }
        });
        view = Utils.findRequiredView(source, cn.pritenix.life.R.id.ibtn_right, "method 'onClickView'");
        rightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View source) {
                target.onClickView(source);
            }
        });
        view = Utils.findRequiredView(source, cn.pritenix.life.R.id.btn_right, "method 'onClickView'");
        rightButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View source) {
                target.onClickView(source);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WatchAlarmActivity target = this.target;
        // target is cleared before anything else, so a second unbind throws instead of touching
        // the cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mEmptyAlarmLayout = null;
        target.mCustomTitleView = null;
        target.mAddAlarmTv = null;

        addAlarmView.setOnClickListener(null);
        addAlarmView = null;
        addView.setOnClickListener(null);
        addView = null;
        leftView.setOnClickListener(null);
        leftView = null;
        rightView.setOnClickListener(null);
        rightView = null;
        rightButtonView.setOnClickListener(null);
        rightButtonView = null;
    }
}
