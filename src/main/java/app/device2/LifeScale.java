/*
 * Labels matching scales as market "life" and type "P3006".
 */
package app.device2;

public class LifeScale extends WatchVerifyPresenter {

    @Override
    protected boolean matchesName(String broadcastName) {
        // && binds before ||, so "p300" alone matches, or both "noerden" and "ws" together, as in
        // "noerden-ws".
        return broadcastName.contains("p300") || broadcastName.contains("noerden") && broadcastName.contains("ws");
    }

    @Override
    protected String getMarketType() {
        return "life";
    }

    @Override
    protected String getTypeName() {
        return "P3006";
    }

}
