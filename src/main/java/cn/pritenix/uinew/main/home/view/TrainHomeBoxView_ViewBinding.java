/*
 * Binds a TrainHomeBoxView to the thirteen views of its layout: the icon, the training and HIIT
 * value texts with their containers, and five unit labels. unbind later clears every one of those
 * fields and then chains to the base binding. The constructor also chains to the base binding, so
 * the fields declared by BaseHomeBoxLayout are handled there.
 */
package cn.pritenix.uinew.main.home.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.common.fonts.FontsTextView;
import cn.pritenix.uinew.main.base.BaseHomeBoxLayout_ViewBinding;

public class TrainHomeBoxView_ViewBinding extends BaseHomeBoxLayout_ViewBinding {
  private TrainHomeBoxView target;

  @UiThread
  public TrainHomeBoxView_ViewBinding(TrainHomeBoxView target, View source) {
    // The base binding must run first, so inherited fields are set before the subclass fields
    // below.
    super(target, source);

    this.target = target;

    // Each lookup throws an exception naming the field when the id is missing or the view is not
    // the expected type, so the layout must provide all thirteen ids.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.ViewId.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvDistanceTrain = Utils.findRequiredViewAsType(source, R.ViewId.tv_distance_train, "field 'tvDistanceTrain'", FontsTextView.class);
    target.tvDurationTrain = Utils.findRequiredViewAsType(source, R.ViewId.tv_duration_train, "field 'tvDurationTrain'", FontsTextView.class);
    target.tvCaloriesTrain = Utils.findRequiredViewAsType(source, R.ViewId.tv_calories_train, "field 'tvCaloriesTrain'", FontsTextView.class);
    target.vgTrain = Utils.findRequiredViewAsType(source, R.ViewId.vg_train, "field 'vgTrain'", LinearLayout.class);
    target.tvDurationHityg = Utils.findRequiredViewAsType(source, R.ViewId.tv_duration_hityg, "field 'tvDurationHityg'", FontsTextView.class);
    target.tvGroupHityg = Utils.findRequiredViewAsType(source, R.ViewId.tv_group_hityg, "field 'tvGroupHityg'", FontsTextView.class);
    target.vgHityg = Utils.findRequiredViewAsType(source, R.ViewId.vg_hityg, "field 'vgHityg'", LinearLayout.class);
    // These five unit labels are the views onViewReady reads and lowercases, so that step depends
    // on this binding having filled them.
    target.tvDistanceTrainUnit = Utils.findRequiredViewAsType(source, R.ViewId.tv_distance_train_unit, "field 'tvDistanceTrainUnit'", FontsTextView.class);
    target.tvDurationTrainUnit = Utils.findRequiredViewAsType(source, R.ViewId.tv_duration_train_unit, "field 'tvDurationTrainUnit'", FontsTextView.class);
    target.tvCaloriesTrainUnit = Utils.findRequiredViewAsType(source, R.ViewId.tv_calories_train_unit, "field 'tvCaloriesTrainUnit'", FontsTextView.class);
    target.tvDurationHitygUnit = Utils.findRequiredViewAsType(source, R.ViewId.tv_duration_hityg_unit, "field 'tvDurationHitygUnit'", FontsTextView.class);
    target.tvGroupHitygUnit = Utils.findRequiredViewAsType(source, R.ViewId.tv_group_hityg_unit, "field 'tvGroupHitygUnit'", FontsTextView.class);
  }

  @Override
  public void unbind() {
    TrainHomeBoxView target = this.target;
    // If unbind runs twice, it throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so a later call hits the
    // guard above.
    this.target = null;

    target.ivIcon = null;
    target.tvDistanceTrain = null;
    target.tvDurationTrain = null;
    target.tvCaloriesTrain = null;
    target.vgTrain = null;
    target.tvDurationHityg = null;
    target.tvGroupHityg = null;
    target.vgHityg = null;
    target.tvDistanceTrainUnit = null;
    target.tvDurationTrainUnit = null;
    target.tvCaloriesTrainUnit = null;
    target.tvDurationHitygUnit = null;
    target.tvGroupHitygUnit = null;

    // The base binding is released last, once all thirteen subclass fields are null.
    super.unbind();
  }
}
