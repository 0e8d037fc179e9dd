/*
 * Shows a profile hub for one user: name and avatar, rows for goals, Health Connect, settings,
 * editing info and logout, plus a bottom menu that offers the same actions. onActivityCreated
 * takes the user from the "userInfo" argument, registers for EventBus messages, builds animators,
 * draws the profile and starts loading through ProfileDataProvider. refreshProfile re-reads the
 * user record by id and redraws, running at setup, on every resume and whenever a Profile message
 * arrives. Row clicks and menu choices lead to the same activities or to the logout confirmation.
 */
package cn.pritenix.uinew.main.profile;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pritenix.app.R;
import cn.pritenix.base.BaseDialogPlusActivity;
import cn.pritenix.base.BaseFragment;
import cn.pritenix.common.fonts.FontsTextView;
import cn.pritenix.common.utils.UserDataCleaner;
import cn.pritenix.common.utils.HealthConnectHelper;
import cn.pritenix.common.view.CustomShadowView;
import cn.pritenix.common.view.RoundImageView;
import cn.pritenix.common.widget.Alert;
import cn.pritenix.common.widget.BottomMenuBox;
import cn.pritenix.common.widget.BottomMenuBoxAdapter;
import cn.pritenix.event.MessageEvent;
import cn.pritenix.request.model.UserInfoModel;
import cn.pritenix.uices.main.profile.target.TargetActivity;
import cn.pritenix.uices.welcome.GuideActivity;
import cn.pritenix.uinew.main.family.AppUserHelper;
import cn.pritenix.uinew.main.health.HCSettingsActivity;
import cn.pritenix.uinew.main.profile.settings.AllSettingsActivity;

import com.google.android.material.tabs.TabLayout;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.bottle.ProfileDataProvider;

import org.greenrobot.eventbus.ThreadMode;

