/*
 * Listener for group list refreshes and single group toggles, each with its CommandResult.
 */
package app.listener;

import java.util.List;

import alarm.AlarmBean;
import blelog.CommandResult;

public interface ExpansionListener {
    void onGroupsUpdated(CommandResult cr, List<AlarmBean> groups);

    void onGroupToggled(CommandResult cr, boolean expanded);
}
