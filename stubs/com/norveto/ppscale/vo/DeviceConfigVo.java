// Stand-in for the PPScale SDK device config entry (vendor SDK, not served): called members only.
package com.norveto.ppscale.vo;

/**
 * One entry of the SDK's device config list, parsed from the config JSON.
 */
public class DeviceConfigVo {
}
