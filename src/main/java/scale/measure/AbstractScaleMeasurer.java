/*
 * Abstract layer over ScaleMeasurer that adds no members and only forwards its constructor
 * arguments.
 */
package scale.measure;

import com.qingniu.scale.model.BleScale;
import com.qingniu.scale.model.BleUser;

public abstract class AbstractScaleMeasurer extends ScaleMeasurer {
    public AbstractScaleMeasurer(BleScale scale, BleUser user, ScaleEventListener listener) {
        super(scale, user, listener);
    }
}
