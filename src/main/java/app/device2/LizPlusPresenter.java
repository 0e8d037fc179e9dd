/*
 * Presenter variant that lists devices whose lower-cased name contains liz- and reports liz_plus
 * as its market and type name.
 */
package app.device2;

public class LizPlusPresenter extends BottleDeviceSetup {
    @Override
    protected boolean matchesName(String lowerCase) {
        return lowerCase != null && lowerCase.contains("LIZ-".toLowerCase());
    }

    @Override
    protected String getMarketType() {
        return "liz_plus";
    }

    @Override
    protected String getTypeName() {
        return "liz_plus";
    }
}
