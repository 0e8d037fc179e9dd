// Stand-in for Google Maps (com.google.android.gms:play-services-maps, which needs Google Play services): called members only.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/** A move of the camera: a new centre (null keeps it) and a new zoom (NaN keeps it). */
public final class CameraUpdate {
    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
