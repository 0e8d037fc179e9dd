/*
 * Accepts broadcast names equal to "NOERDEN-MW" or "mate2-dfu", ignoring case, and rejects a null
 * name; matches are labeled market "mate2" and type "MATE2".
 */
package app.device2;

public class Mate2Scale extends WatchBindPresenter {

    @Override
    protected boolean matchesName(String broadcastName) {
        return broadcastName != null
                && (broadcastName.equalsIgnoreCase("NOERDEN-MW") || broadcastName.equalsIgnoreCase("mate2-dfu"));
    }
    @Override
    protected String getMarketType() {
        return "mate2";
    }

    @Override
    protected String getTypeName() {
        return "MATE2";
    }
}
