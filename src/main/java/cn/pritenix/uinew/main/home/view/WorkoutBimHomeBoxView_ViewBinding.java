/*
 * Binds the combined card's grid, more button, link-out tile, workout section and divider to the
 * inflated view. Clicks on the more button and the tile are debounced and sent to onMoreClicked
 * and onBimClicked. Both clickable views are also kept here so unbind can detach their listeners
 * after clearing every field it set on the card. A second unbind throws.
 */
package cn.pritenix.uinew.main.home.view;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.uinew.main.base.BaseHomeBoxLayout_ViewBinding;

public class WorkoutBimHomeBoxView_ViewBinding extends BaseHomeBoxLayout_ViewBinding {

  private WorkoutBimHomeBoxView target;
  private View moreView;
  private View bimView;

  @UiThread
  public WorkoutBimHomeBoxView_ViewBinding(final WorkoutBimHomeBoxView target, View source) {
    super(target, source);
    this.target = target;
    target.recyclerView = Utils
        .findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'",
            RecyclerView.class);
    // The same view serves as a field and as a click target, so it is stored both on the card and
    // in this binding.
    View moreViewTemp = Utils
        .findRequiredView(source, R.id.vg_more, "field 'vMore' and method 'onMoreClicked'");
    target.vMore = moreViewTemp;
    moreView = moreViewTemp;
    moreViewTemp.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {

        target.onMoreClicked();
      }
    });
    // As with the more button, the tile is both assigned to the card and kept for unbind.
    View bimViewTemp = Utils
        .findRequiredView(source, R.id.vg_bim, "field 'vgBim' and method 'onBimClicked'");
    target.vgBim = bimViewTemp;
    bimView = bimViewTemp;
    bimViewTemp.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {

        target.onBimClicked();
      }
    });

    // The workout section and the divider only need references, since the card toggles their
    // visibility; neither gets a listener.
    target.vgWorkOut = Utils.findRequiredView(source, R.id.vg_work_out, "field 'vgWorkOut'");
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
  }

  @Override
  public void unbind() {
    WorkoutBimHomeBoxView target = this.target;
    // A null target means unbind already ran once.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.recyclerView = null;
    target.vMore = null;
    target.vgBim = null;
    target.vgWorkOut = null;
    target.vLine = null;

    moreView.setOnClickListener(null);
    moreView = null;

    bimView.setOnClickListener(null);
    bimView = null;

    super.unbind();
  }
}
