/*
 * Drives a device box for a Liz Plus bottle. onInitialize creates a LizPlusDevicePresenter and an
 * OtaPresenterLizPlus for the device. showSignal, showValue, setBattery and showBattery update the
 * box or open dialogs. Menu items and box taps go to the base class first and are then mapped to
 * presenter calls or screens. View type 71 is what makes DeviceBoxAdapter.containsDeviceType count
 * this box as a bottle.
 */
package cn.pritenix.uinew.main.device.view;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import cn.pritenix.app.R;
import cn.pritenix.base.BaseView2;
import cn.pritenix.common.widget.Alert;
import cn.pritenix.common.widget.BottomMenuBoxAdapter;
import cn.pritenix.uinew.main.device.view.base.BaseBottleBleDeviceBoxView;
import cn.pritenix.uinew.main.device.view.notify.BottleLizPlusNotifyActivity;
import cn.pritenix.uinew.main.home.LizPlusTapActivity;

import com.sydalio.android.SydalioHelper;

import app.device4.LizPlusDevicePresenter;

import app.ota2.OtaPresenterLizPlus;

public class BottleLizPlusBleDeviceBoxView extends BaseBottleBleDeviceBoxView {
    @BindView(R.id.tv_temperature_icon)
    TextView tvTemperatureIcon;
    @BindView(R.id.tv_temperature)
    TextView tvTemperature;
    @BindView(R.id.tv_battery)
    TextView tvBattery;

    @Override
    protected void onInitialize() {
        // The presenter gets this view for callbacks and is attached to extra as a BaseView2;
        // extra must be of that type or the cast throws.
        presenter = new LizPlusDevicePresenter(device, this);
        presenter.attachView((BaseView2) extra);
        upFWPresenter = new OtaPresenterLizPlus(this, appContext, device);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.list_item_device_box_bottle_liz_plus;
    }

    @Override
    protected String getUserManualLink() {
        return SydalioHelper.getString(appContext.getResources(), R.string.user_manual_liz_plus_link);
    }

    @Override
    public int getViewOrder() {
        return 0;
    }

    @Override
    public int getViewType() {
        return 71;
    }

    @Override
    protected void onMenuAction(int position, BottomMenuBoxAdapter.BottomMenuItem item) {
        super.onMenuAction(position, item);
        BottomMenuBoxAdapter.BottomMenuItemType type = item.getType();
        // BOTTLE_COLOR does nothing while no presenter exists; KNOW_MORE opens the Liz Plus tap
        // screen for this device.
        if (BottomMenuBoxAdapter.BottomMenuItemType.BOTTLE_COLOR == type) {
            if (presenter != null) {
                getPresenter().sendColor();
            }
        } else if (BottomMenuBoxAdapter.BottomMenuItemType.KNOW_MORE == type) {
            LizPlusTapActivity.start(activity, device);
        }
    }

    @Override
    protected void onToggleSwitched(boolean isChecked) {
        // has no action
    }

    @Override
    protected LizPlusDevicePresenter getPresenter() {
        return (LizPlusDevicePresenter) presenter;
    }

    @Override
    public void showSignal(@NonNull int rssi) {
        dialogActivity.showAlertMsgDialog(rssi);
    }

    @Override
    public void showValue(String value) {
        // value is inserted into the count message, and confirming the dialog asks the presenter
        // to check sterilization.
        dialogActivity.showBlueAlertTitleMsgDialog(R.string.liz_plus_sterilization, SydalioHelper.getFormattedString(getActivity(), R.string.liz_sterilization_count_tip, value),
                R.string.liz_plus_sterilization_my_water, R.string.btn_close, new Alert.AlertCallback() {
                    @Override
                    public void onConfirm() {
                        getPresenter().checkSterilization();
                    }
                });
    }

    @Override
    protected void onBoxClicked(int itemPosition) {
        super.onBoxClicked(itemPosition);
        // Position 4 shows the status value and position 3 opens the notification screen; any
        // other position gets only the base class behavior.
        switch (itemPosition) {
            case 4: {
                getPresenter().showStatusValue();
                break;
            }
            case 3: {
                getPresenter().openPage(BottleLizPlusNotifyActivity.class);
                break;
            }
        }
    }

    @Override
    public void setBattery(int battery) {
        super.setBattery(battery);
        // Shows the level as a percentage, so 85 becomes "85%", and makes the label visible.
        tvBattery.setText(battery + "%");
        tvBattery.setVisibility(View.VISIBLE);
    }

    @Override
    public void showBattery(int temper) {
        tvTemperatureIcon.setTextColor(temperatureColor(temper));
        tvTemperature.setText(temperatureText(temper));
    }

    /**
     * The bands are: above 60 is hot, 37 to 60 is warm, and 36 or below is cold; for example, 60
     * is warm and 36 is cold. temperatureText uses the same bands, so a change must be made in
     * both.
     */
    private int temperatureColor(int t) {
        if (t > 60) {// 烫
            return Color.parseColor("#F82100");
        } else if (t > 36) {// 温
            return Color.parseColor("#F87600");
        } else {// 冷
            return Color.parseColor("#448AEC");
        }
    }

    private String temperatureText(int t) {
        if (t > 60) {// 烫
            return SydalioHelper.getString(getActivity(), R.string.liz_temperature_hot);
        } else if (t > 36) {// 温
            return SydalioHelper.getString(getActivity(), R.string.liz_temperature_warm);
        } else {// 冷
            return SydalioHelper.getString(getActivity(), R.string.liz_temperature_cold);
        }
    }
}
