/*
 * Alarm list presenter whose load always shows an empty list without asking any device.
 */
package presenter2;

import java.util.ArrayList;

import app.alarm.AlarmListPresenter;

public class ReminderPresenter extends AlarmListPresenter {

    @Override
    public void loadAlarms() {
        if (getView() != null) {
            // Sent only while a view is attached. A fresh empty list on each call, so the view
            // never shares a list between loads.
            getView().showAlarms(new ArrayList<>());
        }
    }
}
