/*
 * Deletes a bottle device. onDelete clears the saved bottle device and picks a default when the id
 * matches, then hands removeDevice to the main thread. removeDevice posts a "del" event, removes
 * the layout and clears state once no bottle device remains.
 */
package app.device.presenter

import app.device4.BaseDeviceView
import app.prefs2.DevicePrefs
import app.util.HandlerUtils
import cn.pritenix.common.enums.DeviceType
import cn.pritenix.common.utils.DeviceUtils
import cn.pritenix.event.MessageEvent
import cn.pritenix.request.model.DeviceModel
import cn.pritenix.storage.greendao.DeviceEntity
import org.greenrobot.eventbus.EventBus

open class BottleDeviceTask(model: DeviceModel? , view: BaseDeviceView?) :
BaseModelPresenter<DeviceModel>(model , view){


    /**
     * 删除设备
     */
    override fun onDelete(model: DeviceModel?) {
        // A null model throws here, before anything changes.
        val deviceId = model!!.getDevice_id()
        val savedDevice: DeviceEntity? = DevicePrefs.getBottleDevice()
        if (savedDevice != null && savedDevice.getDevice_id() == deviceId) {
            DevicePrefs.clearBottleDevice()
            DeviceUtils.selectDefaultDevice()
        }

        HandlerUtils.postToMain(Runnable { removeDevice(deviceId) })
    }

    private fun removeDevice(deviceId: String) {
        EventBus.getDefault().post(MessageEvent(MessageEvent.MessageEventType.BottleDevice).setMsg("del").setData(deviceId))

        host.getDeviceAdapter().removeLayout(deviceId)

        // This check runs after removeLayout so the removed device is not counted. With one bottle
        // and one other device, it clears prefs and posts "clear", and the remaining count of 1
        // skips the empty state.
        if (!host.getDeviceAdapter().containsDeviceType(DeviceType.BOTTLE)) {
            DevicePrefs.clearBottleDevice()
            EventBus.getDefault().post(MessageEvent(MessageEvent.MessageEventType.BottleDevice).setMsg("clear"))
        }

        if (host.getDeviceAdapter().getItemCount() <= 0) {
            host.updateEmptyState()
        }
    }

    override fun onDeleted(model: DeviceModel?, deviceId: String?) {
    }

}
