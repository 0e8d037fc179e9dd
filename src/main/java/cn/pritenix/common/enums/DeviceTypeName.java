package cn.pritenix.common.enums;

/**
 * Each name carries its DeviceType family as a prefix (WATCH, SCALE, BPM, BOTTLE, INTIMATE), and
 * UNKNOW mirrors DeviceType.UNKNOW.
 */
public enum DeviceTypeName {
    WATCH_C03,      // C03
    WATCH_C06,      // C06

    WATCH_M01,// M01
    WATCH_LIFE2,// LIFE2 手表
    WATCH_LIFE2_PLUS, //LIFE2_PLUS 手表
    WATCH_MATE2,            // MATE2
    WATCH_MATE2_PLUS,       // MATE2_PLUS
    WATCH_CITY2,            // CITY2

    SCALE_MINIMI, // MINIMI秤
    SCALE_MINIMI_P1,
    SCALE_VITA, // VITA秤
    SCALE_SENSORI,//Sensori秤
    SCALE_SENSORI_P1,//Sensori秤P1
    SCALE_KILI,

    BPM_ZERO,// ZERO

    BOTTLE_LIZ, //Liz
    BOTTLE_LIZ_PLUS, //Liz+

    INTIMATE_GLOW,//Glow

    UNKNOW

}
