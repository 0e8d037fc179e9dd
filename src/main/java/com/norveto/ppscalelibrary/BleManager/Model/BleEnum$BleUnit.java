package com.norveto.ppscalelibrary.BleManager.Model;

// 单位 unit, 即 体重单位
public enum BleEnum$BleUnit {

    /**
     * Declaration order fixes ordinal(), so BLE_UNIT_KG is 0 and BLE_UNIT_ST_LB is 4.
     */
    BLE_UNIT_KG,     // kg , 千克（公斤）
    BLE_UNIT_LB,     // 磅，lb
    BLE_UNIT_JIN,    // 斤 ， jin
    BLE_UNIT_ST,    // 英石 st
    BLE_UNIT_ST_LB    // 英石:磅 st:lb

}
