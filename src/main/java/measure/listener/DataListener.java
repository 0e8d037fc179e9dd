package measure.listener;

import app.notify2.NotifyItem;

import blelog.CommandResult;

import java.util.List;

public interface DataListener {

    /**
     * Delivers a list of NotifyItem entries together with their CommandResult.
     */
    void onDataReceived(CommandResult commandResult, List<NotifyItem> dataList);

    void onStatusChanged(CommandResult commandResult, boolean connected);
}
