/*
 * Deletes an intimate device. onDelete posts removeDevice to the main thread, which sends a "del"
 * event with the id and removes its layout from the host adapter. It sends "clear" when no
 * intimate device remains and refreshes the empty state once the adapter has no items.
 */
package app.device.presenter

import app.device4.BaseDeviceView
import app.util.HandlerUtils
import cn.pritenix.common.enums.DeviceType
import cn.pritenix.event.MessageEvent
import cn.pritenix.request.model.DeviceModel
import org.greenrobot.eventbus.EventBus

open class IntimateDeviceTask(model: DeviceModel?, view: BaseDeviceView?) :
    BaseModelPresenter<DeviceModel>(model, view) {


    /**
     * 删除设备
     */
    override fun onDelete(model: DeviceModel?) {
        // A null model throws here, so nothing is posted.
        val deviceId = model!!.getDevice_id()
        HandlerUtils.postToMain { removeDevice(deviceId) }
    }

    private fun removeDevice(deviceId: String) {
        EventBus.getDefault()
            .post(MessageEvent(MessageEvent.MessageEventType.IntimateDevice).setMsg("del").setData(deviceId))

        host.getDeviceAdapter().removeLayout(deviceId)

        if (!host.getDeviceAdapter().containsDeviceType(DeviceType.INTIMATE)) {
            EventBus.getDefault()
                .post(MessageEvent(MessageEvent.MessageEventType.IntimateDevice).setMsg("clear"))
        }

        if (host.getDeviceAdapter().getItemCount() <= 0) {
            host.updateEmptyState()
        }
    }

    override fun onDeleted(model: DeviceModel?, deviceId: String?) {
    }

}
