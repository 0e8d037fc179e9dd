// Stand-in for the PPScale SDK body-detail unit types (vendor SDK, not served): called members only.
package com.norveto.ppscale.a;

/** Unit types of a body-detail value. */
public enum a_2 {
    BodyDetailUnitTypeWeight,
    BodyDetailUnitTypePercent
}
