/*
 * Callbacks reporting whether Wi-Fi configuration of a scale succeeded or failed.
 */
package app.device2;

import cn.pritenix.base.BaseView2;

public interface WifiConfigView extends BaseView2 {
    void onConfigSuccess();

    void onConfigFailed();
}
