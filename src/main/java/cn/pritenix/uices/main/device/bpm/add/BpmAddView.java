/*
 * Callbacks that BpmAddPresenterImpl.addDevice uses to report the start and each outcome of
 * registering a device.
 */
package cn.pritenix.uices.main.device.bpm.add;

interface BpmAddView {

    void onAddStarted();

    void onError(String error);

    void onDuplicateSerial(String msg, String serialNum);

    void onAddSuccess(boolean isSuccess, String msg);

    void onNameConflict(String msg);

}
