/*
 * Drives one scale's BLE session through callbacks from the base controller. Override a stores the
 * write service and characteristic. Override b enables notifications on the main data
 * characteristic through the TalneVex SDK. Override c does the same for the battery
 * characteristic, and override d only records the notify characteristics. Override t either hands
 * a successful connection to ConnectHandler or reports a failure, and override u parses scan
 * strings. Notification and scan payloads run on q()'s executor and go to DataRouter, or to
 * RawDataRouter for special device types. sendUnitSettings writes through the UUIDs stored by a,
 * so before a runs it passes nulls to n.
 */
package app.scale

import app.talnevex.TalneVex
import app.connect.ConnectHandler
import com.lefu.bluetooth.library.model.BleGattCharacter
import com.lefu.bluetooth.library.model.BleGattProfile
import com.norveto.ppscale.business.ble.c.b_2
import com.norveto.ppscale.business.device.PPUnitType
import com.norveto.ppscale.business.state.PPBleWorkState
import com.norveto.ppscale.device.PPBlutoothPeripheralBaseController
import com.norveto.ppscale.util.e_2
import com.norveto.ppscale.vo.PPUserModel
import app.callback.DataChangeListener
import app.callback.DataNotifier
import app.callback.SendCallback
import app.ble.NotifyCallback
import app.router.DataRouter
import app.router.RawDataRouter
import app.device.DeviceTypeChecker
import java.util.UUID

class ScaleController : PPBlutoothPeripheralBaseController(), com.norveto.ppscale.device.a_2 {

    /**
     * Set only by override a and read when unit commands are sent.
     */
    private var serviceUuid: UUID? = null
    private var writeUuid: UUID? = null
    private var notifyServiceUuid: UUID? = null
    private var characteristics: List<BleGattCharacter>? = null
    private var batteryServiceUuid: UUID? = null
    private var batteryUuid: UUID? = null

    /**
     * 设置单位
     */
    fun sendUnitSettings(unit: PPUnitType?, userModel: PPUserModel, callback: SendCallback?) {
        e_2.a("${r()} syncUnit:$unit")
        // Command bytes come from b_2.b using the unit, the user model and p(); a null unit is
        // passed through unchanged.
        val commands = b_2.b(unit, userModel, p())
        n(serviceUuid, writeUuid).f(commands, callback)
    }

    /**
     * 添加数据回调
     * @param dataChangeListener Interface definition for a callback to be invoked when data change scale.
     */
    fun addDataChangeListener(dataChangeListener: DataChangeListener) {
        // The listener is registered on the DataRouter singleton rather than on this controller.
        DataRouter.getInstance().addListener(dataChangeListener)
    }

    override fun a(uuidService: UUID?, uuidCharWrite: UUID?) {
        e_2.a("${r()} targetWrite serviceUUID: $uuidService uuid: $uuidCharWrite")
        serviceUuid = uuidService
        writeUuid = uuidCharWrite
        // After the UUIDs are stored, o(), when non-null, is told the writable state has been
        // reached, together with p().
        o()?.onStateChanged(PPBleWorkState.PPBleWorkStateWritable, p())
    }

    override fun b(uuidService: UUID?, uuidCharNotify: UUID?) {
        e_2.a("targetResponse serviceUUID: $uuidService uuid: $uuidCharNotify")
        // Packets from this characteristic go to notifyListener; if getSdk returns null, no
        // notification is enabled.
        TalneVex.getSdk()?.enableNotify(p()?.deviceMac,uuidService, uuidCharNotify, notifyListener)
    }

