/*
 * Connects ProfileBoxFragment's annotated fields to views in its inflated layout and sends clicks
 * on seven views to the fragment's onViewClicked. ButterKnife.bind in createView reaches this
 * constructor, which finds each required view by id, casts the typed fields and wraps each click
 * target in a debouncing listener. The click targets are also kept here, so that unbind can detach
 * their listeners. unbind nulls the fragment's ten view fields and these references, and a second
 * call throws.
 */
package cn.pritenix.uinew.main.profile;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.common.fonts.FontsTextView;
import cn.pritenix.common.view.CustomShadowView;
import cn.pritenix.common.view.RoundImageView;

import com.google.android.material.tabs.TabLayout;

public class ProfileBoxFragment_ViewBinding implements Unbinder {
	/**
	 * Fragment receiving the views; unbind nulls it and uses that null to reject a repeat call.
	 */
	private ProfileBoxFragment target;
	
	/**
	 * References to the click targets, held so unbind can remove their listeners; logoutLC,
	 * settingLL and myInfoLL exist only here, not as fragment fields.
	 */
	private View viewMyGoalLL;
	
	private View viewTvMenu;
	
	private View viewTvBack;
	
	private View viewGoogleFitLL;
	
	private View viewLogoutLC;
	
	private View viewSettingLL;
	
	private View viewMyInfoLL;
	
	/**
	 * Must run on the UI thread; a required id missing from source throws during construction, so
	 * no field is left silently null.
	 */
	@UiThread
	public ProfileBoxFragment_ViewBinding(final ProfileBoxFragment target, View source) {
		this.target = target;
		
		View view;
		target.vgTitle = Utils.findRequiredView(source, R.id.vg_title, "field 'vgTitle'");
		// The view is found once as a plain View; castView checks its type for the field, and the
		// same instance gets the listener.
		view = Utils.findRequiredView(source, R.id.myGoalLL, "field 'myGoalLL' and method 'onViewClicked'");
		target.myGoalLL = Utils.castView(view, R.id.myGoalLL, "field 'myGoalLL'", LinearLayout.class);
		viewMyGoalLL = view;
		// The listener passes the clicked view through, so the fragment's switch on its id decides
		// the action.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_menu, "field 'tvMenu' and method 'onViewClicked'");
		target.tvMenu = Utils.castView(view, R.id.tv_menu, "field 'tvMenu'", FontsTextView.class);
		viewTvMenu = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
		target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", FontsTextView.class);
		viewTvBack = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", RoundImageView.class);
		target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", FontsTextView.class);
		target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
		target.dftAvatar = Utils.findRequiredView(source, R.id.dft_avatar, "field 'dftAvatar'");
		target.shadowTop = Utils.findRequiredViewAsType(source, R.id.shadow_top, "field 'shadowTop'", CustomShadowView.class);
		view = Utils.findRequiredView(source, R.id.googleFitLL, "field 'googleFitLL' and method 'onViewClicked'");
		target.googleFitLL = Utils.castView(view, R.id.googleFitLL, "field 'googleFitLL'", LinearLayout.class);
		viewGoogleFitLL = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		// These three rows are click targets only and are never stored in the fragment.
		view = Utils.findRequiredView(source, R.id.logoutLC, "method 'onViewClicked'");
		viewLogoutLC = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.settingLL, "method 'onViewClicked'");
		viewSettingLL = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.myInfoLL, "method 'onViewClicked'");
		viewMyInfoLL = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
	}
	
	/**
	 * Fragment fields are cleared before listeners are detached through this binding's own
	 * references; overrides must call super.
	 */
	@Override
	@CallSuper
	public void unbind() {
		ProfileBoxFragment target = this.target;
		// The repeat-call guard fires before any field is touched, because target is nulled just
		// below on the first call.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		
		target.vgTitle = null;
		target.myGoalLL = null;
		target.tvMenu = null;
		target.tvBack = null;
		target.ivAvatar = null;
		target.tvName = null;
		target.tabLayout = null;
		target.dftAvatar = null;
		target.shadowTop = null;
		target.googleFitLL = null;
		
		viewMyGoalLL.setOnClickListener(null);
		viewMyGoalLL = null;
		viewTvMenu.setOnClickListener(null);
		viewTvMenu = null;
		viewTvBack.setOnClickListener(null);
		viewTvBack = null;
		viewGoogleFitLL.setOnClickListener(null);
		viewGoogleFitLL = null;
		viewLogoutLC.setOnClickListener(null);
		viewLogoutLC = null;
		viewSettingLL.setOnClickListener(null);
		viewSettingLL = null;
		viewMyInfoLL.setOnClickListener(null);
		viewMyInfoLL = null;
	}
}
