package app.netconfig

import android.content.Context
import android.util.Log
import com.hiflying.commons.log.HFLog
import com.hiflying.smartlink.ISmartLinker
import com.hiflying.smartlink.OnSmartLinkListener
import com.hiflying.smartlink.SmartLinkedModule
import com.hiflying.smartlink.v7.MulticastSmartLinker
import kotlin.properties.Delegates

class SmartLinkConfigurator(private val context: Context) : Configurator {

    private var listener: ConfigListener? = null
    private var mSmartLinker: ISmartLinker by Delegates.notNull()
    private val tag = "HiflyingServer"
    /**
     * One instance is reused; onCompleted reports the mac from the last link, or empty if nothing
     * linked.
     */
    private val device = BpmDevice("")
    private var started = false

    init {
        mSmartLinker = MulticastSmartLinker.getInstance()
        HFLog.level = 3
        started = true
        Log.w(tag, "HiflyingServer")
    }

    override fun setListener(listener: ConfigListener) {
        this.listener = listener
        // Registers a new callback on every call, bound to the listener passed here.
        mSmartLinker.setOnSmartLinkListener(object : OnSmartLinkListener {
            override fun onLinked(module: SmartLinkedModule) {
                listener.onConfiging("onLinked().module#id=${module.id}, mac=${module.mac}, ip=${module.ip}")
                device.mac = module.mac
            }

            override fun onTimeOut() {
                listener.onConfigFailed()

            }

            override fun onCompleted() {
                listener.onConfigEnd(device)
            }
        })
    }

    override fun setTimeout(timeout: Long) {
        // toInt wraps a Long above Int.MAX_VALUE, so huge timeouts turn negative.
        mSmartLinker.setTimeoutPeriod(timeout.toInt())
    }

    override fun configure(ssid: String?, password: String) {
        mSmartLinker.setOtherInfo("")
        mSmartLinker.start(context, password, ssid)
    }

    /**
     * Only notifies the listener; no mSmartLinker call is made here.
     */
    override fun start() {
        listener?.onConfigStart()
    }

    /**
     * Ends the running link, so its time-out is not reported later.
     */
    fun stop() {
        mSmartLinker.stop()
    }
}
