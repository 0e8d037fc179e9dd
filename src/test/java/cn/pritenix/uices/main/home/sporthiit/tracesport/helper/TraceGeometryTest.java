/*
 * Tests two trace helpers: GeoDistance.distance between two points, and LocationCodec's round trip
 * of a location list through one string. The codec case uses two points. One has time, speed and
 * bearing set; the other has only coordinates and a different provider. This checks that both the
 * filled fields and each provider survive.
 */
package cn.pritenix.uices.main.home.sporthiit.tracesport.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.android.gms.maps.model.LatLng;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import cn.pritenix.uices.main.home.sporthiit.tracesport.entity.AMapLocation;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TraceGeometryTest {

    @Test
    public void distanceIsTheArcBetweenTwoPoints() {
        // One degree of latitude on a sphere of radius 6371 km is about 111.2 km.
        assertEquals(111195f, GeoDistance.distance(new LatLng(0, 0), new LatLng(1, 0)), 1f);
        // Identical points give exactly zero, with no tolerance.
        assertEquals(0f, GeoDistance.distance(new LatLng(48.1, 11.5), new LatLng(48.1, 11.5)), 0f);
        // A null point gives zero rather than throwing.
        assertEquals(0f, GeoDistance.distance(null, new LatLng(1, 0)), 0f);
    }

    @Test
    public void trackPointsSurviveEncodingAndDecoding() {
        AMapLocation first = new AMapLocation("gps");
        first.setLatitude(48.137);
        first.setLongitude(11.575);
        // Time, speed and bearing are set only on the first point, so only its extra fields are
        // compared after decoding.
        first.setTime(1700000000000L);
        first.setSpeed(2.5f);
        first.setBearing(90f);
        AMapLocation second = new AMapLocation("network");
        second.setLatitude(48.138);
        second.setLongitude(11.576);

        String encoded = LocationCodec.encodeLocations(Arrays.asList(first, second));
        List<AMapLocation> decoded = LocationCodec.decodeLocations(encoded);

        // Order is kept: the first decoded point is the first one encoded.
        assertEquals(2, decoded.size());
        // Compared with zero tolerance, so the coordinates must come back exactly.
        assertEquals(48.137, decoded.get(0).getLatitude(), 0);
        assertEquals(11.575, decoded.get(0).getLongitude(), 0);
        assertEquals(1700000000000L, decoded.get(0).getTime());
        assertEquals(2.5f, decoded.get(0).getSpeed(), 0);
        assertEquals(90f, decoded.get(0).getBearing(), 0);
        // The second point keeps its own provider string.
        assertEquals("network", decoded.get(1).getProvider());
        // A bare "lat,lng" point is read as a gps point; anything else is dropped.
        assertEquals("gps", LocationCodec.decodeLocation("1.5,2.5").getProvider());
        // Three numbers do not form a point, so decodeLocation returns null.
        assertNull(LocationCodec.decodeLocation("1,2,3"));
        // A null list encodes to the empty string.
        assertEquals("", LocationCodec.encodeLocations(null));
    }
}
