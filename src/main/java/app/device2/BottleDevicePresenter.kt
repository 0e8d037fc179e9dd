/*
 * Registers a bottle device for the current account and reports each step to an attached
 * DeviceAddView. submitTagName validates the tag and stores it on the model. If no phone is stored
 * yet, it registers one through PhoneRepository first, whose listener callbacks on this presenter
 * continue the flow; otherwise it sends the add request directly. On success the returned device
 * id is written onto the model, the entity is saved to the database and to DevicePrefs, and an
 * EventBus event is posted. setDeviceModel must be called with a non-null model before
 * submitTagName, because the success path dereferences it with !!.
 */
package app.device2

import android.text.TextUtils
import android.util.Log
import app.http.HttpCallback
import app.prefs2.AccountPrefs
import app.prefs2.DevicePrefs
import app.repository.PhoneRepository
import app.util.HandlerUtils
import cn.pritenix.NoerdenApp
import cn.pritenix.app.R
import cn.pritenix.base.BaseView2
import cn.pritenix.event.MessageEvent
import cn.pritenix.request.DeviceRequest
import cn.pritenix.request.model.DeviceModel
import cn.pritenix.request.model.PhoneEntity
import cn.pritenix.request.parse.BaseParse
import cn.pritenix.request.parse.DeviceParse
import cn.pritenix.storage.greendao.DBService

open class BottleDevicePresenter : DevicePresenter, PhoneRepository.PhoneListener {

    /**
     * Set by attachView and cleared by detachView; every UI call uses view?., so callbacks that
     * arrive after detach change nothing on screen.
     */
    private var view: DeviceAddView? = null

    /**
     * Created on the first addPhone call and reused afterwards, so this presenter is registered as
     * its listener only once.
     */
    private var phoneRepository: PhoneRepository? = null
    private var deviceModel: DeviceModel? = null

    /**
     * Set to true only after a device is saved; it is written through setAdded and is not read in
     * this class.
     */
    private var added: Boolean = false

    override fun sendModelName() {
        view?.sendCommand("Liz")
    }

    /**
     * A null or empty tag only shows an error: input stays enabled and no request is made.
     */
    override fun submitTagName(tag: String?) {
        if (TextUtils.isEmpty(tag)) {
            view?.showEmptyTagError()
        } else {
            // Input is turned off here. The failure paths below and showAddResult all call
            // setNextEnabled(true) to turn it back on.
            view?.setNextEnabled(false)
            deviceModel?.setTag_name(tag)
            // Without a stored phone, the phone is set up first; onPhoneAdded then adds the device
            if (DevicePrefs.getPhone() == null) {
                addPhone()
            } else {
                addBottleDevice()

            }
        }
    }

    /**
     * The returned phone entity is ignored; a successful phone registration simply continues into
     * the device add.
     */
    override fun onPhoneAdded(body: PhoneEntity?) {
        addBottleDevice()

    }

    /**
     * The repository may report failure off the main thread, so the UI reset is posted to the main
     * thread.
     */
    override fun onPhoneAddFailed(errorCode: Int, errorMsg: String?) {
        HandlerUtils.postToMain { this.showAddResult(this, errorMsg) }
    }

    /**
     * Sends the account id and the current model; onStart shows loading, and each failure branch
     * hides loading, shows a message and re-enables input on the main thread.
     */
    private fun addBottleDevice() {
        DeviceRequest.addDeviceOfBottle(AccountPrefs.getAccountId(), deviceModel, object : HttpCallback {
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

            // Unlike the other callbacks, this one calls the view directly without posting to the
            // main thread.
            override fun onStart() {
                view?.showLoading(true)
            }

            override fun onSuccess(json: String?) {
                Log.e("addDeviceOfBottle", "onSuccess: $json")
                // A reply that cannot be parsed is treated as a failure, shown as the
                // network-mistake string, and nothing is saved.
                val retData = DeviceParse.parseAddLizEntity(json)
                if (retData == null) {
                    HandlerUtils.postToMain {
                        view?.showLoading(false)
                        view?.showError(com.sydalio.android.SydalioHelper.getString(NoerdenApp.getContext(), R.string.error_network_mistake))
                        view?.setNextEnabled(true)
                    }
                    return
                }
                val deviceId = retData.device_id
                deviceModel?.device_id = deviceId

                // A null or empty mac or sn becomes "", so the saved entity never holds null for
                // these fields.
                if (TextUtils.isEmpty(deviceModel?.mac)) {
                    deviceModel?.mac = ""
                }

                if (TextUtils.isEmpty(deviceModel?.sn)) {
                    deviceModel?.sn = ""
                }

                // The same entity goes to both the database and DevicePrefs, so
                // DevicePrefs.getPhone-style lookups elsewhere can read it without a query.
                DBService.getInstance().insertBottleDevice(deviceModel!!.deviceEntity)
                DevicePrefs.setBottleDevice(deviceModel!!.deviceEntity)

                // BLE models post a BottleDevicePlus event and all others post a BottleDevice
                // event, both with the message "add".
                if (deviceModel != null) {
                    if (deviceModel!!.isBleDevice) {
                        org.greenrobot.eventbus.EventBus.getDefault().post(MessageEvent(MessageEvent.MessageEventType.BottleDevicePlus).setMsg("add"))
                    } else {
                        org.greenrobot.eventbus.EventBus.getDefault().post(MessageEvent(MessageEvent.MessageEventType.BottleDevice).setMsg("add"))
                    }
                }

                setAdded(true)

                HandlerUtils.postToMain { view?.showDevice(deviceModel) }
            }
        })
    }

    private fun addPhone() {
        if (phoneRepository == null) {
            phoneRepository = PhoneRepository()
            phoneRepository!!.setListener(this)
        }

        // onPhoneAddFailed hides this loading indicator if phone setup fails.
        view?.showLoading(true)
        phoneRepository!!.addPhoneDevice()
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

    /**
     * An empty message falls back to the generic network-error view; otherwise the message is
     * shown as given. Input is re-enabled in both cases.
     */
    private fun showAddResult(presenter: BottleDevicePresenter, errorMsg: String?) {
        presenter.view?.showLoading(false)

        if (TextUtils.isEmpty(errorMsg)) {
            presenter.view?.onNetError()
        } else {
            presenter.view?.showError(errorMsg)
        }
        presenter.view?.setNextEnabled(true)
    }

    protected fun getDeviceModel(): DeviceModel? {
        return deviceModel
    }

    protected fun setAdded(added: Boolean) {
        this.added = added
    }

}
