/*
 * Contract shared by ApConfigurator and SmartLinkConfigurator for listener, timeout, credentials
 * and start.
 */
package app.netconfig

interface Configurator {
    fun setListener(listener: ConfigListener)
    fun setTimeout(timeout: Long)
    fun configure(ssid: String?, password: String)
    fun start()
}
