package com.syveria.ble.bluetooth.interfaces;

/**
 * Single callback carrying a control code and an extra message.
 */
public interface OnControlListener {

    /**
     *
     * @param code 控制码
     * @param msg 附加消息
     */
    void onControl(int code, String msg);

}
