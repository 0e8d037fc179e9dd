/*
 * Declares no methods; the configuration store only keeps a reference to an instance of it.
 */
package cn.pritenix.uices.main.device.bpm.config;

interface ConfigCallback {
}
