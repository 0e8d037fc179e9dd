package measure.listener;

import app.notify2.NotifySetting;

import blelog.CommandResult;

import java.util.List;

public interface DataListener {

    /**
     * Delivers a list of NotifySetting entries together with their CommandResult.
     */
    void onDataReceived(CommandResult commandResult, List<NotifySetting> dataList);

    void onStatusChanged(CommandResult commandResult, boolean connected);
}
