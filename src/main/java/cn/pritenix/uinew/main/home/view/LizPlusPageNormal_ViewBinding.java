/*
 * Links each field of LizPlusPageNormal to its view in the inflated layout and clears those links
 * again. The constructor looks up all six views by id and type from source, so a layout that lacks
 * any of them fails at bind time rather than on first use. unbind drops its own target reference
 * before clearing the fields.
 */
package cn.pritenix.uinew.main.home.view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.common.fonts.FontsTextView;
import cn.pritenix.common.view.CustomBoxLayout;
import cn.pritenix.common.view.WaveLoadingView;

public class LizPlusPageNormal_ViewBinding implements Unbinder {
  private LizPlusPageNormal target;

  @UiThread
  public LizPlusPageNormal_ViewBinding(LizPlusPageNormal target, View source) {
    this.target = target;

    target.dayDrinkDataFT = Utils.findRequiredViewAsType(source, R.ViewId.dayDrinkDataFT, "field 'dayDrinkDataFT'", FontsTextView.class);
    target.drinkWaveView = Utils.findRequiredViewAsType(source, R.ViewId.drinkWaveView, "field 'drinkWaveView'", WaveLoadingView.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.ViewId.tvProgress, "field 'tvProgress'", FontsTextView.class);
    target.tvProgressBelow = Utils.findRequiredViewAsType(source, R.ViewId.tvProgressBelow, "field 'tvProgressBelow'", FontsTextView.class);
    target.addBeverages = Utils.findRequiredViewAsType(source, R.ViewId.addBeverages, "field 'addBeverages'", CustomBoxLayout.class);
    target.drinkDetailLL = Utils.findRequiredViewAsType(source, R.ViewId.drinkDetailLL, "field 'drinkDetailLL'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LizPlusPageNormal target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of touching a
    // page that was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each bound field is set back to null, so the page no longer holds its views after unbind.
    target.dayDrinkDataFT = null;
    target.drinkWaveView = null;
    target.tvProgress = null;
    target.tvProgressBelow = null;
    target.addBeverages = null;
    target.drinkDetailLL = null;
  }
}
