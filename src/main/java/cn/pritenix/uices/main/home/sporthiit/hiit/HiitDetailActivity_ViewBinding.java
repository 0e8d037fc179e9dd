/*
 * Connects HiitDetailActivity's bound fields and click handling to the inflated layout, in the
 * form of a ButterKnife binding. The constructor looks up each required view in source and assigns
 * it to the target's field. For the six clickable ids it also attaches a debouncing listener that
 * forwards to onViewClicked, and it keeps those views in fields so unbind can detach the
 * listeners. unbind clears the target's fields and listeners first, then the base binding's.
 */
package cn.pritenix.uices.main.home.sporthiit.hiit;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.common.fonts.FontsTextView;
import cn.pritenix.common.view.CustomTitleView;

public class HiitDetailActivity_ViewBinding extends BaseHiitSettingActivity_ViewBinding {
  /**
   * unbind clears this; a null value marks the binding as already released.
   */
  private HiitDetailActivity target;

  /**
   * These are the views that received click listeners, held only so unbind can remove the
   * listeners.
   */
  private View viewBtnStart;

  private View viewCount;

  private View viewBack;

  private View viewTrain;

  private View viewTipEnable;

  private View viewReset;

  @UiThread
  public HiitDetailActivity_ViewBinding(final HiitDetailActivity target, View source) {
    // The base binding runs first, so the fields declared in BaseHiitSettingActivity are set
    // before this class's fields.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws an IllegalStateException naming the field if the id is missing
    // or the view has the wrong type.
    target.customTitleView = Utils.findRequiredViewAsType(source, R.id.custom_title, "field 'customTitleView'", CustomTitleView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvIndex = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'tvIndex'", TextView.class);
    target.llVideo = Utils.findRequiredViewAsType(source, R.id.ll_video, "field 'llVideo'", LinearLayout.class);
    target.tvTrain = Utils.findRequiredViewAsType(source, R.id.tv_train, "field 'tvTrain'", TextView.class);
    target.tvReset = Utils.findRequiredViewAsType(source, R.id.tv_reset, "field 'tvReset'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    // btnStart is both a field and a click source, so the view is found once, cast for the field
    // and kept for its listener.
    view = Utils.findRequiredView(source, R.id.btn_start, "field 'btnStart' and method 'onViewClicked'");
    target.btnStart = Utils.castView(view, R.id.btn_start, "field 'btnStart'", TextView.class);
    viewBtnStart = view;
    // DebouncingOnClickListener ignores further clicks until a posted reset runs on the main
    // thread, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.vg_count, "field 'llCount' and method 'onViewClicked'");
    target.llCount = Utils.castView(view, R.id.vg_count, "field 'llCount'", LinearLayout.class);
    viewCount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tipEnableTV, "field 'tipEnableTV' and method 'onViewClicked'");
    target.tipEnableTV = Utils.castView(view, R.id.tipEnableTV, "field 'tipEnableTV'", FontsTextView.class);
    viewTipEnable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tipsTV = Utils.findRequiredViewAsType(source, R.id.tipsTV, "field 'tipsTV'", FontsTextView.class);
    // The back button's id comes from a different R class. Like vg_train and vg_reset, it gets a
    // listener but is not stored on the target.
    view = Utils.findRequiredView(source, cn.pritenix.life.R.id.ibtn_left, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.vg_train, "method 'onViewClicked'");
    viewTrain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.vg_reset, "method 'onViewClicked'");
    viewReset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    HiitDetailActivity target = this.target;
    // Clearing target first means a second unbind fails here, before it can touch views that are
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customTitleView = null;
    target.recyclerView = null;
    target.tvIndex = null;
    target.llVideo = null;
    target.tvTrain = null;
    target.tvReset = null;
    target.tvCount = null;
    target.btnStart = null;
    target.llCount = null;
    target.tipEnableTV = null;
    target.tipsTV = null;

    // The listeners capture the activity, so they are removed to drop the views' references to it.
    viewBtnStart.setOnClickListener(null);
    viewBtnStart = null;
    viewCount.setOnClickListener(null);
    viewCount = null;
    viewTipEnable.setOnClickListener(null);
    viewTipEnable = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewTrain.setOnClickListener(null);
    viewTrain = null;
    viewReset.setOnClickListener(null);
    viewReset = null;

    // The base binding is released last, after this class's own fields.
    super.unbind();
  }
}
