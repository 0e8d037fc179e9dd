/*
 * Connects YogaDetailActivity's annotated view fields to the views in its layout and routes clicks
 * on six views to onViewClicked. The constructor first lets the base binding bind its own views,
 * then looks each view up by id, failing with the quoted field or method name if one is missing or
 * has the wrong type. Each clickable view is kept in a field so that unbind can detach its
 * listener. unbind clears the activity's fields and listeners, then calls the base unbind, and it
 * may succeed only once per binding.
 */
package cn.pritenix.uices.main.home.sporthiit.yoga;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.common.fonts.FontsTextView;
import cn.pritenix.common.view.CustomTitleView;

public class YogaDetailActivity_ViewBinding extends BaseYogaSettingActivity_ViewBinding {
  /**
   * Cleared to null by unbind, which is how a second unbind is detected.
   */
  private YogaDetailActivity target;

  private View viewTipEnableTV;

  private View viewIbtnLeft;

  private View viewVgTrain;

  private View viewVgReset;

  private View viewVgCount;

  private View viewBtnStart;

  @UiThread
  public YogaDetailActivity_ViewBinding(final YogaDetailActivity target, View source) {
    // The base binding runs first, so views inherited from BaseYogaSettingActivity are bound
    // before this class's own.
    super(target, source);

    this.target = target;

    View view;
    target.customTitleView = Utils.findRequiredViewAsType(source, R.id.custom_title, "field 'customTitleView'", CustomTitleView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.llVideo = Utils.findRequiredViewAsType(source, R.id.ll_video, "field 'llVideo'", LinearLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.vg_content, "field 'llContent'", LinearLayout.class);
    target.llSetting = Utils.findRequiredViewAsType(source, R.id.vg_setting, "field 'llSetting'", CardView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", FontsTextView.class);
    target.tvSummary = Utils.findRequiredViewAsType(source, R.id.tv_summary, "field 'tvSummary'", FontsTextView.class);
    target.tvAsanasNum = Utils.findRequiredViewAsType(source, R.id.tv_asanas_num, "field 'tvAsanasNum'", FontsTextView.class);
    // tipEnableTV is both a bound field and a click target, so it is found as a plain view, cast
    // for the field, and then given a listener.
    view = Utils.findRequiredView(source, R.id.tipEnableTV, "field 'tipEnableTV' and method 'onViewClicked'");
    target.tipEnableTV = Utils.castView(view, R.id.tipEnableTV, "field 'tipEnableTV'", FontsTextView.class);
    viewTipEnableTV = view;
    // Each of the six listeners forwards to the same onViewClicked, which then switches on the
    // clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tipsTV = Utils.findRequiredViewAsType(source, R.id.tipsTV, "field 'tipsTV'", FontsTextView.class);
    // The back button's id comes from a different R class and is bound only for its click, not to
    // a field.
    view = Utils.findRequiredView(source, cn.pritenix.life.R.id.ibtn_left, "method 'onViewClicked'");
    viewIbtnLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.vg_train, "method 'onViewClicked'");
    viewVgTrain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.vg_reset, "method 'onViewClicked'");
    viewVgReset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.vg_count, "method 'onViewClicked'");
    viewVgCount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_start, "method 'onViewClicked'");
    viewBtnStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    YogaDetailActivity target = this.target;
    // A second call finds target already null and throws instead of clearing anything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customTitleView = null;
    target.recyclerView = null;
    target.llVideo = null;
    target.llContent = null;
    target.llSetting = null;
    target.tvDescription = null;
    target.tvSummary = null;
    target.tvAsanasNum = null;
    target.tipEnableTV = null;
    target.tipsTV = null;

    // Removing the listeners drops the click handlers' references to the activity held by these
    // views.
    viewTipEnableTV.setOnClickListener(null);
    viewTipEnableTV = null;
    viewIbtnLeft.setOnClickListener(null);
    viewIbtnLeft = null;
    viewVgTrain.setOnClickListener(null);
    viewVgTrain = null;
    viewVgReset.setOnClickListener(null);
    viewVgReset = null;
    viewVgCount.setOnClickListener(null);
    viewVgCount = null;
    viewBtnStart.setOnClickListener(null);
    viewBtnStart = null;

    // The base unbind runs last, after this class's own fields and listeners are cleared.
    super.unbind();
  }
}
