/*
 * Sets the title and summary text for the connecting step of the scale Wi-Fi setup flow, reusing
 * StepConnectingFragment and changing only those texts. The device type passed to newInstance
 * under "param3" selects which title is shown.
 */
package cn.pritenix.uices.main.device.add.fragment;

import android.os.Bundle;

import cn.pritenix.app.R;
import cn.pritenix.common.enums.DeviceTypeName;
import cn.pritenix.uices.main.device.bpm.config.StepConnectingFragment;

import com.sydalio.android.SydalioHelper;

public class AddScaleCfgConnFragment extends StepConnectingFragment {

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment AddScaleCfgConnFragment
     */
    public static AddScaleCfgConnFragment newInstance(DeviceTypeName deviceTypeName) {
        // The device type goes into the argument Bundle so that it is kept if the fragment is
        // recreated; onViewsReady reads it back under the same "param3" key.
        AddScaleCfgConnFragment fragment = new AddScaleCfgConnFragment();
        Bundle args = new Bundle();
        args.putSerializable("param3", deviceTypeName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onViewsReady() {
        // When there are no arguments, or the stored type is null or any type other than
        // SCALE_SENSORI_P1, the generic title is used. The summary text is the same for every
        // type.
        DeviceTypeName deviceTypeName = null;
        if (getArguments() != null) {
            deviceTypeName = (DeviceTypeName) getArguments().getSerializable("param3");
        }
        if (DeviceTypeName.SCALE_SENSORI_P1 == deviceTypeName) {
            SydalioHelper.setText(tvTitle, R.string.sensori_plus_cfg_wifi_title);
        } else {
            SydalioHelper.setText(tvTitle, R.string.sensori_cfg_wifi_title);
        }
        SydalioHelper.setText(tvSummary, R.string.sensori_cfg_wifi_summary);

    }
}
