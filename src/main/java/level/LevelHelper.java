package level;

/**
 * Converts a device level into the value a screen shows for it.
 */
public class LevelHelper {

    /**
     * The level as the value shown. LizPlusDevicePresenter passes the battery level it inherits.
     */
    public static int toValue(int level) {
        return level;
    }
}
