/*
 * On an alarm change, this presenter only shows the localized save-success text on the attached
 * view. It never reads the changed item.
 */
package presenter2;

import cn.pritenix.NoerdenApp;
import cn.pritenix.app.R;
import cn.pritenix.uices.main.device.notify.alarm.C06AlarmItem;

import com.sydalio.android.SydalioHelper;

import app.alarm.AlarmItemPresenter;

public class AlarmPresenter extends AlarmItemPresenter {

    @Override
    public void notifyAlarmChanged(C06AlarmItem item) {
        // getView() may return null, so the message is looked up and shown only while a view is
        // attached.
        if (getView() != null) {
            String message = SydalioHelper.getString(NoerdenApp.getContext(), R.string.txt_save_success);
            getView().showItemResult(true, message);
        }
    }
}
