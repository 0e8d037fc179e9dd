/*
 * Binds the RecyclerView and the close view into a BodyCompScoreBox, and clears both references on
 * `unbind`. `unbind` throws if called a second time.
 */
package cn.pritenix.uinew.main.chart.scale.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pritenix.app.R;

public class BodyCompScoreBox_ViewBinding implements Unbinder {
    private BodyCompScoreBox target;

    @UiThread
    public BodyCompScoreBox_ViewBinding(BodyCompScoreBox target, View source) {
        this.target = target;

        // Throws if `recycler_view` is missing from `source` or is not a RecyclerView.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.ViewId.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.vgClose = Utils.findRequiredView(source, R.ViewId.vg_close, "field 'vgClose'");
    }

    @CallSuper
    @Override
    public void unbind() {
        BodyCompScoreBox target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so that a repeated `unbind` fails at the check above.
        this.target = null;

        target.recyclerView = null;
        target.vgClose = null;
    }
}
