/*
 * Holds push-service setup in one lazily created, process-wide instance whose only state is its
 * log tag. initOneSignal gets an app id from the manifest metadata through getOneSignalAppId and
 * passes it to the push SDK. sendUserAttributes forwards the stored email, the telephone and a map
 * of attributes turned into a string.
 */
package cn.pritenix.push

import android.content.Context
import android.content.pm.PackageManager
import android.text.TextUtils
import com.google.gson.Gson
import com.onesignal.OneSignal
import kotlin.LazyThreadSafetyMode
import log.Logger
import user.AccountInfo
import user.ProfileInfo

class AttributesUtils private constructor() {
    private val tag = "AttributesUtils"


    companion object {
        /**
         * SYNCHRONIZED mode lets concurrent first calls build only one instance.
         */
        private val lazyInstance: Lazy<AttributesUtils> = lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED)
        {
            AttributesUtils()
        }

        val instance: AttributesUtils
            get() {
                return lazyInstance.value
            }
    }

    fun sendPlatformTag() {
        val tags = ArrayList<String>()
        tags.add("platform")
        OneSignal.D(tags);
        OneSignal.s1();
        OneSignal.X0();
    }

    fun getOneSignalAppId(context: Context?): String {
        val defaultAppId = "YOUR_ONESIGNAL_APP_ID"
        if (context == null) {
            return "YOUR_ONESIGNAL_APP_ID"
        }

        // A missing key or unknown package returns the default at once, so the logging in also
        // runs only for a value that was found.
        val oneSignalAppId = try {
            val info = context.packageManager.getApplicationInfo(
                context.packageName,
                PackageManager.GET_META_DATA
            )
            info.metaData.getString("cn.pritenix.life.ONE_SIGNAL_APP_ID")
                ?: return defaultAppId

        } catch (e: PackageManager.NameNotFoundException) {
            return defaultAppId

        }.also {
            Logger.d(tag, "getOSAppIdFromMetaData=$it")
        }

        return oneSignalAppId
    }

    fun initOneSignal(context: Context) {

        OneSignal.Q1(
            OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE
        )
        OneSignal.N0(context)
        // The context is non-null here, so only the metadata lookup can yield the default.
        val appId = getOneSignalAppId(context)
        OneSignal.I1(appId)
        OneSignal.G(true)
    }

    fun sendUserAttributes() {
        val email = AccountInfo.getEmail()
        // isEmpty treats null and "" alike, so absent values are never sent.
        if (!TextUtils.isEmpty(email)) {
            OneSignal.L1(email)
        }
        val telephone = ProfileInfo.getTelephone()
        if (!TextUtils.isEmpty(telephone)) {
            OneSignal.J1(telephone)
        }

        val userAttributes = HashMap<String, Any?>().also {
            it["platform"] = "android"
        }

        // A serialization error becomes "", which the check below skips, so nothing is logged or
        // sent.
        val userAttributesStr = try {
            Gson().r(userAttributes).toString()
        } catch (e: Exception) {
            ""
        }
        if (!TextUtils.isEmpty(userAttributesStr)) {
            Logger.log(tag, userAttributesStr)
            OneSignal.F1(userAttributesStr)
        }
    }
}
