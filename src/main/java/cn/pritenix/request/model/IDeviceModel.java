/*
 * Read-only contract exposing six string attributes of a device; it declares no setters.
 */
package cn.pritenix.request.model;

public interface IDeviceModel {

    String getColor();

    String getDevice_id();

    String getDevice_type();

    String getMarket_type();

    String getTag_name();

    String getType_name();
}
