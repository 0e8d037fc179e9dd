/*
 * Runs in the foreground and passes fused location fixes to one LocationListener, which a bound
 * client sets through LocalBinder. onCreate goes foreground and calls initLocationClient, which
 * builds a request for updates every 5000 ms and asks for them at once. Each result gives only its
 * newest Location to the listener. stopLocationUpdates, which onDestroy also runs, clears the
 * listener and removes the callback. requestLocationUpdates can resume updates afterwards, but a
 * listener must be set again to receive them.
 */
package cn.pritenix.service;

import android.Manifest;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import cn.pritenix.common.utils.AppUtils;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;

import app.util.DebugLog;

import java.util.List;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationServices;

public class FusedLocationService extends Service {

    private IBinder binder = new LocalBinder(this);
    /**
     * Called on the looper passed to requestLocationUpdates. While it is null, fixes are only
     * logged.
     */
    private LocationListener locationListener;

    private final String TAG = "FusedLocationService";
    private FusedLocationProviderClient locationClient;
    private LocationRequest locationRequest;

    private LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {

            // A result can batch several fixes, ordered oldest to newest, so the last one is
            // taken. An empty batch is ignored.
            List<Location> locationList = locationResult.getLocations();
            if (locationList.size() > 0) {
                Location location = locationList.get(locationList.size() - 1);
                DebugLog.logVerbose(TAG, "Location: " + location.getLatitude() + " " + location.getLongitude());
                if (locationListener != null) {
                    locationListener.onLocationChanged(location);
                }
            }
        }
    };

    /**
     * Must run before requestLocationUpdates, which dereferences locationClient and
     * locationRequest; onCreate runs it first.
     */
    private void initLocationClient() {
        locationClient = LocationServices.getFusedLocationProviderClient(this);
        locationRequest = new LocationRequest();
        locationRequest.setInterval(5000);
        // With the fastest interval equal to the interval, updates arrive no more often than every
        // 5 s, even if other requests on the device are faster.
        locationRequest.setFastestInterval(5000);
        locationRequest.setPriority(102);
        requestLocationUpdates();
    }

    public void stopLocationUpdates() {
        locationListener = null;
        if (locationClient != null) {
            locationClient.removeLocationUpdates(locationCallback);
        }
    }

    /**
     * On API 23 and above, nothing is requested without ACCESS_FINE_LOCATION, and there is no
     * error or retry. Results arrive on the calling thread's looper, which is the main looper when
     * this is reached from onCreate.
     */
    public void requestLocationUpdates() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                locationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
            }
        } else {
            locationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
        }
    }

    public void setLocationListener(LocationListener locationListener) {
        this.locationListener = locationListener;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        AppUtils.startForegroundNotification(this, 8);

        initLocationClient();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AppUtils.startForegroundNotification(this, 8);
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        stopLocationUpdates();
        super.onDestroy();
    }

    public static class LocalBinder extends Binder {
        private FusedLocationService service;

        public LocalBinder(@NonNull FusedLocationService service) {
            this.service = service;
        }

        public FusedLocationService getService() {
            return service;
        }
    }

    public interface LocationListener {
        void onLocationChanged(Location location);
    }
}
