package location;

import java.util.ArrayList;
import java.util.List;

import cn.pritenix.uices.main.home.sporthiit.tracesport.entity.AMapLocation;

/**
 * The points of the trace segment being recorded; DataHelper saves and clears them at each pause.
 */
public class LocationStore {
    private final List<AMapLocation> locations = new ArrayList<>();

    public List<AMapLocation> getLocations() {
        return locations;
    }

    public void addLocation(AMapLocation location) {
        locations.add(location);
    }
}
