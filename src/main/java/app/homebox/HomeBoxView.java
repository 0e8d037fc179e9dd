/*
 * Interface that a presenter uses to read and update the home page. The four boolean queries
 * report the page's current state. The remaining methods push results into the page: device and
 * pairing status, sync progress, which boxes to show, box data, pull-to-refresh completion, tips,
 * push messages and readiness of services.
 */
package app.homebox;

import cn.pritenix.base.BaseView2;
import cn.pritenix.common.enums.DeviceStatus;
import cn.pritenix.common.enums.DeviceType;
import cn.pritenix.common.widget.SyncDataDialog;
import cn.pritenix.push.xg.XGCustomContent;
import cn.pritenix.request.response.HomeTabResponse;
import homedata.SleepSummary;
import homedata.SportDayData;
import homedata.WeightRecord;

/**
 * The home page as HomeBoxPresenter drives it.
 */
public interface HomeBoxView extends BaseView2 {

    boolean isNoDeviceVisible();

    boolean isFragmentActive();

    boolean isSyncing();

    boolean canHandleDevice(DeviceType deviceType);

    void updateDeviceStatus(DeviceStatus status);

    void onPairStatusChanged(DeviceStatus status);

    void onSyncStatusChanged(SyncDataDialog.SyncStatus status, long progress, long total);

    void onHomeTabLoaded(HomeTabResponse response);

    /**
     * All seven parameters are booleans in a fixed order, so swapped arguments still compile.
     * Callers and implementations must keep the same order.
     */
    void updateHomeBoxes(boolean hasWatch, boolean showUv, boolean showWorkout, boolean hasScale, boolean hasBottle, boolean showBottle, boolean hasIntimate);

    void setBoxStatuses(boolean activityStatus, boolean activityReqMode, boolean bodyStatus, boolean bodyReqMode, boolean bottleStatus, boolean bottleIsUnchange);

    void onActivityBoxAction(SportDayData data, boolean fromSync);

    void onActivityBoxEvent(SleepSummary event, boolean fromSync);

    void onBodyBoxEvent(WeightRecord record, boolean isSend);

    void refreshBottleBox();

    void showTimeErrorTip();

    void showTimeZoneTip();

    void cancelRefresh();

    void completeRefresh();

    void showAlertMessageRes(int resId);

    void onDataUpdated();

    void onPushReceived(XGCustomContent content, DeviceType deviceType, String title, String description);

    void onServicesReady();
}
