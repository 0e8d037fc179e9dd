/*
 * Butter Knife binding for the home box fragment. The constructor fills each view field from the
 * source view, and every lookup is required, so a missing id or wrong type throws while binding.
 * Two views also get debounced click listeners, which call cameraClick and noCompletedClick. The
 * clickable views are kept in fields so unbind can detach their listeners after it clears the
 * target fields. unbind may run only once.
 */
package cn.pritenix.uinew.main.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.common.fonts.FontsTextView;
import cn.pritenix.common.view.CustomShadowView;
import cn.pritenix.common.view.MyPtrClassicFrameLayout;
import cn.pritenix.common.view.RoundImageView;
import cn.pritenix.common.view.SyncDataView;
import cn.pritenix.common.view.recycleview.ShadowRecyclerView;
import cn.pritenix.life.R;
import cn.pritenix.uinew.main.device.view.AddExploreDeviceView;

import com.google.android.material.tabs.TabLayout;

public class HomeBoxFragment_ViewBinding implements Unbinder {
  private HomeBoxFragment target;

  private View cameraView;

  private View noCompletedView;

  @UiThread
  public HomeBoxFragment_ViewBinding(final HomeBoxFragment target, View source) {
    this.target = target;

    View view;
    // tv_title resolves through the imported R, while the other ids are qualified with
    // cn.pritenix.app.R. A renamed id must change in the class it is resolved from.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", FontsTextView.class);
    target.noDeviceView = Utils.findRequiredViewAsType(source, cn.pritenix.app.R.id.no_device, "field 'noDeviceView'", AddExploreDeviceView.class);
    target.recyclerViewDashboard = Utils.findRequiredViewAsType(source, cn.pritenix.app.R.id.recycler_view_dashboard, "field 'recyclerViewDashboard'", ShadowRecyclerView.class);
    // vgStatus, vgProfile, vDftAvatar, vgTab, vgDashboard and vgCompleted are bound as plain View,
    // so no type check is made for them.
    target.vgStatus = Utils.findRequiredView(source, cn.pritenix.app.R.id.vg_status, "field 'vgStatus'");
    target.syncDataView = Utils.findRequiredViewAsType(source, cn.pritenix.app.R.id.syv_data, "field 'syncDataView'", SyncDataView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, cn.pritenix.app.R.id.tv_status, "field 'tvStatus'", FontsTextView.class);
    // This one view serves as both a field and a click target. It is looked up once, then cast
    // with the same id for the mTvCamera field.
    view = Utils.findRequiredView(source, cn.pritenix.app.R.id.tv_camera, "field 'mTvCamera' and method 'cameraClick'");
    target.mTvCamera = Utils.castView(view, cn.pritenix.app.R.id.tv_camera, "field 'mTvCamera'", FontsTextView.class);
    // Kept so unbind can remove the camera listener after the target is gone.
    cameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // cameraClick takes no arguments, so the clicked view is not passed on.
        target.cameraClick();
      }
    });
    target.ptrLayout = Utils.findRequiredViewAsType(source, cn.pritenix.app.R.id.prt_layout, "field 'ptrLayout'", MyPtrClassicFrameLayout.class);
    target.shadowTopDashboard = Utils.findRequiredViewAsType(source, cn.pritenix.app.R.id.shadow_top_dashboard, "field 'shadowTopDashboard'", CustomShadowView.class);
    target.shadowBottomDashboard = Utils.findRequiredViewAsType(source, cn.pritenix.app.R.id.shadow_bottom_dashboard, "field 'shadowBottomDashboard'", CustomShadowView.class);
    target.vgProfile = Utils.findRequiredView(source, cn.pritenix.app.R.id.vg_profile, "field 'vgProfile'");
    target.ivProfile = Utils.findRequiredViewAsType(source, cn.pritenix.app.R.id.iv_profile, "field 'ivProfile'", RoundImageView.class);
    target.vDftAvatar = Utils.findRequiredView(source, cn.pritenix.app.R.id.dft_avatar, "field 'vDftAvatar'");
    target.vgTab = Utils.findRequiredView(source, cn.pritenix.app.R.id.vg_tab, "field 'vgTab'");
    target.tabLayout = Utils.findRequiredViewAsType(source, cn.pritenix.app.R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.vgDashboard = Utils.findRequiredView(source, cn.pritenix.app.R.id.vg_dashboard, "field 'vgDashboard'");
    target.vgCompleted = Utils.findRequiredView(source, cn.pritenix.app.R.id.vg_completed, "field 'vgCompleted'");
    // tv_no_completed has no matching field; the view is held only so its listener can be detached
    // later.
    view = Utils.findRequiredView(source, cn.pritenix.app.R.id.tv_no_completed, "method 'noCompletedClick'");
    noCompletedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.noCompletedClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeBoxFragment target = this.target;
    // Clearing target first means a repeat unbind throws instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the fragment holds no stale views after its layout is gone.
    target.tvTitle = null;
    target.noDeviceView = null;
    target.recyclerViewDashboard = null;
    target.vgStatus = null;
    target.syncDataView = null;
    target.tvStatus = null;
    target.mTvCamera = null;
    target.ptrLayout = null;
    target.shadowTopDashboard = null;
    target.shadowBottomDashboard = null;
    target.vgProfile = null;
    target.ivProfile = null;
    target.vDftAvatar = null;
    target.vgTab = null;
    target.tabLayout = null;
    target.vgDashboard = null;
    target.vgCompleted = null;

    // The listeners are removed before the references are dropped, so the views no longer call
    // into the fragment.
    cameraView.setOnClickListener(null);
    cameraView = null;
    noCompletedView.setOnClickListener(null);
    noCompletedView = null;
  }
}
