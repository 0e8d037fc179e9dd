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

import k6.e_2;

public class FusedLocationService extends Service {

    private IBinder binder = new LocalBinder(this);
    private LocationListener locationListener;

    private final String TAG = "FusedLocationService";
    private k6.b_2 locationClient;
    private LocationRequest locationRequest;

    /**
     * An empty result is ignored. Only the last location in the list reaches the listener, and
     * only if one is set.
     */
    private k6.d_2 locationCallback = new k6.d_2() {
        @Override
        public void b(LocationResult locationResult) {

            List<Location> locationList = locationResult.T();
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
     * Client and request are built once in onCreate. requestLocationUpdates needs locationClient,
     * so it must not run before onCreate.
     */
    private void initLocationClient() {
        locationClient = e_2.a(this);
        locationRequest = new LocationRequest();
        locationRequest.G0(5000);
        locationRequest.F0(5000);
        locationRequest.H0(102);
        requestLocationUpdates();
    }

    /**
     * Clearing the listener stops delivery even before removal completes. The client stays, so
     * updates can be requested again after a new listener is set.
     */
    public void stopLocationUpdates() {
        locationListener = null;
        if (locationClient != null) {
            locationClient.a(locationCallback);
        }
    }

    /**
     * On M and later, without fine location permission nothing is requested and nothing is
     * reported. Callbacks run on the calling thread's Looper, so call from a thread that has one.
     */
    public void requestLocationUpdates() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                locationClient.c(locationRequest, locationCallback, Looper.myLooper());
            }
        } else {
            locationClient.c(locationRequest, locationCallback, Looper.myLooper());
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
