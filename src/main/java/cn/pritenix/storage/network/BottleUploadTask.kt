/*
 * Uploads bottle records that are stored locally but not yet sent, grouped by device, and marks
 * them as uploaded once the server accepts them. startUpload is the entry point: it claims the
 * shared idle flag and moves the work to a background worker, where uploadPendingBottles builds
 * one JSON payload and posts requestUpload. The HTTP callbacks report the outcome through the base
 * task's notify methods and set idle back to true. Until that happens, further startUpload calls
 * are turned away with notifyInterrupt2.
 */
package cn.pritenix.storage.network

import app.http.HttpCallback
import app.prefs2.AccountPrefs
import app.storage.BottleRepository
import app.util.DebugLog
import cn.pritenix.common.utils.DeviceUtils
import cn.pritenix.request.DataRequest
import cn.pritenix.storage.greendao.BottleEntity
import com.alibaba.fastjson.JSON
import java.io.Serializable
import java.util.ArrayList
import java.util.LinkedHashMap

object BottleUploadTask : BaseSyncTask() {

    /**
     * Runs only from onSuccess. It sets the flag on the same entity objects that were sent and
     * saves them in one batch, so the next scan skips them.
     */
    private fun markUploaded(list: List<BottleEntity>) {
        for (drinkEntity in list) {
            drinkEntity.uploaded = true
        }
        BottleRepository.updateBottles(list)
    }

    /**
     * 上传本地存储的瓶子数据
     */
    private fun uploadPendingBottles() {
        // The device ids come from DeviceUtils. A null or empty result takes the else branch,
        // which ends the run at once.
        val list = DeviceUtils.getBottleDeviceIdsWithCurrent()
        if(list != null && list.isNotEmpty()){
            val listBean = ArrayList<Map<String, String>>()
            val waitUpload = ArrayList<BottleEntity>()
            for (deviceId in list) {
                val bottles = BottleRepository.queryByDeviceId(deviceId)
                if (!bottles.isNullOrEmpty()) {
                    val uploads = ArrayList<BottleEntity>()
                    for (bottle in bottles) {
                        if (!bottle.uploaded) {
                            //未上传的水量
                            uploads.add(bottle)
                        }
                    }
                    if (uploads.isEmpty()) {
                        continue
                    }

                    // Pending entities from every device are gathered here so the whole batch can
                    // be marked after one successful request.
                    waitUpload.addAll(uploads)
                    val data = uploads.map { drink ->
                        UpdateDrinkBean(
                                time = drink.measure_time,
                                drink_type = drink.drink_type,
                                quantity = drink.quantity
                        )
                    }

                    val map = LinkedHashMap<String, String>().apply {
                        this["device_id"] = deviceId
                        // data_list is itself a JSON string. The outer serialization therefore
                        // holds it as a string value, for example
                        // {"device_id":"A","data_list":"[{...},{...}]"} when device A has two
                        // pending records.
                        this["data_list"] = JSON.toJSONString(data)
                    }
                    listBean.add(map)
                }
            }

            // Devices may exist and still have nothing pending. The run ends here without a
            // request, and idle must be reset or every later startUpload would be rejected.
            if (listBean.isEmpty()) {
                notifyInterrupt2()
                idle = true
                return
            }
            val json = JSON.toJSONString(listBean)
            listBean.clear()
            DebugLog.logInfo("BottleUploadTask->${json}")
            getWorker().postToBackground {
                requestUpload(json, waitUpload)
            }
        }else{
            notifyInterrupt2()
            idle = true
        }
    }

    private fun requestUpload(json: String, unUploadedList: List<BottleEntity>) {
        DataRequest.uploadDrinkData(AccountPrefs.getAccountId(), json, object : HttpCallback {
            override fun onStart() {
                DebugLog.logInfo("BottleUploadTask->onStart")
            }

            override fun onSuccess(value: String) {
                DebugLog.logInfo("BottleUploadTask->onSuccess${value}")
                // Failure and network-error callbacks leave the records unmarked, so they are
                // picked up again on the next upload.
                markUploaded(unUploadedList)
                notifySuccess()
                idle = true
            }

            override fun onNetError() {
                DebugLog.logInfo("BottleUploadTask->onNetError")
                notifyNetError()
                idle = true
            }

            override fun onFailure(code: Int, value: String) {
                DebugLog.logInfo("BottleUploadTask->onFailure${value}")
                notifyFailure()
                idle = true
            }
        })
    }

    fun startUpload() {
        // Busy guard. A call made while a run is still in progress is reported as interrupted, not
        // queued.
        if (!idle) {
            notifyInterrupt2()
            return
        }

        // idle is cleared before the work is posted, so a second call made before the background
        // job starts is already rejected.
        idle = false
        getWorker().postToBackground {
            uploadPendingBottles()
        }
    }

    data class UpdateDrinkBean(
            val time: String,
            val drink_type: String,
            val quantity: String
    ) : Serializable
}
