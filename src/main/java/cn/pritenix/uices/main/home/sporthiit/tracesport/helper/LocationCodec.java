/*
 * Turns AMapLocation fixes into a compact text form and back, and projects them to LatLng lists.
 * Each fix becomes comma-separated fields and a track joins fixes with semicolons; decodeLocations
 * splits on those and decodeLocation rebuilds each fix, so the field order written by
 * encodeLocation must match the indexes read back.
 */
package cn.pritenix.uices.main.home.sporthiit.tracesport.helper;

import cn.pritenix.uices.main.home.sporthiit.tracesport.entity.AMapLocation;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class LocationCodec {

    /**
     * Field order is latitude, longitude, provider, time, speed, bearing, and decodeLocation reads
     * indexes 0 to 5 in exactly this order.
     */
    public static String encodeLocation(AMapLocation location) {
        StringBuffer nebulaLocChain = new StringBuffer();
        nebulaLocChain.append(location.getLatitude());
        nebulaLocChain.append(",");
        nebulaLocChain.append(location.getLongitude());
        nebulaLocChain.append(",");
        nebulaLocChain.append(location.getProvider());
        nebulaLocChain.append(",");
        nebulaLocChain.append(location.getTime());
        nebulaLocChain.append(",");
        nebulaLocChain.append(location.getSpeed());
        nebulaLocChain.append(",");
        nebulaLocChain.append(location.getBearing());
        return nebulaLocChain.toString();
    }

    /**
     * Null or empty input gives an empty string; otherwise every fix is followed by ';' and the
     * last one is cut off, so two fixes yield 'a;b'.
     */
    public static String encodeLocations(List<AMapLocation> locList) {
        if (locList == null || locList.size() == 0) {
            return "";
        }
        StringBuffer locChains = new StringBuffer();
        for (int index = 0; index < locList.size(); index++) {
            locChains.append(encodeLocation(locList.get(index)));
            locChains.append(";");
        }
        String locChainsStr = locChains.toString();
        locChainsStr = locChainsStr.substring(0, locChainsStr.length() - 1);
        return locChainsStr;
    }

    /**
     * Never returns null: a null list yields an empty result, and only latitude and longitude are
     * carried over.
     */
    public static List<LatLng> toLatLngList(List<AMapLocation> locList) {
        List<LatLng> latLngList = new ArrayList<LatLng>();
        if (locList == null) {
            return latLngList;
        }
        for (int index = 0; index < locList.size(); index++) {
            AMapLocation loc = locList.get(index);
            double lat = loc.getLatitude();
            double lon = loc.getLongitude();
            LatLng latLng = new LatLng(lat, lon);
            latLngList.add(latLng);
        }
        return latLngList;
    }

    /**
     * Six fields restore a full fix; two fields are read as a bare 'lat,lon' pair with provider
     * gps and nothing else set; any other field count, an empty string or '[]' gives null.
     */
    public static AMapLocation decodeLocation(String nebulaLocChain) {
        if (null == nebulaLocChain || nebulaLocChain.equals("") || nebulaLocChain.equals("[]")) {
            return null;
        }
        String[] nebulaLocArr = nebulaLocChain.split(",");
        AMapLocation location = null;
        if (nebulaLocArr.length == 6) {
            location = new AMapLocation(nebulaLocArr[2]);
            location.setProvider(nebulaLocArr[2]);
            location.setLatitude(Double.parseDouble(nebulaLocArr[0]));
            location.setLongitude(Double.parseDouble(nebulaLocArr[1]));
            location.setTime(Long.parseLong(nebulaLocArr[3]));
            location.setSpeed(Float.parseFloat(nebulaLocArr[4]));
            location.setBearing(Float.parseFloat(nebulaLocArr[5]));
        } else if (nebulaLocArr.length == 2) {
            location = new AMapLocation("gps");
            location.setLatitude(Double.parseDouble(nebulaLocArr[0]));
            location.setLongitude(Double.parseDouble(nebulaLocArr[1]));
        }
        return location;
    }

    /**
     * Entries whose field count is neither six nor two decode to null and are skipped, so the rest
     * of the list is still returned.
     */
    public static List<AMapLocation> decodeLocations(String nebulaLocChains) {
        List<AMapLocation> locList = new ArrayList<AMapLocation>();
        String[] nebulaLocChainArr = nebulaLocChains.split(";");
        for (int jndex = 0; jndex < nebulaLocChainArr.length; jndex++) {
            AMapLocation loc = decodeLocation(nebulaLocChainArr[jndex]);
            if (null != loc) {
                locList.add(loc);
            }
        }
        return locList;
    }

}
