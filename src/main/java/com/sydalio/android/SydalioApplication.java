/*
 * Application that initializes Sydalio when created, then starts an update with itself as the
 * callback and ignores the result. Each configuration change refreshes locale settings.
 */
package com.sydalio.android;

import android.app.Application;
import android.content.res.Configuration;

import app.content.StateCallback;

public class SydalioApplication extends Application implements StateCallback {
    
    @Override
    public void onCreate() {
        super.onCreate();
        Sydalio.c(this);
        Sydalio.e(this);
    }
    
    @Override
    public void onStateChanged(boolean success) {
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Sydalio.f();
    }
}
