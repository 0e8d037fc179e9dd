/*
 * Android Application subclass that, at startup, stores itself in a static field and then passes
 * itself to c_2.b.
 */
package com.norveto.ppscalelibrary.BleManager.Manager;

import android.app.Application;

import com.inuker.bluetooth.library.c_2;

public class MyApplication extends Application {
    private static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        c_2.b(this);    // 将应用上下文传给蓝牙库
    }
}
