/*
 * Connects the reminder list layout to CommonRemindActivity. It fills the activity's five view
 * fields from the source view and sends clicks on five views to onClickView. The add text, the
 * plain add view and the three title-bar buttons all share that one method, which picks the action
 * by view id. unbind clears the fields and listeners and may run only once.
 */
package cn.pritenix.uinew.main.device.view.remind;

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

public class CommonRemindActivity_ViewBinding implements Unbinder {

    private CommonRemindActivity target;

    private View addAlarmView;
    private View addView;
    private View leftButtonView;
    private View rightIconView;
    private View rightButtonView;

    @UiThread
    public CommonRemindActivity_ViewBinding(final CommonRemindActivity target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.city2_alarm_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        // The empty layout needs no cast, because its field is a plain View.
        target.mEmptyAlarmLayout = Utils.findRequiredView(source, R.id.city2_no_alarms_layout, "field 'mEmptyAlarmLayout'");
        target.mCustomTitleView = Utils.findRequiredViewAsType(source, R.id.city2_alarm_title_view, "field 'mCustomTitleView'", CustomTitleView.class);
        // The add text is both a field and a click target, so one lookup serves both the cast and
        // the listener.
        View view =  Utils.findRequiredView(source, R.id.city2_alarm_add_tv, "field 'mAddAlarmTv' and method 'onClickView'");
        target.mAddAlarmTv = Utils.castView(view, R.id.city2_alarm_add_tv, "field 'mAddAlarmTv'", TextView.class);
        addAlarmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        target.mEmptyDescriptionTv = Utils.findRequiredViewAsType(source, R.id.empty_description_tv, "field 'mEmptyDescriptionTv'", TextView.class);
        // The remaining views are click targets only; they are held here so that unbind can detach
        // their listeners.
        view = Utils.findRequiredView(source, R.id.city2_add_tv, "method 'onClickView'");
        addView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        // These title-bar ids come from cn.pritenix.life.R, and they must still be present in the
        // layout passed in, or the lookup throws.
        view = Utils.findRequiredView(source, cn.pritenix.life.R.id.ibtn_left, "method 'onClickView'");
        leftButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        view = Utils.findRequiredView(source, cn.pritenix.life.R.id.ibtn_right, "method 'onClickView'");
        rightIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        view = Utils.findRequiredView(source, cn.pritenix.life.R.id.btn_right, "method 'onClickView'");
        rightButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        CommonRemindActivity target = this.target;
        // A second call throws instead of working on views that are already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mEmptyAlarmLayout = null;
        target.mCustomTitleView = null;
        target.mAddAlarmTv = null;
        target.mEmptyDescriptionTv = null;

        // Listeners are removed before the references are dropped, so nothing clicked afterward
        // reaches the released activity.
        addAlarmView.setOnClickListener(null);
        addAlarmView = null;
        addView.setOnClickListener(null);
        addView = null;
        leftButtonView.setOnClickListener(null);
        leftButtonView = null;
        rightIconView.setOnClickListener(null);
        rightIconView = null;
        rightButtonView.setOnClickListener(null);
        rightButtonView = null;
    }
}
