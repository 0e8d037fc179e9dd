/*
 * Callbacks a Configurator uses to report start, progress text, failure and completion.
 */
package app.netconfig

interface ConfigListener {
    fun onConfigStart()

    fun onConfigFailed()

    fun onConfigEnd(device: BpmDevice)

    fun onConfiging(message: String)
}
