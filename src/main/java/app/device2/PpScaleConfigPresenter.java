/*
 * Configures Wi-Fi on a PP scale through ScaleMeasureManager, reporting the outcome to the
 * WifiConfigView. startConfig needs a device set first, starts the inherited timeout, then chooses
 * between two SDK calls: with connectedOnly it also waits for a measurement, stores it in
 * MemoryStore and only then reports success; otherwise a success state from the configuration
 * callback is enough. stopConfig and a timeout end the attempt.
 */
package app.device2;

import app.callback3.DeviceSearchListener;
import app.memory.MemoryStore;

import cn.pritenix.common.utils.ScaleMeasureManager;
import cn.pritenix.protocol.watch.task.TaskErrorCode;
import cn.pritenix.uices.main.device.add.model.ScaleMeasureResult;

import com.norveto.ppscale.business.ble.configWifi.PPConfigStateMenu;
import com.norveto.ppscale.vo.PPDeviceModel;

import wificonfig.PpConfigCallback;

public class PpScaleConfigPresenter extends ScaleConfigPresenter<PPDeviceModel> {
    private ScaleMeasureManager measureManager;

    public PpScaleConfigPresenter() {
        measureManager = new ScaleMeasureManager();
    }

    private boolean started = false;
    private boolean finished = false;
    @Override
    public void startConfig() {
        if (device == null) {
            getView().onConfigFailed();
            return;
        }
        configHelper.startTimer();

        // The measure callback is set before configWifiForTorreMeasure so the result handler is in
        // place once configuration runs; success here comes only from onResult.
        if (connectedOnly) {
            measureManager.setMeasureCallback(new DeviceSearchListener<ScaleMeasureResult>() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSearchStart() {

                }

                @Override
                public void onDeviceFound(PPDeviceModel model) {

                }

                @Override
                public void onError(TaskErrorCode code) {
                    getView().onConfigFailed();
                }

                @Override
                public void onResult(ScaleMeasureResult result) {
                    MemoryStore.getInstance().setScaleResult(result);

                    getView().onConfigSuccess();
                }
            });
            measureManager.configWifiForTorreMeasure(device, ssid, password, new PpConfigCallback() {
                @Override
                public void onConfigState(PPConfigStateMenu state, String ssid) {
                    super.onConfigState(state, ssid);
                    // A success state is not reported here, since success waits for the
                    // measurement; any state other than success or exit fails.
                    if (PPConfigStateMenu.CONFIG_STATE_SUCCESS != state && PPConfigStateMenu.CONFIG_STATE_EXIT != state) {
                        getView().onConfigFailed();
                    }
                }
            });

        } else {
            measureManager.configWifiForTorre(device, ssid, password, new PpConfigCallback() {
                @Override
                public void onConfigState(PPConfigStateMenu state, String ssid) {
                    super.onConfigState(state, ssid);
                    // The exit state reports nothing; every other non-success state fails.
                    if (PPConfigStateMenu.CONFIG_STATE_SUCCESS == state) {
                        getView().onConfigSuccess();
                    } else if (PPConfigStateMenu.CONFIG_STATE_EXIT != state) {
                        getView().onConfigFailed();
                    }
                }
            });
        }
    }

    @Override
    public void stopConfig() {
        // Stops the timeout as well as the SDK so the timer reports no later failure.
        configHelper.stopTimer();
        measureManager.stopSdk();
    }

    @Override
    public void onTimeout() {
        getView().onConfigFailed();
    }
}
