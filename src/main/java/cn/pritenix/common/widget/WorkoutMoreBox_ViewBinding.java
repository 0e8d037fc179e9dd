/*
 * Acts as the ButterKnife Unbinder for WorkoutMoreBox: the constructor looks up the title and the
 * grid list in the source view and stores them in the dialog's fields, and unbind clears them and
 * can run only once.
 */
package cn.pritenix.common.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pritenix.life.R;

public class WorkoutMoreBox_ViewBinding implements Unbinder {
  private WorkoutMoreBox target;

  @UiThread
  public WorkoutMoreBox_ViewBinding(WorkoutMoreBox target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, cn.pritenix.app.R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkoutMoreBox target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.recyclerView = null;
  }
}
