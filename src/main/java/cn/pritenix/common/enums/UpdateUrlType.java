/*
 * Declares five plain enum constants with no fields, methods or ordering logic.
 */
package cn.pritenix.common.enums;

public enum UpdateUrlType {
    UNKNOW,
    APK_URL,
    APK_FILE,
    GOOGLE_PLAY_MARKET,
    GOOGLE_PLAY_URL
}
