/*
 * Two-value enum that classifies a person as a normal user or an athlete.
 */
package com.norveto.ppscalelibrary.BleManager.Model;

public enum BleEnum$BlePeopleType {

    NORMAL,    // 普通用户
    ATHLETE     // 运动员
}
