/*
 * Wires BottleSterilizationActivity to its layout. The sterilization item becomes
 * mSterilizationView, and it and the back and save buttons forward debounced clicks to
 * onClickView. unbind clears the field, the listeners and the stored views once; calling it again
 * throws IllegalStateException.
 */
package cn.pritenix.uinew.main.device.view.notify;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.pritenix.app.R;
import cn.pritenix.common.view.SmartItemView;

public class BottleSterilizationActivity_ViewBinding implements Unbinder {
	private BottleSterilizationActivity activity;

	@UiThread
	public BottleSterilizationActivity_ViewBinding(final BottleSterilizationActivity activity, View view) {
		this.activity = activity;
		View sterilization;
		// The description string is what findRequiredView reports when the layout lacks this id.
		sterilization = Utils.findRequiredView(view, R.id.bottle_sterilization_item_view, "field 'mSterilizationView' and method 'onClickView'");
		activity.mSterilizationView = Utils.castView(sterilization, R.id.bottle_sterilization_item_view, "field 'mSterilizationView'", SmartItemView.class);
		// Stored only so unbind can remove its listener later; the back and save views are stored
		// for the same reason.
		this.sterilizationView = sterilization;
		sterilization.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				activity.onClickView(v);
			}
		});
		View back;
		// Back and save ids come from cn.pritenix.life.R.
		back = Utils.findRequiredView(view, cn.pritenix.life.R.id.ibtn_left, "method 'onClickView'");
		this.backButton = back;
		back.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				activity.onClickView(v);
			}
		});
		View save;
		save = Utils.findRequiredView(view, cn.pritenix.life.R.id.btn_right, "method 'onClickView'");
		this.saveButton = save;
		save.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				activity.onClickView(v);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		BottleSterilizationActivity activity = this.activity;
		if (activity == null) {
			throw new IllegalStateException("Bindings already cleared.");
		} else {
			// Nulling activity first makes any repeated unbind take the exception branch.
			this.activity = null;
			activity.mSterilizationView = null;
			this.sterilizationView.setOnClickListener(null);
			this.sterilizationView = null;
			this.backButton.setOnClickListener(null);
			this.backButton = null;
			this.saveButton.setOnClickListener(null);
			this.saveButton = null;
		}
	}
	private View sterilizationView;
	private View backButton;
	private View saveButton;
}
