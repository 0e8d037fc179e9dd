/*
 * Binds EmptyBoxView's four views (emoji text, icon, title and summary) from the given source and
 * clears them on unbind. Each lookup uses findRequiredViewAsType, so a missing id or a view of the
 * wrong type fails while binding instead of later, when the view is used. unbind works once; a
 * second call throws IllegalStateException.
 */
package cn.pritenix.uinew.main.home.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.common.fonts.FontsTextView;

public class EmptyBoxView_ViewBinding implements Unbinder {
  private EmptyBoxView target;

  @UiThread
  public EmptyBoxView_ViewBinding(EmptyBoxView target, View source) {
    this.target = target;

    target.tvEmoji = Utils.findRequiredViewAsType(source, R.id.tv_emoji, "field 'tvEmoji'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    // tvTitle's id comes from cn.pritenix.life.R rather than the app R, matching its @BindView.
    target.tvTitle = Utils.findRequiredViewAsType(source, cn.pritenix.life.R.id.tv_title, "field 'tvTitle'", FontsTextView.class);
    target.tvSummary = Utils.findRequiredViewAsType(source, R.id.tv_summary, "field 'tvSummary'", FontsTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmptyBoxView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as released before the individual view fields are
    // nulled.
    this.target = null;

    target.tvEmoji = null;
    target.ivIcon = null;
    target.tvTitle = null;
    target.tvSummary = null;
  }
}
