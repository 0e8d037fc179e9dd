/*
 * Drives a map-based activity trace. onCreate prepares the data helper and location manager and
 * requests the map asynchronously. onMapReady then configures the map and binds a location service
 * whose updates pass through handleLocation. handleLocation keeps the latest position and, while
 * tracking is true, appends it to the data helper. The start, pause, resume and stop calls set the
 * tracking flag and forward to the helper in step, and onStop unbinds the service if it is bound.
 */
package app.sport.trace;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import cn.pritenix.service.FusedLocationService;
import cn.pritenix.uices.main.home.sporthiit.tracesport.entity.AMapLocation;
import cn.pritenix.uices.main.home.sporthiit.tracesport.helper.DataHelper;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

public class TraceLocationPresenter implements TraceView, OnMapReadyCallback {
    private Activity activity;

    // region Instance variables
    private SupportMapFragment mapFragment;
    private GoogleMap map;
    private DataHelper dataHelper;
    /**
     * Bound to the main looper, so posted work runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private LocationManager locationManager;
    private LatLng lastLatLng;
    /**
     * Zoom level used when the map first loads and each time the camera recenters.
     */
    private float zoom = 18f;
    private boolean tracking = false;

    // Đánh dấu đã nhận được vị trí đầu tiên từ bản đồ
    private boolean firstFixReceived = false;

    // Service binding
    private boolean serviceBound = false;
    /**
     * The binder's type is checked before the cast. On connect, the service's listener is set to
     * feed handleLocation; on disconnect only the bound flag is cleared.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            if (service instanceof FusedLocationService.LocalBinder) {
                FusedLocationService.LocalBinder binder = (FusedLocationService.LocalBinder) service;
                if (binder != null) {
                    FusedLocationService locationService = binder.getService();
                    locationService.setLocationListener(location -> handleLocation(location));
                    serviceBound = true;
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            serviceBound = false;
        }
    };
    // endregion

    // region Constructor
    public TraceLocationPresenter(SupportMapFragment mapFragment, Activity activity) {
        this.mapFragment = mapFragment;
        this.activity = activity;
    }
    // endregion

    // region TraceView Implementation
    @Override
    public void onCreate(Bundle savedInstanceState) {
        dataHelper = new DataHelper();
        locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);

        // The map arrives later in onMapReady; until then map stays null and moveToLastLocation
        // skips the camera move.
        mapFragment.getMapAsync(this);

        scheduleDataRefresh();
    }
    @Override
    public void onResume() {
    }
    @Override
    public void onPause() {
    }
    @Override
    public void pauseRecording() {
        tracking = false;
        dataHelper.pauseTrace();
    }
    @Override
    public void resumeRecording() {
        tracking = true;
        dataHelper.resumeTrace();
    }
    @Override
    public void refreshLocation(){
        moveToLastLocation();
    }
    @Override
    public void startRecording() {
        tracking = true;
        dataHelper.startTrace();
    }
    @Override
    public void stopRecording() {
        tracking = false;
        dataHelper.stopTrace();
    }
    @Override
    public DataHelper getData() {
        return dataHelper;
    }
    @Override
    public void onStop() {
        unbindLocationService();
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }
    // endregion

    // region MapReadyCallback Implementation
    @Override
    public void onMapReady(GoogleMap googleMap) {
        if (googleMap == null) {
            return;
        }

        map = googleMap;
        map.getUiSettings().setMyLocationButtonEnabled(false);
        map.getUiSettings().setZoomControlsEnabled(false);
        map.setMyLocationEnabled(true);
        map.moveCamera(CameraUpdateFactory.zoomTo(zoom));
        // Only the first fix from the map's own location layer is used: it sets firstFixReceived,
        // records the position and centers the camera. Later changes are ignored here.
        map.setOnMyLocationChangeListener(new GoogleMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
                log("onMapReady().location=" + location);
                if (!firstFixReceived) {
                    firstFixReceived=true;
                    handleLocation(location);
                    moveToLastLocation();
                }
            }
        });
        moveToLastLocation();

        // The service is bound only after the map is ready, so its updates never arrive before
        // this callback has run.
        bindLocationService();

    }
    // endregion

    // region Private Handler Methods
    private void moveToLastLocation() {
        Location location = locationManager.getLastKnownLocation("gps");
        // Centers on the last position stored by handleLocation; nothing happens while no fix has
        // been stored.
        if (lastLatLng == null) {
            return;
        }
        if (map != null) {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(lastLatLng, zoom));
        }
    }
    private void handleLocation(Location location) {
        log("onLocationChanged().location=" + location);
        if (location == null) {
            log("onLocationChanged(). location=null!!!!!!!!!!!!");
            return;
        }
        // Updates are dropped until the map reports its first fix, so earlier service locations
        // neither move lastLatLng nor enter the trace.
        if(!firstFixReceived){
            return;
        }
        lastLatLng = new LatLng(location.getLatitude(), location.getLongitude());
        // The position is always kept for the camera but is added to the trace only while
        // recording; pauseRecording and stopRecording turn this off.
        if (tracking) {
            AMapLocation amapLocation = new AMapLocation(location);
            dataHelper.addLocation(amapLocation);
        }
    }
    // endregion

    // region Private Methods
    private void scheduleDataRefresh() {
        // Posted once, it runs updateTotalDistance a single time 5000 ms after onCreate and does
        // not repeat.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dataHelper.updateTotalDistance();
            }
        }, 1000 * 5);
    }
    private void log(String message) {

    }
    /**
     * Bind vào FusedLocationService
     */
    private boolean bindLocationService() {
        Intent intent = new Intent(activity, FusedLocationService.class);
        // The result of bindService becomes the bound flag, so after a failed bind
        // unbindLocationService does nothing.
        serviceBound = activity.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        return serviceBound;
    }
    /**
     * Unbind khỏi FusedLocationService
     */
    private void unbindLocationService() {
        if (serviceBound) {
            activity.unbindService(serviceConnection);
            serviceBound = false;
        }
    }
    // endregion
}
