/*
 * Looks up recycler_view in the inflated view and stores it in ActivityHomeBoxSelection's
 * recyclerView after the base class binds its own views; unbind clears that field and then lets
 * the base class clear its fields.
 */
package cn.pritenix.uinew.main.home.selection;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.uinew.main.base.BaseHomeBoxSelection_ViewBinding;

public class ActivityHomeBoxSelection_ViewBinding extends BaseHomeBoxSelection_ViewBinding {
    private ActivityHomeBoxSelection target;

    @UiThread
    public ActivityHomeBoxSelection_ViewBinding(ActivityHomeBoxSelection target, View source) {
        super(target, source);
        this.target = target;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.ViewId.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ActivityHomeBoxSelection target = this.target;
        // Nulling target right after this check makes a second unbind call throw
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.recyclerView = null;
        super.unbind();
    }
}
