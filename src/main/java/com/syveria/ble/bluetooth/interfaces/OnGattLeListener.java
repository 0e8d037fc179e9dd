/*
 * Extends the state listener with scan results, delivered as a list of LeDeviceEntity, and
 * connection reports pairing a result string with a ConnState.
 */
package com.syveria.ble.bluetooth.interfaces;

import com.syveria.ble.bluetooth.base.ConnState;
import com.syveria.ble.entity.LeDeviceEntity;

import java.util.ArrayList;

/**
 * 扫描回调
 *
 */
public interface OnGattLeListener extends OnBleStateChangeListener {


    void scanLeResults(ArrayList<LeDeviceEntity> leResults);

    /**
     * 通知连接状态和结果
     *
     * @param resultCode 结果
     * @param state 连接状态
     */
    void onConnect(String resultCode, ConnState state);



}
