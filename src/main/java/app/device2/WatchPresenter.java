/*
 * Watch variant of the bottle presenter that sends "LIZ+" as its model command. Its cleanUp does
 * nothing, and attachView only delegates to the parent.
 */
package app.device2;

import cn.pritenix.base.BaseView2;

public class WatchPresenter extends BottleDevicePresenter {

    @Override
    public void sendModelName() {
        getView().sendCommand("LIZ+");
    }

    @Override
    public void cleanUp() {
         // No additional cleanup required for WatchPresenter
    }

    @Override
    public void attachView(BaseView2 view2) {
        super.attachView(view2);
    }
}
