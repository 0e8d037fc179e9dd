/*
 * Holds one SDK object and the device configurations parsed from JSON. init creates the SDK once,
 * then chooses the source by configPath: a .config file goes through initWithConfig, a .json asset
 * is read as is, and any other string is parsed directly as JSON. Every route ends in
 * loadDeviceConfigs, and both getters return null until init has run.
 */
package app.talnevex

import android.content.Context
import app.body.standard.AppContext
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.norveto.ppscale.util.e_2
import com.norveto.ppscale.util.AssetFileReader
import com.norveto.ppscale.vo.DeviceConfigVo
import java.lang.reflect.Type

object TalneVex {

    private var sdk: p8.a_2? = null
    private var deviceConfigs: List<DeviceConfigVo>? = null
    private val TAG = TalneVex::class.java.simpleName


    fun getSdk(): p8.a_2? {
        return sdk
    }

    fun getDeviceConfigs(): List<DeviceConfigVo>? {
        return deviceConfigs
    }

    fun init(context: Context, appKey: String, secretKey: String, configPath: String) {
        e_2.a("$TAG initSdk")

        // Later init calls keep the first SDK object but still reload the configurations.
        if (sdk == null) {
            sdk = p8.a_2(context)
        }

        AppContext.setContext(context)

        // The .config suffix is tested first, so "a.json.config" takes that branch. A call like
        // init(ctx, key, secret, "[]") falls through to the last branch and stores an empty list.
        if (configPath.endsWith(".config")) {
            initWithConfig(context, appKey, secretKey, configPath)
        } else if (configPath.endsWith(".json")) {
            initWithJson(context, appKey, secretKey, configPath)
        } else {
            loadDeviceConfigs(configPath)
        }

    }

    private fun initWithConfig(context: Context, appKey: String, sign: String, configFile: String) {
        e_2.a("$TAG initSdk appKey: $appKey secretKey: *** configPath: $configFile")

        var config = ""
        // For this package prefix, the file path itself, not the asset text, is passed along with
        // the key and sign.
        if (context.packageName.startsWith("com.lefu.pp")) {
            e_2.a("$TAG apply default connfiguration")
            config = x9.a_2.a.a(context, appKey, sign, configFile)
        } else {

            // the demo key must be replaced by the app's own key
            if (appKey.equals("DEMO_APP_KEY_PLACEHOLDER")) {
                e_2.b("$TAG initSdk Error Please replace with your own AppKey, AppSecret, and config files ")
                // This throws before any asset is read, so the stored configurations stay as they
                // were.
                throw IllegalAccessException("$TAG initSdk Error Please replace with your own AppKey, AppSecret, and config files ")
            }

            config = AssetFileReader.readAssetFile(context, configFile)

            config = x9.a_2.a.c(appKey, sign, config)
        }

        loadDeviceConfigs(config)
    }

    private fun initWithJson(context: Context, appKey: String, sign: String, configFile: String) {
        e_2.a("$TAG initSdk appKey:$appKey secretKey:*** configPath:$configFile")
        val config = AssetFileReader.readAssetFile(context, configFile)

        loadDeviceConfigs(config)
    }

    fun setDeviceConfigs(deviceConfigs: List<DeviceConfigVo>?) {
        this.deviceConfigs = deviceConfigs
        deviceConfigs?.forEach {
            e_2.a("$TAG : $it")
        }
    }

    fun setDebug(debug: Boolean) {
        e_2.b("SDK debug:$debug")
        e_2.a = debug
        b9.a_2.g(debug)
    }

    fun loadDeviceConfigs(jsonStr: String) {
        val json = jsonStr.toString()
        // A TypeToken keeps the element type that List erases at runtime. Gson returns null for
        // empty input, which clears the stored list, and malformed JSON throws.
        val type: Type = object : TypeToken<List<DeviceConfigVo>>() {}.type
        val deviceConfigList = Gson().fromJson<List<DeviceConfigVo>>(json, type) as List<DeviceConfigVo>?
        e_2.a("$TAG initSdk device size ${deviceConfigList?.size}")

        setDeviceConfigs(deviceConfigList)
    }
}
