package app.util;

import android.content.Context;
import android.location.LocationManager;

public class LocationHelper {

    public static final boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Get GPS and network status. The isProviderEnabled() method returns true enables and false otherwise
        boolean gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network_enabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // True when either provider is switched on. This checks neither location permission nor
        // whether a fix is available.
        return gps_enabled||network_enabled;
    }

}
