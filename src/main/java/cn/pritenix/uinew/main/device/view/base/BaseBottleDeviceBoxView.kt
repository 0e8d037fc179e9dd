package cn.pritenix.uinew.main.device.view.base

import android.app.Activity

import cn.pritenix.app.R
import cn.pritenix.common.utils.DeviceUtils
import cn.pritenix.request.model.DeviceModel
import cn.pritenix.uinew.main.base.BaseDeviceBoxLayout
import cn.pritenix.uinew.main.device.DeviceBoxFragment

import app.device4.BaseDeviceView

/**
 * Shared base for bottle device boxes: it supplies the bottle box layout and uses the device ID as
 * the view ID. Once the view is ready it shows the device's tag name and a color icon.
 */
abstract class BaseBottleDeviceBoxView(activity: Activity, fragment: DeviceBoxFragment?, dataModel: DeviceModel?) : BaseDeviceBoxLayout<DeviceBoxFragment, DeviceModel>(activity, fragment, dataModel), BaseDeviceView {

    override fun onViewReady() {
        super.onViewReady()

        // This runs after the base layout is ready, so the name and icon views exist.
        setName(device.tag_name)
        setIcon(DeviceUtils.getInstance().getColorResIdForCode(device.color))
    }

    override fun getLayoutResId(): Int {
        return R.layout.list_item_device_box_bottle
    }

    override fun getViewId(): String {
        return device.device_id
    }

    override fun showError(errorMessage: String?) {
        // The error text replaces the device's tag_name itself, so anything that reads the name
        // later gets the error text.
        device.tag_name = errorMessage
        setName(errorMessage)
    }

}
