/*
 * Runs Wi-Fi configuration through a BlePresenter and turns its handler messages into
 * ConfigListener callbacks. configure only stores ssid and password. start builds a new presenter
 * from them, attaches the main-looper handler and starts it, so configure must come first for the
 * values to be used. Callbacks therefore arrive on the main thread, and a failure message or
 * sending the final command stops the presenter.
 */
package app.netconfig

import android.content.Context
import android.net.wifi.WifiManager
import android.os.Handler
import android.os.Looper
import android.os.Message
import wifi.BlePresenter
import kotlin.properties.Delegates

class ApConfigurator(private var wifiManager: WifiManager,
                     private var context: Context) : Configurator {

    private var ssid: String? = ""
    private var password: String = ""
    private var apConfiguration: BlePresenter by Delegates.notNull()
    private var listener: ConfigListener? = null

    private val handler: Handler

    init {
        apConfiguration = BlePresenter(ssid, password, wifiManager, context)
        handler = object : Handler(Looper.getMainLooper()) {

            // 666: all AT commands sent, 555: failed, 111: command sent, 222: reply received
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                when (msg.what) {
                    666 -> {
                        listener?.onConfiging("AT指令已全部发送完成！")
                    }
                    555 -> {
                        apConfiguration.stop()
                        listener?.onConfiging("配置失败，请重试！")
                        listener?.onConfigFailed()
                    }
                    111 -> {
                        // Senders of codes 111 and 222 must put a String in obj, or this cast
                        // throws.
                        val sent = msg.obj as String
                        listener?.onConfiging("发送:: $sent")
                        // sending this command ends the configuration
                        if (sent.replace("\r", "").replace("\n", "").trim().equals("hlkATat+Rb=1", true)) {
                            apConfiguration.stop()
                            // The device reported here always carries an empty mac.
                            listener?.onConfigEnd(BpmDevice(""))
                        }
                    }
                    222 -> {
                        val received = msg.obj as String
                        listener?.onConfiging("接收:: $received")
                    }
                }
            }
        }
    }

    override fun setListener(listener: ConfigListener) {
        this.listener = listener
    }

    override fun setTimeout(timeout: Long) {
    }

    override fun configure(ssid: String?, password: String) {
        this.ssid = ssid
        this.password = password
    }

    override fun start() {
        // A fresh BlePresenter each run picks up the ssid and password from configure.
        apConfiguration = BlePresenter(ssid, password, wifiManager, context)
        apConfiguration.setHandler(this.handler)
        apConfiguration.start4()
        listener?.onConfigStart()
    }
}
