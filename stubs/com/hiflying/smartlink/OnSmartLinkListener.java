// Stand-in for HiFlying SmartLink (com.hiflying.smartlink), not served by the registry: callbacks of one config run.
package com.hiflying.smartlink;

public interface OnSmartLinkListener {
    void onLinked(SmartLinkedModule module);

    void onTimeOut();

    void onCompleted();
}
