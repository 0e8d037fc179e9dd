/*
 * Connects a HiitTrainEndActivity to its inflated layout. The constructor finds each required
 * view, stores it in the activity's annotated fields, and gives the share and complete buttons
 * listeners that forward to onViewClicked. unbind clears those fields and detaches both listeners,
 * and it may be called only once.
 */
package cn.pritenix.uices.main.home.sporthiit.hiit;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.common.view.CustomTitleView;
import cn.pritenix.uices.main.home.sporthiit.hiit.view.HiitLevelView;
import cn.pritenix.uices.main.share.CESHiitShareView;

public class HiitTrainEndActivity_ViewBinding implements Unbinder {
  private HiitTrainEndActivity target;

  /**
   * Kept so unbind can remove the listeners; the complete button has no activity field and lives
   * only here.
   */
  private View btnShareView;

  private View btnCompleteView;

  /**
   * Lookups throw IllegalStateException when an id is absent from source or the view has another
   * class, so the layout must contain every one of these views.
   */
  @UiThread
  public HiitTrainEndActivity_ViewBinding(final HiitTrainEndActivity target, View source) {
    this.target = target;

    target.customTitleView = Utils.findRequiredViewAsType(source, cn.pritenix.app.R.id.custom_title, "field 'customTitleView'", CustomTitleView.class);
    target.ivHiit = Utils.findRequiredViewAsType(source, cn.pritenix.app.R.id.iv_hiit, "field 'ivHiit'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, cn.pritenix.app.R.id.tv_name, "field 'tvTitle'", TextView.class);
    target.hlView = Utils.findRequiredViewAsType(source, cn.pritenix.app.R.id.hl_view, "field 'hlView'", HiitLevelView.class);
    target.vgTitle = Utils.findRequiredViewAsType(source, cn.pritenix.app.R.id.vg_title, "field 'vgTitle'", LinearLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, cn.pritenix.app.R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, cn.pritenix.app.R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.tvTrain = Utils.findRequiredViewAsType(source, cn.pritenix.app.R.id.tv_train, "field 'tvTrain'", TextView.class);
    target.tvReset = Utils.findRequiredViewAsType(source, cn.pritenix.app.R.id.tv_reset, "field 'tvReset'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, cn.pritenix.app.R.id.tv_count, "field 'tvCount'", TextView.class);
    target.ivPreview = Utils.findRequiredViewAsType(source, cn.pritenix.app.R.id.iv_preview, "field 'ivPreview'", ImageView.class);
    target.flShare = Utils.findRequiredViewAsType(source, cn.pritenix.app.R.id.fl_share, "field 'flShare'", FrameLayout.class);
    View view;
    // The share button's id comes from cn.pritenix.life.R while the others use the app R. It is
    // bound both as the btn_share field and as a click source.
    view = Utils.findRequiredView(source, cn.pritenix.life.R.id.ibtn_right, "field 'btn_share' and method 'onViewClicked'");
    target.btn_share = view;
    btnShareView = view;
    // The debouncing listener ignores a click that comes too soon after another, so a fast double
    // tap does not request storage permissions twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cesShareView = Utils.findRequiredViewAsType(source, cn.pritenix.app.R.id.csv_share, "field 'cesShareView'", CESHiitShareView.class);
    view = Utils.findRequiredView(source, cn.pritenix.app.R.id.btn_complete, "method 'onViewClicked'");
    btnCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HiitTrainEndActivity target = this.target;
    // The field is nulled before the activity's fields are cleared, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customTitleView = null;
    target.ivHiit = null;
    target.tvTitle = null;
    target.hlView = null;
    target.vgTitle = null;
    target.tvTime = null;
    target.tvTotal = null;
    target.tvTrain = null;
    target.tvReset = null;
    target.tvCount = null;
    target.ivPreview = null;
    target.flShare = null;
    target.btn_share = null;
    target.cesShareView = null;

    // Removing the listeners stops each button from keeping the activity reachable through the
    // captured target.
    btnShareView.setOnClickListener(null);
    btnShareView = null;
    btnCompleteView.setOnClickListener(null);
    btnCompleteView = null;
  }
}
