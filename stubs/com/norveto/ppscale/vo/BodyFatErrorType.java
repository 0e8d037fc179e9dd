// Stand-in for the PPScale SDK body-fat error types (vendor SDK, not served): called members only.
package com.norveto.ppscale.vo;

public enum BodyFatErrorType {
    PP_ERROR_TYPE_NONE,
    PP_ERROR_TYPE_AGE,
    PP_ERROR_TYPE_HEIGHT,
    PP_ERROR_TYPE_WEIGHT,
    PP_ERROR_TYPE_SEX,
    PP_ERROR_TYPE_IMPEDANCE_TWO_LEGS,
    PP_ERROR_TYPE_IMPEDANCE
}
