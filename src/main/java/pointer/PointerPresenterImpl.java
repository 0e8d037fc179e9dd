package pointer;

import com.smart.timecomponent.PointerInfo;

import java.util.Calendar;

import app.ble.timesync.TimeSetRequest;
import app.callback3.SimpleCallback;
import app.mvp.WeakViewPresenter;
import device.AbstractWatchDevice;
import device.Callback2;
import device.core.DeviceManager;

/**
 * Moves the City2 watch hands while the user lines them up, then sets the watch to the phone's
 * time. Every call does nothing while no watch is held.
 */
public class PointerPresenterImpl extends WeakViewPresenter<PointerView> {

    /** Steps one hand by the info's value, in its direction. */
    public void movePointer(PointerInfo pointerInfo) {
        AbstractWatchDevice device = DeviceManager.getInstance().getDevice();
        if (device != null) {
            device.setPointerInfo(pointerInfo, new SimpleCallback<>());
        }
    }

    /** Starts (checked) or stops a hand turning in the info's direction. */
    public void controlPointer(PointerInfo pointerInfo) {
        AbstractWatchDevice device = DeviceManager.getInstance().getDevice();
        if (device != null) {
            device.setPointerConfig(pointerInfo, new SimpleCallback<>());
        }
    }

    /**
     * The hands now point at 12:00:00, so the watch is given the current time as seconds into the
     * 12-hour dial, as the other calibration screens do.
     */
    public void confirm() {
        AbstractWatchDevice device = DeviceManager.getInstance().getDevice();
        if (device == null) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        final int second = calendar.get(Calendar.HOUR) * 3600 + calendar.get(Calendar.MINUTE) * 60 + calendar.get(Calendar.SECOND);
        TimeSetRequest timeSetRequest = new TimeSetRequest.Builder().setType(1).setSeconds(second).build();
        device.setDataConfig(timeSetRequest, new Callback2<Boolean>() {
            @Override
            public void successfully(Boolean result) {
                if (getView() != null) {
                    getView().onSaveSuccess(second);
                }
            }

            @Override
            public void fail() {
                if (getView() != null) {
                    getView().onSaveFailure(second);
                }
            }
        });
    }

    /** Lets go of the screen. */
    public void release() {
        clearView();
    }
}
