/*
 * Holds a configured device's mac, which stays mutable after creation.
 */
package app.netconfig

data class BpmDevice(var mac: String)
