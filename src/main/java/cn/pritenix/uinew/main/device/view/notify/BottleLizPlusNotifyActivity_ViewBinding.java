/*
 * Wires BottleLizPlusNotifyActivity to its inflated layout. Three SmartItemView fields are
 * assigned, and seven views get debouncing click listeners that all forward to onClickView, which
 * dispatches on the view id. The disturb item is bound as a field only and gets no click listener
 * here; the activity wires its toggle itself. unbind undoes the work once, and a second call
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

public class BottleLizPlusNotifyActivity_ViewBinding implements Unbinder {
	/**
	 * Non-null from construction until unbind. unbind uses null here to detect a repeated call.
	 */
	private BottleLizPlusNotifyActivity activity;

	@UiThread
	public BottleLizPlusNotifyActivity_ViewBinding(final BottleLizPlusNotifyActivity activity, View view) {
		this.activity = activity;
		// findRequiredViewAsType fails, quoting the given description, if the layout lacks the id.
		// Every id bound here must therefore exist in the layout.
		activity.mDisturbView = Utils.findRequiredViewAsType(view, R.id.liz_notify_disturb_item_view, "field 'mDisturbView'", SmartItemView.class);
		View bedTime;
		bedTime = Utils.findRequiredView(view, R.id.liz_bed_time_item_view, "field 'mBedTimeView' and method 'onClickView'");
		activity.mBedTimeView = Utils.castView(bedTime, R.id.liz_bed_time_item_view, "field 'mBedTimeView'", SmartItemView.class);
		// Kept only so unbind can remove the listener. The other private View fields exist for the
		// same reason.
		this.bedTimeView = bedTime;
		// DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not trigger
		// onClickView twice.
		bedTime.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				activity.onClickView(v);
			}
		});
		View wakeUp;
		wakeUp = Utils.findRequiredView(view, R.id.liz_wake_up_item_view, "field 'mWakeUpView' and method 'onClickView'");
		activity.mWakeUpView = Utils.castView(wakeUp, R.id.liz_wake_up_item_view, "field 'mWakeUpView'", SmartItemView.class);
		this.wakeUpView = wakeUp;
		wakeUp.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				activity.onClickView(v);
			}
		});
		View back;
		// Back and save ids come from cn.pritenix.life.R, not the app's own R.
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
		View sterilization;
		sterilization = Utils.findRequiredView(view, R.id.bottle_sterilization_item_view, "method 'onClickView'");
		this.sterilizationItem = sterilization;
		sterilization.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				activity.onClickView(v);
			}
		});
		View hydration;
		hydration = Utils.findRequiredView(view, R.id.liz_hydration_remind_item_view, "method 'onClickView'");
		this.hydrationItem = hydration;
		hydration.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				activity.onClickView(v);
			}
		});
		View phoneNotify;
		phoneNotify = Utils.findRequiredView(view, R.id.liz_phone_notify_item_view, "method 'onClickView'");
		this.phoneNotifyItem = phoneNotify;
		phoneNotify.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				activity.onClickView(v);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		BottleLizPlusNotifyActivity activity = this.activity;
		if (activity == null) {
			throw new IllegalStateException("Bindings already cleared.");
		} else {
			// Cleared first, so a later call to unbind takes the exception branch.
			this.activity = null;
			activity.mDisturbView = null;
			activity.mBedTimeView = null;
			activity.mWakeUpView = null;
			// Each listener is removed before its reference is dropped, so the views no longer
			// point back to the activity.
			this.bedTimeView.setOnClickListener(null);
			this.bedTimeView = null;
			this.wakeUpView.setOnClickListener(null);
			this.wakeUpView = null;
			this.backButton.setOnClickListener(null);
			this.backButton = null;
			this.saveButton.setOnClickListener(null);
			this.saveButton = null;
			this.sterilizationItem.setOnClickListener(null);
			this.sterilizationItem = null;
			this.hydrationItem.setOnClickListener(null);
			this.hydrationItem = null;
			this.phoneNotifyItem.setOnClickListener(null);
			this.phoneNotifyItem = null;
		}
	}
	private View bedTimeView;
	private View wakeUpView;
	private View backButton;
	private View saveButton;
	private View sterilizationItem;
	private View hydrationItem;
	private View phoneNotifyItem;
}
