/*
 * Shows a trace on a Google map held by a SupportMapFragment. onCreate must be forwarded first,
 * because it requests the GoogleMap asynchronously. Until the map arrives, drawPath and
 * showPathBounds do nothing and getMapPic reports a loading error. Once the map has loaded, the
 * refresh listener fires, then the optional mapCallback.
 */
package cn.pritenix.uices.main.home.sporthiit.tracesport.show

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.location.Location
import android.os.Bundle

import cn.pritenix.app.R

import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.PolylineOptions

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback

/**
 * 基于 SupportMapFragment 的轨迹展示 Presenter，负责绘制、快照与范围缩放。
 */
class MapTracePresenter
    ( mapView: SupportMapFragment
    ,  ctx: Context,  mapCallback :OnMapReadyCallback? =null
) : AbstractPresenter(ctx) {

    private val mapFragment = mapView
    private val mContext: Context = ctx
    private val mapCallback: OnMapReadyCallback? = mapCallback

    // Null until getMapAsync delivers the map.
    private var map: GoogleMap? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mapFragment.getMapAsync{ result ->
            this.map = result
            // 地图加载完成后刷新并回调
            result.setOnMapLoadedCallback {
                // Both callbacks wait for the map-loaded event rather than for readiness alone, so
                // listeners draw only once the map has loaded.
                listener?.onRefresh()
                mapCallback?.onMapReady(result)
            }
        }
    }


    // Location updates are ignored here.
    override fun onLocationUpdate(location: Location, sourceType: Int) {
    }


    override fun drawPath(pathList: Any) {
        // Callers must pass a List of LatLng; the cast does not check the element type.
        val list = pathList as List<LatLng>

        // 画线
        map?.addPolyline(
            PolylineOptions()
                .addAll(list.map { LatLng(it.latitude, it.longitude) })
                .color(Color.BLUE)
                .width(20f)
                .geodesic(true)
                .clickable(false)
        )
    }


    override fun getMapPic(listener: SnapshotListener) {
        if (map==null){
            listener.onError(
                com.sydalio.android.SydalioHelper.getString(
                    mContext,
                    R.string.tracesport_map_loading
                )
            )
            return
        }
        // If the snapshot bitmap is null, the listener receives no callback at all.
        map?.snapshot { bitmap: Bitmap? ->
            if (bitmap != null) {
                listener.onSnapshot(bitmap)
            }
        }
    }


    override fun showPathBounds(pathList: List<LatLng>) {
        // Fits every point with 50 pixels of padding; pathList needs at least one point, since
        // LatLngBounds.build throws on an empty builder.
        map?.moveCamera(CameraUpdateFactory.newLatLngBounds(pathList.toLatLngBounds(), 50))

    }


    private fun List<LatLng>.toLatLngBounds(): LatLngBounds {
        val builder = LatLngBounds.builder()
        for (point in this) {
            builder.include(LatLng(point.latitude, point.longitude))
        }
        return builder.build()
    }


}
