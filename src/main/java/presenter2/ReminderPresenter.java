package presenter2;

import java.util.ArrayList;

import app.alarm.AlarmListPresenter;
import app.alarm.AlarmView;

public class ReminderPresenter extends AlarmListPresenter {

    @Override
    public void loadAlarms() {
        // Always shows an empty alarm list.
        if (getView() != null) {
            ((AlarmView) getView()).showAlarms(new ArrayList<>());
        }
    }
}
