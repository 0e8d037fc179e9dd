/*
 * Connects WeightGoalActivity's view fields and click handlers to its inflated layout, and undoes
 * that on unbind. The constructor looks up each required view, stores the three clickable ones and
 * wraps their handlers in debouncing listeners. unbind clears the fields and listeners and may
 * only run once.
 */
package cn.pritenix.uices.main.profile.target.weight;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;

import com.zkk.view.rulerview.RulerView;

public class WeightGoalActivity_ViewBinding implements Unbinder {
  private WeightGoalActivity target;

  private View editCurWeightView;

  private View navBackView;

  private View saveView;

  @UiThread
  public WeightGoalActivity_ViewBinding(final WeightGoalActivity target, View source) {
    this.target = target;

    View view;
    // Fails if the id is missing or the view has another type; the quoted text names the field in
    // that error.
    target.mTxvWeightGoalValue = Utils.findRequiredViewAsType(source, R.id.txv_weight_goal_value, "field 'mTxvWeightGoalValue'", TextView.class);
    target.mTxvWeightGoalUnit = Utils.findRequiredViewAsType(source, R.id.txv_weight_goal_unit, "field 'mTxvWeightGoalUnit'", TextView.class);
    target.mEdtCurWeightValue = Utils.findRequiredViewAsType(source, R.id.edt_cur_weight_value, "field 'mEdtCurWeightValue'", EditText.class);
    target.mTxvCurWeightUnit = Utils.findRequiredViewAsType(source, R.id.txv_cur_weight_unit, "field 'mTxvCurWeightUnit'", TextView.class);
    target.mTxvWeightGoalDesc1 = Utils.findRequiredViewAsType(source, R.id.txv_weight_goal_desc_1, "field 'mTxvWeightGoalDesc1'", TextView.class);
    target.mRulerView = Utils.findRequiredViewAsType(source, R.id.ruler_weight, "field 'mRulerView'", RulerView.class);
    view = Utils.findRequiredView(source, R.id.btn_edit_cur_weight_value, "method 'onBtnEdit'");
    editCurWeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnEdit(v);
      }
    });
    // This id and the save button's come from the cn.pritenix.life R class, not the app's.
    view = Utils.findRequiredView(source, cn.pritenix.life.R.id.ibtn_left, "method 'onBtnNavBack'");
    navBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnNavBack(v);
      }
    });
    view = Utils.findRequiredView(source, cn.pritenix.life.R.id.btn_save, "method 'onBtnSave'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnSave(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WeightGoalActivity target = this.target;
    // target is nulled first, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxvWeightGoalValue = null;
    target.mTxvWeightGoalUnit = null;
    target.mEdtCurWeightValue = null;
    target.mTxvCurWeightUnit = null;
    target.mTxvWeightGoalDesc1 = null;
    target.mRulerView = null;

    // Removing the listeners stops these views from holding on to the activity.
    editCurWeightView.setOnClickListener(null);
    editCurWeightView = null;
    navBackView.setOnClickListener(null);
    navBackView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
