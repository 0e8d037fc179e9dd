/*
 * Registers an intimate device for the current account and reports each step to an attached
 * DeviceAddView. It follows the same request flow as the bottle presenter but has no
 * phone-registration step. submitTagName first refreshes GlowRepository, even when the tag then
 * turns out to be empty. On success the entity is saved only to the database, with nothing written
 * to prefs. The posted event carries the tag name as its data. setDeviceModel must supply a
 * non-null model before submitTagName, because the success path uses deviceModel!!.
 */
package app.device2

import android.text.TextUtils
import android.util.Log
import app.glow.repository.GlowRepository
import app.http.HttpCallback
import app.prefs2.AccountPrefs
import app.util.HandlerUtils
import cn.pritenix.NoerdenApp
import cn.pritenix.app.R
import cn.pritenix.base.BaseView2
import cn.pritenix.event.MessageEvent
import cn.pritenix.request.DeviceRequest
import cn.pritenix.request.model.DeviceModel
import cn.pritenix.request.parse.BaseParse
import cn.pritenix.request.parse.DeviceParse
import cn.pritenix.storage.greendao.DBService

open class IntimateDevicePresenter : DevicePresenter {

    /**
     * Cleared by detachView; all UI calls go through view?., so late callbacks do not touch a
     * detached screen.
     */
    private var view: DeviceAddView? = null

    private var deviceModel: DeviceModel? = null

    /**
     * Sends a fixed model-name command through the view; any reply is not handled in this class.
     */
    override fun sendModelName() {
        view?.sendCommand("Glow")
    }

    override fun submitTagName(tag: String?) {
        // This runs before the tag check, so it happens even when the tag is rejected.
        GlowRepository.getInstance().refresh()
        if (TextUtils.isEmpty(tag)) {
            view?.showEmptyTagError()
        } else {
            // Input is turned off here. Both failure callbacks call setNextEnabled(true) to turn it
            // back on.
            view?.setNextEnabled(false)
            deviceModel?.setTag_name(tag)
            addIntimateDevice()
        }
    }

    private fun addIntimateDevice() {
        // onStart shows loading; onFailure and onNetError both hide it, show a message and
        // re-enable input on the main thread.
        DeviceRequest.addDeviceOfIntimate(AccountPrefs.getAccountId(), deviceModel, object : HttpCallback {
            override fun onFailure(errorCode: Int, errorMsg: String?) {
                val errorStr = BaseParse.parseErrorInfo(errorMsg)
                HandlerUtils.postToMain {
                    view?.showLoading(false)
                    view?.showError(errorStr)
                    view?.setNextEnabled(true)
                }
            }

            override fun onNetError() {
                HandlerUtils.postToMain {
                    view?.showLoading(false)
                    view?.onNetError()
                    view?.setNextEnabled(true)
                }
            }

            override fun onStart() {
                view?.showLoading(true)
            }

            override fun onSuccess(json: String?) {
                Log.e("addDeviceOfIntimate", "onSuccess: $json")
                // A null parse counts as failure, shown as the network-mistake string, and nothing
                // is stored.
                val retData = DeviceParse.parseAddDeviceEntity(json)
                if (retData == null) {
                    HandlerUtils.postToMain {
                        view?.showLoading(false)
                        view?.showError(com.sydalio.android.SydalioHelper.getString(NoerdenApp.getContext(), R.string.error_network_mistake))
                        view?.setNextEnabled(true)
                    }
                    return
                }
                // The server-assigned id is written onto the model before the entity is read, so
                // the saved row carries it.
                val deviceId = retData.device_id
                deviceModel?.device_id = deviceId

                // A null or empty mac or sn is stored as "" rather than null.
                if (TextUtils.isEmpty(deviceModel?.mac)) {
                    deviceModel?.mac = ""
                }

                if (TextUtils.isEmpty(deviceModel?.sn)) {
                    deviceModel?.sn = ""
                }
                DBService.getInstance().insertIntimateDevice(deviceModel!!.deviceEntity)

                if (deviceModel != null) {
                    // The event's data is the tag name set in submitTagName, so listeners receive
                    // the user's label with the "add" message.
                    org.greenrobot.eventbus.EventBus.getDefault().post(MessageEvent(MessageEvent.MessageEventType.IntimateDevice).setMsg("add").setData(deviceModel!!.tag_name))
                }

                // Only showDevice is posted here; the screen state after success is left to the
                // view.
                HandlerUtils.postToMain { view?.showDevice(deviceModel) }
            }
        })
    }

    override fun setDeviceModel(model: DeviceModel?) {
        deviceModel = model
    }

    override fun attachView(view: BaseView2<*>?) {
        this.view = view as DeviceAddView
    }

    override fun detachView() {
        this.view = null
    }

    override fun cleanUp() {
    }

    protected fun getView(): DeviceAddView? {
        return view
    }

    protected fun getDeviceModel(): DeviceModel? {
        return deviceModel
    }

}
