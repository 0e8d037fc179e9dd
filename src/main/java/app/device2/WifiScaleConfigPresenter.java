/*
 * Configures Wi-Fi on a QN scale through the Config singleton, which reports status codes and
 * measurements to dataListener. startConfig resets the two flags, registers the listener and
 * connects with the credentials. Without connectedOnly, status 11 alone reports success; with it,
 * success needs both status 11 and a measurement, and whichever comes second triggers
 * onConfigSuccess.
 */
package app.device2;

import app.util.DebugLog;
import app.memory.MemoryStore;

import cn.pritenix.common.utils.Config;
import cn.pritenix.protocol.scale.helper.Records;
import cn.pritenix.uices.main.device.add.model.ScaleMeasureResult;

import com.qn.device.out.QNBleDevice;
import com.qn.device.out.QNScaleData;
import com.qn.device.out.QNWiFiConfig;


import zb.d_2;

public class WifiScaleConfigPresenter extends ScaleConfigPresenter<QNBleDevice> {

    private Config scaleManager;

    public WifiScaleConfigPresenter() {
        scaleManager = Config.getInstance();
    }

    @Override
    public void stopConfig() {
        Config.ScaleDataListener addScancListener = null;

        scaleManager.addDataListener(addScancListener);

        scaleManager.stopScan();
        configHelper.stopTimer();

        scaleManager.disconnectDevice(device);
    }

    /**
     * Reset at each startConfig so a previous attempt's state cannot complete a new one.
     */
    private boolean configFinished = false;
    private boolean dataReceived = false;
    @Override
    public void startConfig() {
        if (device == null) {
            getView().onConfigFailed();
            return;
        }

        configHelper.startTimer();
        configFinished = false;
        dataReceived = false;
        scaleManager.addDataListener(dataListener);
        // A non-zero code from the connect callback reports failure; zero leaves the outcome to
        // dataListener.
        scaleManager.connectDeviceWithConfig(device, new QNWiFiConfig(ssid, password), new d_2() {
            @Override
            public void a(int i, String s) {
                DebugLog.logInfo("ScaleDeviceSensoriConfigPresenter", "wifi cfg code:"+i+",msg:"+s);
                if (i != 0) {
                    getView().onConfigFailed();
                }
            }
        });
    }

    @Override
    public void onTimeout() {
        getView().onConfigFailed();
    }

    private Config.ScaleDataListener dataListener = new Config.ScaleDataListener() {
        @Override
        public void f(QNBleDevice qnBleDevice, int i) {

            // With connectedOnly, if data came first, dataReceived is true and status 11 reports
            // success here; if 11 comes first, b reports it later. Status 12 or 0 fails in either
            // mode.
            if (i == 11) {
                configFinished = true;

                // with connectedOnly, success waits until the measurement data has arrived too
                if (dataReceived || !connectedOnly) {

                    getView().onConfigSuccess();
                }

            } else if (i == 12 || i == 0) {
                getView().onConfigFailed();
            }
        }

        @Override
        public void j(QNBleDevice qnBleDevice, String s) {

        }

        @Override
        public void b(QNBleDevice device, QNScaleData data) {
            // Measurements matter only in connectedOnly mode; the data is converted to Records and
            // stored with the device in MemoryStore.
            if (connectedOnly) {
                ScaleMeasureResult result = new ScaleMeasureResult();
                Records records = Config.convertToRecords(data);

                result.setFirstRecord(records);
                result.setQnBleDevice(device);

                MemoryStore.getInstance().setScaleResult(result);

                dataReceived = true;
                if (configFinished) {
                    getView().onConfigSuccess();
                }
            }

        }
    };
}
