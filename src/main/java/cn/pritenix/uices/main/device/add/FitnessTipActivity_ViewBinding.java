/*
 * Connects a fitness-tip activity to its layout through ButterKnife helpers. The constructor looks
 * up six required views and writes them into the activity's fields. It then attaches debounced
 * click listeners to four other views, and each listener forwards to target.onViewClicked. unbind
 * undoes all of this in reverse: it drops the target reference, nulls those fields and removes the
 * listeners.
 */
package cn.pritenix.uices.main.device.add;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.common.view.togglebutton.ToggleButton;

public class FitnessTipActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind runs, which sets it to null; a null here means the
   * bindings are already cleared.
   */
  private FitnessTipActivity target;

  /**
   * The activity has no field for this view or the next three, so the binding keeps its own
   * references purely so unbind can remove their listeners.
   */
  private View viewIbtnLeft;

  private View viewVgUserA;

  private View viewVgUserB;

  private View viewBtnNext;

  @UiThread
  public FitnessTipActivity_ViewBinding(final FitnessTipActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has a different type, and
    // puts the quoted description in the message so the failing field can be identified.
    target.btnToggleGf = Utils.findRequiredViewAsType(source, R.id.btn_toggle_gf, "field 'btnToggleGf'", ToggleButton.class);
    target.toggleWrapperGf = Utils.findRequiredViewAsType(source, R.id.toggle_wrapper_gf, "field 'toggleWrapperGf'", FrameLayout.class);
    target.radioUserA = Utils.findRequiredViewAsType(source, R.id.radio_user_a, "field 'radioUserA'", RadioButton.class);
    target.radioUserB = Utils.findRequiredViewAsType(source, R.id.radio_user_b, "field 'radioUserB'", RadioButton.class);
    target.vgBpm = Utils.findRequiredViewAsType(source, R.id.vg_bpm, "field 'vgBpm'", ViewGroup.class);
    target.tvFitnessEnable = Utils.findRequiredViewAsType(source, R.id.tv_fitness_enable, "field 'tvFitnessEnable'", TextView.class);
    // ibtn_left and btn_next resolve through the cn.pritenix.life R class, while the other ids
    // use cn.pritenix.app. Both ids must exist in the package used.
    view = Utils.findRequiredView(source, cn.pritenix.life.R.id.ibtn_left, "method 'onViewClicked'");
    viewIbtnLeft = view;
    // ButterKnife's debouncing ignores further debounced clicks until the main thread runs a
    // posted reset, so a fast double tap on any of these four views produces one onViewClicked
    // call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The user rows share one handler with the back and next buttons, so onViewClicked has to tell
    // them apart by v.getId().
    view = Utils.findRequiredView(source, R.id.vg_user_a, "method 'onViewClicked'");
    viewVgUserA = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.vg_user_b, "method 'onViewClicked'");
    viewVgUserB = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, cn.pritenix.life.R.id.btn_next, "method 'onViewClicked'");
    viewBtnNext = view;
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
    FitnessTipActivity target = this.target;
    // The target is read into a local before the null check, so a second call to unbind throws
    // instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnToggleGf = null;
    target.toggleWrapperGf = null;
    target.radioUserA = null;
    target.radioUserB = null;
    target.vgBpm = null;
    target.tvFitnessEnable = null;

    // The anonymous listeners capture the activity, so leaving them on the views would keep the
    // activity reachable after unbind.
    viewIbtnLeft.setOnClickListener(null);
    viewIbtnLeft = null;
    viewVgUserA.setOnClickListener(null);
    viewVgUserA = null;
    viewVgUserB.setOnClickListener(null);
    viewVgUserB = null;
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
  }
}
