// Stand-in for the fused location provider (com.google.android.gms:play-services-location, which needs Google Play services): called members only.
package com.google.android.gms.location;

/** How often fixes are wanted and how the provider may spend power on them. */
public final class LocationRequest {
    long interval = 3600000;
    long fastestInterval = 600000;
    int priority = 102;

    public LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        fastestInterval = millis;
        return this;
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }
}
