/*
 * Connects a YogaTrainEndActivity to its layout. The constructor finds each required view by id,
 * assigns it to the activity's field, and routes clicks on the share button and btn_complete to
 * onViewClicked. unbind may run only once; it nulls those fields and detaches both listeners.
 */
package cn.pritenix.uices.main.home.sporthiit.yoga;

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
import cn.pritenix.uices.main.home.sporthiit.yoga.view.YogaLevelView;
import cn.pritenix.uices.main.share.CESHiitShareView;

public class YogaTrainEndActivity_ViewBinding implements Unbinder {
  private YogaTrainEndActivity target;

  /**
   * Kept so unbind can detach the listeners; btn_complete has no field on the activity, so this is
   * its only reference here.
   */
  private View btnShareView;

  private View btnCompleteView;

  @UiThread
  public YogaTrainEndActivity_ViewBinding(final YogaTrainEndActivity target, View source) {
    this.target = target;

    View view;
    // The lookup throws if an id is missing from source or is bound to a view of another class,
    // and the quoted field name appears in the message.
    target.customTitleView = Utils.findRequiredViewAsType(source, R.id.custom_title, "field 'customTitleView'", CustomTitleView.class);
    target.ivHiit = Utils.findRequiredViewAsType(source, R.id.iv_hiit, "field 'ivHiit'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvTitle'", TextView.class);
    target.hlView = Utils.findRequiredViewAsType(source, R.id.yl_view, "field 'hlView'", YogaLevelView.class);
    target.vgTitle = Utils.findRequiredViewAsType(source, R.id.vg_title, "field 'vgTitle'", LinearLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.tvTrain = Utils.findRequiredViewAsType(source, R.id.tv_train, "field 'tvTrain'", TextView.class);
    target.tvReset = Utils.findRequiredViewAsType(source, R.id.tv_reset, "field 'tvReset'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.ivPreview = Utils.findRequiredViewAsType(source, R.id.iv_preview, "field 'ivPreview'", ImageView.class);
    target.flShare = Utils.findRequiredViewAsType(source, R.id.fl_share, "field 'flShare'", FrameLayout.class);
    // This id comes from cn.pritenix.life.R; the same view is the btn_share field and a click
    // source.
    view = Utils.findRequiredView(source, cn.pritenix.life.R.id.ibtn_right, "field 'btn_share' and method 'onViewClicked'");
    // The share button view is kept twice: in the activity's btn_share field and in btnShareView
    // for unbind.
    target.btn_share = view;
    btnShareView = view;
    // Debounced so that a quick double tap on share starts only one permission request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.cesShareView = Utils.findRequiredViewAsType(source, R.id.csv_share, "field 'cesShareView'", CESHiitShareView.class);
    // btn_complete is looked up only for its click; onViewClicked tells it apart from the share
    // button by id.
    view = Utils.findRequiredView(source, R.id.btn_complete, "method 'onViewClicked'");
    btnCompleteView = view;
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
    YogaTrainEndActivity target = this.target;
    // Because target is cleared right after this check, any later unbind call throws here.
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

    // Removing the listeners stops these views from holding the anonymous classes that capture the
    // activity.
    btnShareView.setOnClickListener(null);
    btnShareView = null;
    btnCompleteView.setOnClickListener(null);
    btnCompleteView = null;
  }
}
