/*
 * Location subclass built from a provider name or by copying another Location, also storing that
 * location's latitude and longitude in its own fields.
 */
package cn.pritenix.uices.main.home.sporthiit.tracesport.entity;

import android.location.Location;
import android.os.Parcelable;

public class AMapLocation extends Location implements Parcelable {
    private double latitude=0, longitude=0;

    public AMapLocation(String provider) {
        super(provider);
    }

    public AMapLocation(Location location) {
        super(location);
        this.latitude = location.getLatitude();
        this.longitude = location.getLongitude();
    }


}
