// Stand-in for HiFlying SmartLink (com.hiflying.smartlink), not served by the registry: the Wi-Fi config sender's interface.
package com.hiflying.smartlink;

import android.content.Context;

public interface ISmartLinker {
    void setOnSmartLinkListener(OnSmartLinkListener listener);

    void setTimeoutPeriod(int timeoutMillis);

    void setOtherInfo(String otherInfo);

    void start(Context context, String password, String... ssids) throws Exception;

    void stop();

    boolean isSmartLinking();
}
