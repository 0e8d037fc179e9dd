// Stand-in for the besthealth body-composition result codes (vendor SDK, not served): called members only.
package com.besthealth.bhBodyComposition;

public enum BhErrorType {
    NONE,
    ERROR_AGE,
    ERROR_HEIGHT,
    ERROR_WEIGHT,
    ERROR_SEX,
    ERROR_IMPEDANCE
}
