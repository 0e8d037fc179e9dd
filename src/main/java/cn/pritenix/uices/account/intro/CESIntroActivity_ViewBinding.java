/*
 * Binds CESIntroActivity's fields to views under the given root and sends clicks on the avatar,
 * back button and next button to onViewClicked; unbind reverses all of it. Lookups use
 * findRequiredView, so a missing id fails at bind time instead of leaving a null field. The three
 * clickable views are kept in their own fields so unbind can clear their listeners after the
 * target's fields are nulled.
 */
package cn.pritenix.uices.account.intro;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.common.view.CustomItemView;
import cn.pritenix.common.view.RoundImageView;

public class CESIntroActivity_ViewBinding implements Unbinder {
  private CESIntroActivity target;

  private View avatarView;
  private View backView;
  private View nextView;

  @UiThread
  public CESIntroActivity_ViewBinding(final CESIntroActivity target, View source) {
    this.target = target;

    View view;
    target.mNameView = Utils.findRequiredViewAsType(source, R.id.nameView, "field 'mNameView'", CustomItemView.class);
    target.mDateView = Utils.findRequiredViewAsType(source, R.id.dateView, "field 'mDateView'", CustomItemView.class);
    target.mHeightView = Utils.findRequiredViewAsType(source, R.id.heightView, "field 'mHeightView'", CustomItemView.class);
    target.mWeightView = Utils.findRequiredViewAsType(source, R.id.weightView, "field 'mWeightView'", CustomItemView.class);
    // The avatar is both a field and a click target, so it is looked up once and then cast. The
    // error text names both uses.
    view = Utils.findRequiredView(source, R.id.avatarView, "field 'mAvatarView' and method 'onViewClicked'");
    target.mAvatarView = Utils.castView(view, R.id.avatarView, "field 'mAvatarView'", RoundImageView.class);
    avatarView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the first one has been
    // handled, so a double tap on next does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSexView = Utils.findRequiredViewAsType(source, R.id.sexView, "field 'mSexView'", CustomItemView.class);
    // The back button has no field, only the click handler, and its id comes from
    // cn.pritenix.life.R.
    view = Utils.findRequiredView(source, cn.pritenix.life.R.id.ibtn_left, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nextView, "method 'onViewClicked'");
    nextView = view;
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
    CESIntroActivity target = this.target;
    // Nulling target right after this check makes a second unbind call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameView = null;
    target.mDateView = null;
    target.mHeightView = null;
    target.mWeightView = null;
    target.mAvatarView = null;
    target.mSexView = null;

    // The anonymous listeners capture the final target, so clearing them stops the views from
    // keeping the activity reachable.
    avatarView.setOnClickListener(null);
    avatarView = null;
    backView.setOnClickListener(null);
    backView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
