/*
 * Drives a device box for a BPM device with two users, A and B, through a BpmDevicePresenter. It
 * opts in to the event bus, and handleEventBusAction updates the user shown as A or B when a user
 * edit for this same device arrives. Box taps 3 and 4 open the user editor with
 * toEditUserBundle(0) and toEditUserBundle(1), and the CONFIG_WIFI menu item opens the config
 * screen. View type 60 puts this box in DeviceBoxAdapter's BPM range.
 */
package cn.pritenix.uinew.main.device.view;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;

import cn.pritenix.app.R;
import cn.pritenix.base.BaseView2;
import cn.pritenix.common.widget.BottomMenuBoxAdapter;
import cn.pritenix.event.MessageEvent;
import cn.pritenix.request.model.DeviceBpmModel;
import cn.pritenix.uices.main.device.bpm.config.BpmConfigActivity;
import cn.pritenix.uices.main.device.bpm.users.EditBpmtUserActivity;
import cn.pritenix.uices.main.device.bpm.users.EditUserBundle;
import cn.pritenix.uinew.main.device.DeviceBoxFragment;
import cn.pritenix.uinew.main.device.view.base.BaseBpmDeviceBoxView;

import com.sydalio.android.SydalioHelper;

import app.device4.BpmDevicePresenter;

public class BpmZeroDeviceBoxView extends BaseBpmDeviceBoxView {
    public BpmZeroDeviceBoxView(@NonNull Activity activity, DeviceBoxFragment fragment, DeviceBpmModel device) {
        super(activity, fragment, device);
    }

    private BpmDevicePresenter getPresenter() {
        return (BpmDevicePresenter) presenter;
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();
    }

    @Override
    protected void onInitialize() {
        // extra must be a BaseView2 or the cast throws.
        presenter = new BpmDevicePresenter(device, this);
        presenter.attachView((BaseView2) extra);
    }

    @Override
    protected boolean usesEventBus() {
        return true;
    }

    @Override
    public int getViewOrder() {
        return 80;
    }

    @Override
    public int getViewType() {
        return 60;
    }

    @Override
    protected void onMenuAction(int position, BottomMenuBoxAdapter.BottomMenuItem item) {
        super.onMenuAction(position, item);
        BottomMenuBoxAdapter.BottomMenuItemType type = item.getType();
        if (BottomMenuBoxAdapter.BottomMenuItemType.CONFIG_WIFI == type) {
            // updateBpmZone is called right after the config screen is started, not after that
            // screen returns.
            BpmConfigActivity.start(activity, new Bundle());
            getPresenter().updateBpmZone(device);
        }
    }

    @Override
    protected void onBoxClicked(int itemPosition) {
        super.onBoxClicked(itemPosition);
        switch (itemPosition) {
            case 3: {
                EditBpmtUserActivity.start(activity, EditBpmtUserActivity.createArguments(device.toEditUserBundle(0)));
                break;
            }
            case 4: {
                EditBpmtUserActivity.start(activity, EditBpmtUserActivity.createArguments(device.toEditUserBundle(1)));
                break;
            }
        }
    }

    @Override
    protected String getUserManualLink() {
        return SydalioHelper.getString(appContext.getResources(), R.string.user_manual_zero_link);
    }

    @Override
    public void handleEventBusAction(MessageEvent event) {
        super.handleEventBusAction(event);
        // Only BpmDevice events whose message is "bpm_user", in any letter case, are handled; an
        // event with no EditUserBundle is ignored.
        if (MessageEvent.MessageEventType.BpmDevice == event.getMsgType()
                && "bpm_user".equalsIgnoreCase(event.getMsg())) {
            EditUserBundle bundle = (EditUserBundle) event.getData();
            if (bundle == null) {
                return;
            }

            String deviceID = getViewId();
            // Events for other BPM boxes carry a different deviceId and are skipped; the ids are
            // compared without regard to case.
            if (deviceID.equalsIgnoreCase(bundle.deviceId)) {
                // An aOrb of "a" or "A" updates user A; any other value, such as "b", updates user
                // B. The phone number goes only to the model, while the name and portrait go to
                // the box.
                boolean isA = bundle.aOrb.equalsIgnoreCase("a");
                String name = bundle.nickname;
                String phoneNum = bundle.phoneNum;
                String icon = bundle.portraitUrl;
                if (isA) {
                    setUserA(name, icon);
                    device.setUser_a_phone_number(phoneNum);
                } else {
                    setUserB(name, icon);
                    device.setUser_b_phone_number(phoneNum);
                }
            }
        }
    }

    @Override
    public void setIcon(int icon) {
        // A value of -1 falls back to the Zero device icon.
        super.setIcon(icon == -1 ? R.drawable.ic_device_bpm_zero : icon);
    }
}
