/*
 * Computes the great-circle distance between two LatLng points by turning each into a unit vector
 * and converting their chord length to an arc length; a null point or any thrown error yields 0.
 */
package cn.pritenix.uices.main.home.sporthiit.tracesport.helper;

import com.google.android.gms.maps.model.LatLng;

public class GeoDistance {
    /**
     * 计算两个位置之间的距离
     */
    public static float distance(LatLng LatLng1, LatLng LatLng2) {
        if (LatLng1 == null || LatLng2 == null)
            return 0;

        try {
            double lon1 = LatLng1.longitude, lat1 = LatLng1.latitude;
            double lon2 = LatLng2.longitude, lat2 = LatLng2.latitude;
            double[] A = new double[3], B = new double[3];

            // degrees to radians
            double PI180 = 0.01745329251994329;

            lat1 *= PI180;
            lon1 *= PI180;
            lat2 *= PI180;
            lon2 *= PI180;

            A[0] = Math.cos(lon1) * Math.cos(lat1);
            A[1] = Math.sin(lon1) * Math.cos(lat1);
            A[2] = Math.sin(lat1);

            B[0] = Math.cos(lon2) * Math.cos(lat2);
            B[1] = Math.sin(lon2) * Math.cos(lat2);
            B[2] = Math.sin(lat2);

            // Chord between the points on a unit sphere; asin(dst/2) is half the central angle, so
            // multiplying by the constant (a sphere diameter) gives the arc length. Identical
            // points give 0, and antipodal points give dst 2 and asin(1) = π/2, about 20,015,089.
            double dst = Math.sqrt((A[0] - B[0]) * (A[0] - B[0]) +
                    (A[1] - B[1]) * (A[1] - B[1]) +
                    (A[2] - B[2]) * (A[2] - B[2]));
            double S = Math.asin(dst / 2) * 12742001.5798544;

            return (float) S;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return 0;
    }
}
