/*
 * Display hooks the edit presenter drives: connection status text and the save outcome.
 */
package cn.pritenix.uices.main.device.notify.alarm;

interface AlarmEditView {

    void showConnectState(boolean success, String content);

    void showSaveResult(boolean flag, String content);
}
