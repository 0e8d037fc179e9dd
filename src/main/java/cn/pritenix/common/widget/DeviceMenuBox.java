/*
 * Lists devices in a bottom menu whose close control is hidden: showDevices turns each entity into
 * a menu item, hands the list to BottomMenuBox and shows it.
 */
package cn.pritenix.common.widget;

import android.content.Context;

import cn.pritenix.storage.greendao.DeviceEntity;

import java.util.ArrayList;
import java.util.List;

public class DeviceMenuBox extends BottomMenuBox {

    public DeviceMenuBox(Context context) {
        super(context);

        setCloseVisible(false);
    }

    /**
     * deviceList must not be null; each item shows the tag name, carries the entity itself as its
     * tag for the click handler, and has an arrow.
     */
    public void showDevices(List<DeviceEntity> deviceList){

        List<BottomMenuBoxAdapter.BottomMenuItem> items = new ArrayList<>();
        BottomMenuBoxAdapter.BottomMenuItem item;
        for(DeviceEntity device: deviceList){

            item = new BottomMenuBoxAdapter.BottomMenuItem();
            item.setTitle(device.getTag_name());
            item.setTag(device);
            item.setArrow(true);

            items.add(item);
        }

        setItems(items);

        show();
    }
}
