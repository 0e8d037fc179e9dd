// Stand-in for HiFlying SmartLink's log switch, not served by the registry.
package com.hiflying.commons.log;

public class HFLog {
    public static int level;
}
