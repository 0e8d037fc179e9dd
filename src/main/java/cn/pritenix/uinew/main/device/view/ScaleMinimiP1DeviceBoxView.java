/*
 * Variant of the Minimi scale box that keeps its presenter, click handling and fallback icon, and
 * changes only the user manual link, view type and view order.
 */
package cn.pritenix.uinew.main.device.view;

import android.app.Activity;

import androidx.annotation.NonNull;

import cn.pritenix.app.R;
import cn.pritenix.request.model.DeviceModel;
import cn.pritenix.uinew.main.device.DeviceBoxFragment;

import com.sydalio.android.SydalioHelper;

public class ScaleMinimiP1DeviceBoxView extends ScaleMinimiDeviceBoxView {
    public ScaleMinimiP1DeviceBoxView(@NonNull Activity activity, DeviceBoxFragment viewGroup, DeviceModel device) {
        super(activity, viewGroup, device);
    }

    @Override
    protected String getUserManualLink() {
        // Reads the minimi plus manual link string through SydalioHelper from the app resources.
        return SydalioHelper.getString(appContext.getResources(), R.string.user_manual_minimi_plus_link);
    }

    @Override
    public int getViewType() {
        return 54;
    }

    @Override
    public int getViewOrder() {
        return 66;
    }

}
