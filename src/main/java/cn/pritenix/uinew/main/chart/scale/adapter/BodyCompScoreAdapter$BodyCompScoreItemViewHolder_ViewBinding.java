/*
 * Extends the table-row binding with the four views the score row adds: a star group, a star
 * background, the FiveStartView and a divider line. The parent binding is built first. On unbind,
 * these four fields are cleared before super.unbind runs, and target6 tracks this level's clearing
 * apart from the parent's.
 */
package cn.pritenix.uinew.main.chart.scale.adapter;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.common.view.FiveStartView;
import cn.pritenix.uinew.main.home.adapter.ScaleBoxTableAdapter$ScaleTableItemViewHolder_ViewBinding;

public class BodyCompScoreAdapter$BodyCompScoreItemViewHolder_ViewBinding extends ScaleBoxTableAdapter$ScaleTableItemViewHolder_ViewBinding {
  private BodyCompScoreAdapter.BodyCompScoreItemViewHolder target6;

  @UiThread
  public BodyCompScoreAdapter$BodyCompScoreItemViewHolder_ViewBinding(
      BodyCompScoreAdapter.BodyCompScoreItemViewHolder target, View source) {
    super(target, source);

    this.target6 = target;

    target.vgStar = Utils.findRequiredView(source, R.id.vg_star, "field 'vgStar'");
    target.bgStar = Utils.findRequiredView(source, R.id.bg_star, "field 'bgStar'");
    target.fiveStartView = Utils.findRequiredViewAsType(source, R.id.fsv_star, "field 'fiveStartView'", FiveStartView.class);
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
  }

  @Override
  public void unbind() {
    BodyCompScoreAdapter.BodyCompScoreItemViewHolder target = this.target6;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target6 first makes a repeated unbind throw before super.unbind can run a second
    // time.
    this.target6 = null;

    target.vgStar = null;
    target.bgStar = null;
    target.fiveStartView = null;
    target.vLine = null;

    super.unbind();
  }
}
