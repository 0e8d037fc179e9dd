// Stand-in for the QN scale SDK's store of readings a scale sent during one connection (storage.ScaleDataStore).
package storage;

import com.qingniu.scale.model.ScaleMeasuredBean;

import java.util.ArrayList;
import java.util.List;

public class ScaleDataStore {
    private static final ScaleDataStore INSTANCE = new ScaleDataStore();

    private final List<ScaleMeasuredBean> readings = new ArrayList<>();

    public static ScaleDataStore getInstance() {
        return INSTANCE;
    }

    /** Forgets the readings of the last connection; a decoder calls it when a scale announces itself. */
    public synchronized void clear() {
        readings.clear();
    }
}
