package app.device.presenter

import app.device4.BaseDeviceView
import app.util.HandlerUtils
import cn.pritenix.common.enums.DeviceType
import cn.pritenix.event.MessageEvent
import cn.pritenix.request.model.DeviceModel
import cache.c_2

open class IntimateDeviceTask(model: DeviceModel?, view: BaseDeviceView?) :
    BaseModelPresenter<DeviceModel>(model, view) {


    /**
     * 删除设备
     */
    override fun onDelete(model: DeviceModel?) {
        // A null model throws here before anything is posted.
        val deviceId = model!!.getDevice_id()
        HandlerUtils.postToMain { removeDevice(deviceId) }
    }

    /**
     * Unlike the bottle task, no saved-device prefs are touched.
     */
    private fun removeDevice(deviceId: String) {
        c_2.c()
            .i(MessageEvent(MessageEvent.MessageEventType.IntimateDevice).setMsg("del").setData(deviceId))

        view.getDeviceAdapter().removeDevice(deviceId)

        // A clear event is sent only when the last intimate device is gone.
        if (!view.getDeviceAdapter().hasDeviceType(DeviceType.INTIMATE)) {
            c_2.c()
                .i(MessageEvent(MessageEvent.MessageEventType.IntimateDevice).setMsg("clear"))
        }

        if (view.getDeviceAdapter().getItemCount() <= 0) {
            view.onDeviceListEmpty()
        }
    }

    override fun onDeleted(model: DeviceModel?, deviceId: String?) {
    }

}
