package cn.pritenix.uices.main.device.add.fragment;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import cn.pritenix.app.R;
import cn.pritenix.common.enums.DeviceTypeName;
import cn.pritenix.uices.main.device.bpm.config.Step4CfgCompletedFragment;

import com.sydalio.android.SydalioHelper;

public class AddScaleCfgEndFragment extends Step4CfgCompletedFragment {

    /**
     * Bound by AddScaleCfgEndFragment_ViewBinding with findRequiredViewAsType, so the inherited
     * layout must contain tv_success.
     */
    @BindView(R.id.tv_success)
    TextView tvSuccess;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param status "fail" shows the failure layout, anything else the success one.
     * @param deviceTypeName picks the success text.
     * @return A new instance of fragment AddScaleCfgEndFragment
     */
    public static AddScaleCfgEndFragment newInstance(String status, DeviceTypeName deviceTypeName) {
        // Step4CfgCompletedFragment reads the status under "param1"; the device type under "param3"
        // is what picks the success message.
        AddScaleCfgEndFragment fragment = new AddScaleCfgEndFragment();
        Bundle args = new Bundle();
        args.putString("param1", status);
        args.putSerializable("param3", deviceTypeName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onViewsReady() {
        DeviceTypeName deviceTypeName = null;
        if (getArguments() != null) {
            deviceTypeName = (DeviceTypeName) getArguments().getSerializable("param3");
        }
        // Only SCALE_SENSORI_P1 gets the "plus" success text. Null arguments or any other type get
        // the default text.
        if (DeviceTypeName.SCALE_SENSORI_P1 == deviceTypeName) {
            SydalioHelper.setText(tvSuccess, R.string.sensori_plus_cfg_wifi_success);
        } else {
            SydalioHelper.setText(tvSuccess, R.string.sensori_cfg_wifi_success);
        }

    }

}
