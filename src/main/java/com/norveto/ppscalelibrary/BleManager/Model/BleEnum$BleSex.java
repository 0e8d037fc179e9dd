/*
 * Two-value enum for a person's sex, declared with male first and female second.
 */
package com.norveto.ppscalelibrary.BleManager.Model;

public enum BleEnum$BleSex {
    Male, Female   // 0, 1
    // 男，女
}
