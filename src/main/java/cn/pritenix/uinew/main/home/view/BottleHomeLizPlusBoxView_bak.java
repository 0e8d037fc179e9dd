/*
 * Replaces the inherited bottle box content with a three-tile layout for battery, sterilization
 * and temperature. Each tile opens one shared message box filled with "--" placeholder values.
 * When that box is first built, it registers a callback that asks the connected device to start
 * sterilization. The status the device reports back is turned into a short toast.
 */
package cn.pritenix.uinew.main.home.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.pritenix.app.R;
import cn.pritenix.common.utils.ToastUtils;
import cn.pritenix.common.view.DrinkBottleCountView;
import cn.pritenix.common.widget.Alert;
import cn.pritenix.common.widget.BottleMessageBox;

import com.smart.notifycomponent.SterilizationStatus;

import java.util.List;

import bottle.BottleSetting;
import device.core.DeviceManager;
import device.Callback2;

public class BottleHomeLizPlusBoxView_bak extends BottleHomeBoxView implements View.OnClickListener {


    /**
     * Container from the base layout whose children are swapped for the Liz Plus layout;
     * setBleInfoVisibility shows or hides it as a whole.
     */
    ViewGroup contentParent;
    TextView batteryTv;
    TextView sterilizationTv;
    TextView temperatureTv;
    

    /**
     * Built on the first showAlert call and reused afterwards, so the callback registered at
     * creation is shared by all three tiles.
     */
    BottleMessageBox alertBuilder;

    /**
     * Lazily creates the box, then chains the title, message and flag onto it and returns the
     * resulting Alert; callers make one more call on that Alert.
     */
    private Alert showAlert(String strTitle, String msg, boolean isOneTv) {
        if (alertBuilder == null) {
            alertBuilder = new BottleMessageBox(getActivity());
            // Registered only once, when the box is created, so later showAlert calls reuse this
            // same callback.
            alertBuilder.v(() -> requestSterilizationStatus());
        }
        return alertBuilder.w(strTitle).u(msg).t(isOneTv);
    }

    /**
     * Only reached through the callback registered in showAlert, which is where alertBuilder is
     * assigned, so it is non-null on that path; without a connected device no request is sent.
     */
    private void requestSterilizationStatus(){
        if(DeviceManager.getInstance().isDeviceConnected()){
            DeviceManager.getInstance().getDevice().startSterilization(new Callback2<SterilizationStatus>() {
                @Override
                public void successfully(SterilizationStatus bean) {
                    // Any status not listed falls to default and shows no toast.
                    switch (bean){
                        case LIZ_CHARGING: // 充电中，不可执行灭菌
                            showToast(getString(R.string.liz_plus_sterilization_status_charging));
                            break;
                        case LIZ_LID_OPEN: //盖子打开，不可执行灭菌
                            showToast(getString(R.string.liz_plus_sterilization_status_lid_open));
                            break;
                        case LIZ_BATTERY_LOW: //电量低，不可执行灭菌
                            showToast(getString(R.string.liz_plus_sterilization_status_low_power));
                            break;
                        case LIZ_WATER_TEMPERATURE_HIGH:// 水温高，不可执行灭菌
                            showToast(getString(R.string.liz_plus_sterilization_status_high_water_temperature));
                            break;
                        case LIZ_IN_STERILIZATION: //灭菌中
                            showToast(getString(R.string.liz_plus_sterilization_status_sterilizing));
                            break;
                        case LIZ_SUCCESSFULLY: //成功灭菌
                            showToast(getString(R.string.liz_plus_sterilization_status_success));
                            break;
                        default:
                            break;
                    }

                }

                @Override
                public void fail() {

                }
            });
        }
        // Runs whether or not a device was connected, after the request has been issued.
        alertBuilder.g();
    }


    @Override
    public View onCreateView2(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates its layout first; its content container is then emptied and the
        // Liz Plus layout is attached in its place.
        View view = super.onCreateView2(inflater, container, savedInstanceState);
        contentParent = view.findViewById(R.id.boxBottleContentParent);
        // Without clearing, the base layout's children would stay alongside the new tiles.
        contentParent.removeAllViews();
        LayoutInflater.from(getActivity()).inflate(R.layout.item_home_box_bottle_liz_plus, contentParent,true);

        // Lookups search contentParent, which now holds only the freshly inflated Liz Plus layout.
        batteryTv = contentParent.findViewById(R.id.liz_plus_battery_tv);
        sterilizationTv = contentParent.findViewById(R.id.liz_plus_sterilization_tv);
        temperatureTv = contentParent.findViewById(R.id.liz_plus_temperature_tv);
        // All three tiles share this class's onClick, which tells them apart by view id.
        contentParent.findViewById(R.id.liz_plus_battery_layout).setOnClickListener(this);
        contentParent.findViewById(R.id.liz_plus_sterilization_layout).setOnClickListener(this);
        contentParent.findViewById(R.id.liz_plus_temperature_layout).setOnClickListener(this);
        return view;
    }

    @Override
    public int getViewOrder() {
        // Order and type return the same value.
        return 36;
    }

    @Override
    public int getViewType() {
        return 36;
    }

    @Override
    protected void showBottleStats(String drunkCount, int percent, String historyTxt, List<DrinkBottleCountView.DrinkBottleItem> todayItems, List<DrinkBottleCountView.DrinkBottleItem> latestItems, int badgeCount) {

    }

    @Override
    public void onClick(View v) {
        // Clicks from any view other than the three tiles do nothing.
        int id = v.getId();
        if(id == R.id.liz_plus_battery_layout){
            // Both format arguments get "--"; battery and temperature pass true for the flag,
            // while sterilization passes false.
            showAlert(getString(R.string.liz_battery), getFormattedString(R.string.liz_battery_tip, "--", "--"), true).o();
        }else if (id == R.id.liz_plus_sterilization_layout){
            showAlert(getString(R.string.liz_sterilization_count), getFormattedString(R.string.liz_sterilization_count_tip, "--"), false).o();
        }else if(id == R.id.liz_plus_temperature_layout){
            showAlert(getString(R.string.liz_temperature), getFormattedString(R.string.liz_temperature_tip, "--", "--"), true).o();
        }
    }

    /**
     * Uses the view's context, so a toast needs the view to be attached to a context.
     */
    protected void showToast(@NonNull String msg) {
        ToastUtils.showShortToast(getContext(), msg);
    }

    public void setBleInfoVisibility(boolean isShow) {
        // GONE rather than INVISIBLE, so the hidden tiles take no layout space.
        contentParent.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void setBottleSetting(BottleSetting setting) {
        throw null;
    }

    protected BottleHomeLizPlusBoxView_bak() {
        super(null);
    }
}
