// Stand-in for Google Maps (com.google.android.gms:play-services-maps, which needs Google Play services): called members only.
package com.google.android.gms.maps;

/** The map's on-screen controls, held as switches (the stand-in map draws no controls). */
public final class UiSettings {
    private boolean myLocationButtonEnabled = true;
    private boolean zoomControlsEnabled;

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }
}
