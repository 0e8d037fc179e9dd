// Stand-in for HiFlying SmartLink's multicast linker, not served by the registry: no module answers here, so a run ends in a time-out after its period.
package com.hiflying.smartlink.v7;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hiflying.smartlink.ISmartLinker;
import com.hiflying.smartlink.OnSmartLinkListener;

public class MulticastSmartLinker implements ISmartLinker {
    private static MulticastSmartLinker instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnSmartLinkListener listener;
    private int timeoutMillis = 60000;
    private String otherInfo = "";
    private boolean linking;

    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            linking = false;
            if (listener != null) {
                listener.onTimeOut();
            }
        }
    };

    public static synchronized MulticastSmartLinker getInstance() {
        if (instance == null) {
            instance = new MulticastSmartLinker();
        }
        return instance;
    }

    @Override
    public void setOnSmartLinkListener(OnSmartLinkListener listener) {
        this.listener = listener;
    }

    @Override
    public void setTimeoutPeriod(int timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    @Override
    public void setOtherInfo(String otherInfo) {
        this.otherInfo = otherInfo;
    }

    @Override
    public void start(Context context, String password, String... ssids) {
        // Nothing is sent: password, SSIDs and other info are ignored, so unlike the library no
        // module ever links and only onTimeOut follows.
        linking = true;
        handler.removeCallbacks(timeout);
        handler.postDelayed(timeout, timeoutMillis);
    }

    @Override
    public void stop() {
        linking = false;
        handler.removeCallbacks(timeout);
    }

    @Override
    public boolean isSmartLinking() {
        return linking;
    }
}
