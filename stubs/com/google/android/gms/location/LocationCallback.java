// Stand-in for the fused location provider (com.google.android.gms:play-services-location, which needs Google Play services): called members only.
package com.google.android.gms.location;

public abstract class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }
}
