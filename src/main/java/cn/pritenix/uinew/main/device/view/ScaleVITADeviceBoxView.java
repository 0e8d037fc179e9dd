/*
 * Reuses the whole Minimi scale box behaviour and changes only the user manual string, the fixed
 * view order 70 and view type 55, and the fallback icon.
 */
package cn.pritenix.uinew.main.device.view;

import android.app.Activity;

import androidx.annotation.NonNull;

import cn.pritenix.app.R;
import cn.pritenix.request.model.DeviceModel;
import cn.pritenix.uinew.main.device.DeviceBoxFragment;

import com.sydalio.android.SydalioHelper;

public class ScaleVITADeviceBoxView extends ScaleMinimiDeviceBoxView {

    public ScaleVITADeviceBoxView(@NonNull Activity activity, DeviceBoxFragment deviceBoxFragment, DeviceModel deviceModel) {
        super(activity, deviceBoxFragment, deviceModel);
    }

    @Override
    protected String getUserManualLink() {
        return SydalioHelper.getString(appContext.getResources(), R.string.user_manual_vita_link);
    }

    @Override
    public int getViewOrder() {
        return 70;
    }

    @Override
    public int getViewType() {
        return 55;
    }

    @Override
    public void setIcon(int resEndIcon) {
        // A -1 argument is replaced by ic_vita_black before the base sees it; every other resource
        // id is passed on as given.
        if (resEndIcon == -1) {
            resEndIcon = R.drawable.ic_vita_black;
        }
        super.setIcon(resEndIcon);
    }
}
