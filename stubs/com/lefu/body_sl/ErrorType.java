// Stand-in for the lefu body-fat algorithm result codes (vendor SDK, not served): called members only.
package com.lefu.body_sl;

public enum ErrorType {
    NONE,
    AGE,
    HEIGHT,
    WEIGHT,
    SEX,
    IMPEDANCE
}
