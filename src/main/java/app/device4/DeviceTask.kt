/*
 * Bottle device task under another package, with no changes of its own.
 */
package app.device4

import app.device.presenter.BottleDeviceTask
import cn.pritenix.request.model.DeviceModel

open class DeviceTask(model: DeviceModel?, view: BaseDeviceView?) : BottleDeviceTask(model, view)