import app.callback3.ResultListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ProfileBoxFragment extends BaseFragment {
	
	/**
	 * Bound by ButterKnife in createView; refreshProfile toggles the visibility of myGoalLL and
	 * googleFitLL, and dftAvatar stands in for the avatar when no image loads.
	 */
	@BindView(R.id.vg_title) View vgTitle;
	@BindView(R.id.myGoalLL) LinearLayout myGoalLL;
	@BindView(R.id.tv_menu) FontsTextView tvMenu;
	@BindView(R.id.tv_back) FontsTextView tvBack;
	@BindView(R.id.iv_avatar) RoundImageView ivAvatar;
	@BindView(R.id.tv_name) FontsTextView tvName;
	@BindView(R.id.tab_layout) TabLayout tabLayout;
	@BindView(R.id.dft_avatar) View dftAvatar;
	@BindView(R.id.shadow_top) CustomShadowView shadowTop;
	@BindView(R.id.googleFitLL) LinearLayout googleFitLL;
	
	private float scrollThreshold = 59f;
	/**
	 * Built by initAnimators: the title fades from alpha 0 to 1 while the menu and back texts
	 * shift from the light to the dark menu color.
	 */
	private ValueAnimator alphaAnimator;
	private ValueAnimator menuTextAnimator;
	private ValueAnimator backTextAnimator;
	/**
	 * Created on the first showMenu and reused afterwards, so its item listener is attached only
	 * once.
	 */
	private BottomMenuBox bottomMenu;
	/**
	 * Starts as the serialized argument and is replaced by refreshProfile with a copy rebuilt from
	 * AppUserHelper for the same user id; while null, no name or avatar is drawn.
	 */
	private UserInfoModel userInfo;
	private ProfileDataProvider profileDataLoader;
	
	/**
	 * The cast requires the host to be a BaseDialogPlusActivity. On confirm, user data is cleared
	 * through UserDataCleaner, GuideActivity is started and the host activity is finished.
	 */
	private void logout() {
		((BaseDialogPlusActivity) mActivity).showRedAlertQueryDialog(R.string.acty_setting_loggout, new Alert.AlertCallback() {
			@Override
			public void onConfirm() {
				UserDataCleaner.getInstance().logout();
				
				GuideActivity.startActivity(mActivity);
				mActivity.finish();
			}
		});
	}
	
	private void unregisterEventBus() {
		EventBus.getDefault().unregister(this);
	}
	
	/**
	 * Pairs with the register call in onActivityCreated, so each created view registers once and
	 * unregisters when it is torn down.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unregisterEventBus();
	}
	
	/**
	 * Delivered on the main thread because refreshProfile touches views; messages of any other
	 * type are ignored.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(MessageEvent event) {
		if (MessageEvent.MessageEventType.Profile == event.getMsgType()) {
			refreshProfile();
		}
	}
	
	private void initAnimators() {
		PropertyValuesHolder pvhA = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
		// One color holder is shared by both text animators; the ArgbEvaluator set on each blends
		// alpha, red, green and blue separately instead of interpolating the packed int as one
		// number.
		PropertyValuesHolder pvhC = PropertyValuesHolder.ofInt("textColor",
				ContextCompat.getColor(mContext, R.color.color_menu_light),
				ContextCompat.getColor(mContext, R.color.color_menu_dark));
		
		alphaAnimator = ObjectAnimator.ofPropertyValuesHolder(vgTitle, pvhA);
		menuTextAnimator = ObjectAnimator.ofPropertyValuesHolder(tvMenu, pvhC);
		menuTextAnimator.setEvaluator(new ArgbEvaluator());
		backTextAnimator = ObjectAnimator.ofPropertyValuesHolder(tvBack, pvhC);
		backTextAnimator.setEvaluator(new ArgbEvaluator());
	}
	
	/**
	 * Row visibility is set before the null check, so the goal row and (when Health Connect is
	 * available) the fitness row still show without a user; nothing here hides googleFitLL again
	 * except the non-account branch below.
	 */
	private void refreshProfile() {
		if (HealthConnectHelper.getInstance().isRationaleAvailable()) {
			googleFitLL.setVisibility(View.VISIBLE);
		}
		myGoalLL.setVisibility(View.VISIBLE);
		if (userInfo == null) {
			return;
		}
		userInfo = UserInfoModel.fromAppUserEntity(AppUserHelper.getUserEntity(userInfo.getUser_id()));
		tvName.setText(userInfo.getName());
		// onSuccess hides the default avatar and onError shows it, so dftAvatar tracks the result
		// of the latest load.
		Callback callback = new Callback() {
			@Override
			public void onSuccess() {
				dftAvatar.setVisibility(View.GONE);
			}
			
			@Override
			public void onError(Exception e) {
				dftAvatar.setVisibility(View.VISIBLE);
			}
		};
		
		// A local avatar file takes precedence over the remote URL
		String filePath = userInfo.getHeader_img_path();
		// If a path is set but the file is missing, nothing is loaded and the remote URL is not
		// tried, so dftAvatar keeps its current visibility.
		if (!TextUtils.isEmpty(filePath)) {
			File file = new File(filePath);
			if (file.exists()) {
				// The offline network policy and NO_CACHE memory policy make Picasso read the file
				// again instead of serving a cached bitmap, so a new image saved to the same path
				// is shown.
				Picasso.get()
						.load(file)
						.noPlaceholder()
						.networkPolicy(NetworkPolicy.OFFLINE)
						.memoryPolicy(MemoryPolicy.NO_CACHE)
						.into(ivAvatar, callback);
			}
		} else {
			String imageLink = userInfo.getHeader_img_url();
			if (!TextUtils.isEmpty(imageLink)) {
				Picasso.get()
						.load(imageLink)
						.into(ivAvatar, callback);
			}
		}
		
		// For a user without an account the Health Connect row is hidden, and if AppUserHelper
		// reports that user as an infant the goal row is hidden as well.
		if (!userInfo.isAccountUser()) {
			googleFitLL.setVisibility(View.GONE);
			if (AppUserHelper.isInfant(userInfo.getUser_id())) {
				myGoalLL.setVisibility(View.GONE);
			}
		}
	}
	
	public static ProfileBoxFragment newInstance() {
		return new ProfileBoxFragment();
	}
	
	@Override
	public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without attaching to the container; ButterKnife.bind fills the @BindView fields
		// and wires clicks to onViewClicked, and the Unbinder it returns is not kept.
		View view = inflater.inflate(R.layout.fragment_profile_box, container, false);
		ButterKnife.bind(this, view);
		return view;
	}
	
	private void loadData() {
		// The provider is created once and reused on later calls.
		if (profileDataLoader == null) {
			profileDataLoader = new ProfileDataProvider();
		}
		profileDataLoader.loadProfile();
	}
	
	/**
	 * Animators are built before refreshProfile so that both exist once the views are first drawn.
	 */
	private void setupViews() {
		initAnimators();
		refreshProfile();
	}
	
	private void showMenu() {
		if (bottomMenu == null) {
			bottomMenu = new BottomMenuBox(mActivity);
			bottomMenu.setItemListener(new ResultListener<BottomMenuBoxAdapter.BottomMenuItem>() {
				@Override
				public void onResult(int pos, BottomMenuBoxAdapter.BottomMenuItem menuItem) {
					// Each menu type leads to the same destination as the matching row in
					// onViewClicked; types without a case do nothing.
					switch (menuItem.getType()) {
						case MY_INFO:
							EditProfileActivity.start(mActivity, userInfo);
							break;
						case MY_GOAL:
							TargetActivity.start(mActivity, userInfo);
							break;
						case GG_FT:
							HCSettingsActivity.startWithUserInfo(mActivity, userInfo);
							break;
						case SETTINGS:
							AllSettingsActivity.startActivity(mActivity);
							break;
						case LOGOUT:
							logout();
							break;
					}
					
				}
			});
		}
		// Items are rebuilt on every show so that the Health Connect entry follows current
		// availability: with it the menu has five items, without it four, and logout always comes
		// last, flagged as a warning.
		List<BottomMenuBoxAdapter.BottomMenuItem> data = new ArrayList<>();
		BottomMenuBoxAdapter.BottomMenuItem item = new BottomMenuBoxAdapter.BottomMenuItem();
		item.setTitleRes(R.string.txt_my_info);
		item.setGlyphRes(R.string.glyph_unicode_profile);
		item.setType(BottomMenuBoxAdapter.BottomMenuItemType.MY_INFO);
		data.add(item);
		
		item = new BottomMenuBoxAdapter.BottomMenuItem();
		item.setTitleRes(R.string.txt_set_target);
		item.setGlyphRes(R.string.glyph_unicode_goals);
		item.setType(BottomMenuBoxAdapter.BottomMenuItemType.MY_GOAL);
		data.add(item);
		
		if (HealthConnectHelper.getInstance().isRationaleAvailable()) {
			item = new BottomMenuBoxAdapter.BottomMenuItem();
			item.setTitleRes(R.string.fitness_type_health_connect);
			item.setGlyphRes(R.string.glyph_unicode_applehealth);
			item.setType(BottomMenuBoxAdapter.BottomMenuItemType.GG_FT);
			data.add(item);
		}
		
		item = new BottomMenuBoxAdapter.BottomMenuItem();
		item.setTitleRes(R.string.txt_setting);
		item.setGlyphRes(R.string.glyph_unicode_settings);
		item.setType(BottomMenuBoxAdapter.BottomMenuItemType.SETTINGS);
		data.add(item);
		
		item = new BottomMenuBoxAdapter.BottomMenuItem();
		item.setTitleRes(R.string.btn_logout);
		item.setGlyphRes(R.string.glyph_unicode_logout);
		item.setType(BottomMenuBoxAdapter.BottomMenuItemType.LOGOUT);
		item.setWarning(true);
		data.add(item);
		
		bottomMenu.setItems(data);
		bottomMenu.show();
	}
	
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// userInfo must be read before setupViews, because refreshProfile returns early while it
		// is null.
		Bundle args = getArguments();
		if (args != null) {
			userInfo = (UserInfoModel) args.getSerializable("userInfo");
		}
		// Registration happens before the first refresh, so a Profile message posted during setup
		// is not missed.
		EventBus.getDefault().register(this);
		setupViews();
		loadData();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Re-reading here means changes saved to the user record while another screen was on top
		// are drawn on return.
		refreshProfile();
		
	}
	
	@OnClick({R.id.myGoalLL, R.id.logoutLC, R.id.tv_menu, R.id.googleFitLL, R.id.tv_back, R.id.settingLL, R.id.myInfoLL
	})
	public void onViewClicked(View view) {
		// All bound rows share this handler and are told apart by id; tv_back hands control to the
		// host's back handling.
		switch (view.getId()) {
			case R.id.myGoalLL:
				TargetActivity.start(mActivity, userInfo);
				break;
			case R.id.logoutLC:
				logout();
				break;
			case R.id.tv_menu:
				showMenu();
				break;
			case R.id.googleFitLL:
				HCSettingsActivity.startWithUserInfo(mActivity, userInfo);
				break;
			case R.id.tv_back:
				mActivity.onBackPressed();
				break;
			case R.id.settingLL:
				AllSettingsActivity.startActivity(mActivity);
				break;
			case R.id.myInfoLL:
				EditProfileActivity.start(mActivity, userInfo);
				break;
			default:
				break;
		}
	}
}
