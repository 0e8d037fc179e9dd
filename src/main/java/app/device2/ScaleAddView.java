/*
 * Screen callbacks for scale adding: loading state and the add outcome with its error text.
 */
package app.device2;

import cn.pritenix.base.BaseView2;

public interface ScaleAddView extends BaseView2 {
    void setLoading(boolean isLoading);
    void onAddResult(boolean success, String errorMessage);
}