    override fun c(uuidService: UUID?, uuidCharNotify: UUID?) {
        // The battery UUIDs are saved before notifications are enabled; the inline callback below
        // parses each battery packet.
        batteryServiceUuid = uuidService
        batteryUuid = uuidCharNotify
        TalneVex.getSdk()?.enableNotify(p()?.deviceMac,uuidService, uuidCharNotify,object : NotifyCallback {
            override fun onNotify(
                serviceUUID: UUID,
                characteristicUUID: UUID,
                data: ByteArray
            ) {
                // Battery packets are ignored while p() is null.
                if (p() != null) {
                    val batteryHex = com.norveto.ppscale.util.a_2.d(data)
                    try {
                        val plus = com.norveto.ppscale.util.a_2.l(batteryHex)
                        // Only values from 1 to 100 are stored as devicePower; values such as 0 or
                        // 101, and any parse exception, are only logged.
                        if (plus in 1..100) {
                            e_2.a("${r()}batteryRead notify 电量 = $plus")
                            p()?.devicePower = plus
                            getNotifier()
                        } else {
                            e_2.b("${r()}batteryRead read 电量 不支持 hex=$batteryHex")
                        }
                    } catch (e: Exception) {
                        e_2.b("${r()}batteryRead catch 电量 不支持 hex=$batteryHex")
                    }
                }
            }

            override fun onResponse(code: Int) {
                e_2.a("${r()} batteryRead notify onResponse  code = $code")
            }
        })
    }

    fun getNotifier(): DataNotifier? {
        return null
    }

    override fun d(
        serviceUUID: UUID?,
        notifyCharacteristics: List<BleGattCharacter>?
    ) {
        // Only records the service and characteristic list; no notification is enabled here.
        notifyServiceUuid = serviceUUID
        characteristics = notifyCharacteristics
    }

    override fun t(code: Int, gattProfile: BleGattProfile?) {
        e_2.a("${r()} connect device onResponse code:$code deviceMac${p()?.deviceMac}")
        // Code 0 means success, and ConnectHandler takes over with the GATT profile and this
        // controller; any other code reports a connect failure through o().
        if (code == 0) {
            ConnectHandler.onConnected(gattProfile, this)
        } else {
            o()?.onStateChanged(PPBleWorkState.PPBleWorkStateConnectFailed, p())
        }
    }

    override fun u(scanData: String?) {
        // Parsing is queued on q()'s executor, so the scan data is dropped when q() is null.
        q()?.execute {
            if (scanData != null) {
                // The length decides how much leading text is removed: 38 or more characters drop
                // the first 16, 34 to 37 drop the first 12, and shorter strings are ignored. For
                // example, a 40-character string leaves 24 characters, and so does a 36-character
                // one.
                if (scanData.length >= 38) {
                    val outData = scanData.substring(16)
                    // The payload is dispatched only when checkSign accepts it; otherwise it is
                    // logged and dropped.
                    if (DataRouter.getInstance().checkSign(outData)) {
                        DataRouter.getInstance().dispatch(outData, p())
                    } else {
                        e_2.b("onSearchResponse sign is error outData:$outData")
                    }
                } else if (scanData.length >= 34) {
                    val outData = scanData.substring(12)
                    if (DataRouter.getInstance().checkSign(outData)) {
                        DataRouter.getInstance().dispatch(outData, p())
                    } else {
                        e_2.b("onSearchResponse sign is error outData:$outData")
                    }
                }
            }
        }
    }

    /**
     * Callback for the main data characteristic enabled in b; each packet is handled on q()'s
     * executor and skipped if q() is null.
     */
    private val notifyListener: NotifyCallback = object : NotifyCallback {
        override fun onNotify(serviceUUID: UUID?, characteristicUUID: UUID?, data: ByteArray?) {
            q()?.execute {
                // Special device types get the raw bytes through RawDataRouter; all other types
                // get the string built by a_2.d, which is logged and then dispatched through
                // DataRouter.
                if (DeviceTypeChecker.isSpecialType(p()?.deviceFuncType)) {
                    RawDataRouter.getInstance().dispatch(data,p())
                } else {
                    val dataStr = com.norveto.ppscale.util.a_2.d(data)
                    e_2.a("reciveData:$dataStr")
                    DataRouter.getInstance().dispatch(dataStr, p())
                }
            }
        }

        override fun onResponse(code: Int) {
            e_2.a("bleNotifyResponse code: $code")
        }
    }
}
