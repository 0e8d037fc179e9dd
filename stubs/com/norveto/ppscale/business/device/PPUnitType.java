// Stand-in for the PPScale SDK weight units (vendor SDK, not served): called members only.
package com.norveto.ppscale.business.device;

public enum PPUnitType {
    Unit_LB
}
