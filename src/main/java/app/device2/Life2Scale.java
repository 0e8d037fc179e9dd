/*
 * Accepts a scale only when its broadcast name is exactly "noerden-st", "noerden-lw" or
 * "noerden-dfu", ignoring case, and labels it with market "life2" and type "LIFE2".
 */
package app.device2;

public class Life2Scale extends WatchBindPresenter {

    @Override
    protected boolean matchesName(String broadcastName) {
        return broadcastName != null
                && (broadcastName.equalsIgnoreCase("noerden-st") || broadcastName.equalsIgnoreCase("noerden-lw")
                || broadcastName.equalsIgnoreCase("noerden-dfu"));
    }
    @Override
    protected String getMarketType() {
        return "life2";
    }

    @Override
    protected String getTypeName() {
        return "LIFE2";
    }

}
