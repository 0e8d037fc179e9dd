/*
 * A test screen that sends a Wi-Fi SSID and password typed by the user to an ApConfigurator and
 * logs its progress. onCreate builds the configurator from the system WifiManager and attaches a
 * listener whose four callbacks only write log lines. The button then calls configure followed by
 * start. attachBaseContext and onCreateView pass the context and each inflated view through
 * SydalioHelper.
 */
package cn.pritenix.uices.main.test.settings

import android.content.Context
import android.net.wifi.WifiManager
import android.os.Bundle
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText

import androidx.appcompat.app.AppCompatActivity

import cn.pritenix.app.R

import com.sydalio.android.SydalioHelper

import app.netconfig.ApConfigurator
import app.netconfig.BpmDevice
import app.netconfig.ConfigListener

class BpmConfigTestingActivity : AppCompatActivity() {

    /**
     * Set in onCreate before the button listener exists, so it is ready by the first click.
     */
    private lateinit var hlkService : ApConfigurator
    private val TAG = "BpmConfig"

    override fun attachBaseContext(newBase: Context) {
        // The base context is wrapped by the helper before the activity uses it.
        super.attachBaseContext(SydalioHelper.createHelper(newBase))
    }

    override fun onCreateView(name: String, context: Context, attrs: AttributeSet): View? {
        // The helper sees every view name and its attributes before the default creation, and the
        // view returned is always the one from super.
        SydalioHelper.initView(name, context, attrs)
        return super.onCreateView(name, context, attrs)
    }

    private lateinit var edt_ssid: EditText
    private lateinit var edt_pwd: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bpm_config_testing)

        edt_ssid = findViewById(R.id.edt_ssid)
        edt_pwd = findViewById(R.id.edt_pwd)

        // The WifiManager and the configurator both get the application context, not the activity.
        val wifiManager = applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        hlkService = ApConfigurator(wifiManager, applicationContext)
        hlkService.setListener(object : ConfigListener {

            override fun onConfigStart() {
                Log.e(TAG, "onConfigStart()")
            }

            override fun onConfiging(tip: String) {
                Log.e(TAG, "onConfiging(). tip = $tip")
            }

            override fun onConfigFailed() {
                Log.e(TAG, "onConfigFailed()")
            }

            // The bpmDevice argument is not read, and only the end of configuration is logged.
            override fun onConfigEnd(bpmDevice: BpmDevice) {
                Log.e(TAG, "onConfigEnd()")
            }
        })

        findViewById<Button>(R.id.btn_config).setOnClickListener {
            Log.e(TAG, "begin config")

            // Both fields are read when the button is pressed, so each press sends the current
            // text, and configure always runs before start.
            hlkService.configure(edt_ssid.text.toString(), edt_pwd.text.toString())
            hlkService.start()
        }

    }
}
