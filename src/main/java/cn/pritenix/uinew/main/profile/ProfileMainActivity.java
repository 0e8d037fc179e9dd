/*
 * Hosts ProfileBoxFragment in a single container and hands it the bundle given to start as its
 * arguments; the base context and every inflated view pass through SydalioHelper first.
 */
package cn.pritenix.uinew.main.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import cn.pritenix.app.R;
import cn.pritenix.base.BaseDialogPlusActivity;
import cn.pritenix.common.utils.FragmentHelper;

import com.sydalio.android.SydalioHelper;

public class ProfileMainActivity extends BaseDialogPlusActivity {
	
	private Bundle extras;
	
	/**
	 * The bundle is wrapped under "extra_key_bundle"; ProfileBoxFragment expects the user under
	 * "userInfo" inside it.
	 */
	public static void start(Context context, Bundle extras) {
		Intent intent = new Intent(context, ProfileMainActivity.class);
		intent.putExtra("extra_key_bundle", extras);
		context.startActivity(intent);
	}
	@Override
	protected void attachBaseContext(Context newBase) {
		newBase = SydalioHelper.createHelper(newBase);
		super.attachBaseContext(newBase);
	}
	@Override
	protected int getLayoutResId() {
		return R.layout.activity_fragment_container;
	}
	
	private void handleIntent() {
		Intent intent = getIntent();
		if (intent != null) {
			extras = intent.getBundleExtra("extra_key_bundle");
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Extras must be read before loadFragment so they reach the fragment; they stay null when
		// the intent carries no bundle.
		handleIntent();
		FragmentHelper.loadFragment(getSupportFragmentManager(),
				R.id.fragment_container,
				ProfileBoxFragment.class,
				"FG_TAG_PROFILE_MAIN",
				extras);
	}
	
	@Override
	public View onCreateView(String name, Context context, AttributeSet attrs) {
		// Each view name and its attributes go to SydalioHelper.initView before the default
		// creation runs.
		SydalioHelper.initView(name, context, attrs);
		return super.onCreateView(name, context, attrs);
	}
}
