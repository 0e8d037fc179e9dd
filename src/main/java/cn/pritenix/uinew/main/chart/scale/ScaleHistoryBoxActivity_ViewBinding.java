/*
 * Binds ScaleHistoryBoxActivity's RecyclerView field and wires the left title button to onNavBack
 * and the right one to onExportCSV. The list id comes from cn.pritenix.app.R and the button ids
 * from cn.pritenix.life.R. The constructor runs on the UI thread, and unbind clears the field and
 * listeners; it may be called only once.
 */
package cn.pritenix.uinew.main.chart.scale;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;

public class ScaleHistoryBoxActivity_ViewBinding implements Unbinder {
    private ScaleHistoryBoxActivity target;
    /**
     * The button views are kept only so unbind can detach their listeners.
     */
    private View leftButton;
    private View rightButton;

    @UiThread
    public ScaleHistoryBoxActivity_ViewBinding(ScaleHistoryBoxActivity target, View source) {
        this.target = target;

        // Throws if the layout lacks this id; the description string names the field in the error.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, cn.pritenix.life.R.id.ibtn_left, "method 'onNavBack'");
        leftButton = view;
        // Each click forwards the view to the activity handler named in the lookup description.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNavBack(v);
            }
        });
        view = Utils.findRequiredView(source, cn.pritenix.life.R.id.ibtn_right, "method 'onExportCSV'");
        rightButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onExportCSV(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ScaleHistoryBoxActivity target = this.target;
        // Because target is nulled here, any later unbind call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;

        leftButton.setOnClickListener(null);
        leftButton = null;
        rightButton.setOnClickListener(null);
        rightButton = null;
    }
}
