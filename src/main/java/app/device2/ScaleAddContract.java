/*
 * Scale-adding contract: a display name and registering a device by id and name.
 */
package app.device2;

import cn.pritenix.base.Presenter;

public interface ScaleAddContract extends Presenter {
    String getName();
    void addDevice(String id, String name);
}
