package app.device2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.qn.device.constant.QNScreenState;
import com.qn.device.out.QNBleDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.Duration;

import app.util.HandlerDispatcher;
import cn.pritenix.uices.main.device.add.model.ScaleMeasureResult;

/**
 * Standing on a Sensori scale: the scales the scan reports are weighed up for three seconds, and
 * the strongest one (or the one with the MAC asked for) is shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SensoriScanPresenterTest {

    private QNBleDevice shown;

    private final ScaleResultView<QNBleDevice> screen = new ScaleResultView<QNBleDevice>() {
        @Override
        public void showMeasureResult(ScaleMeasureResult result) {
        }

        @Override
        public void showDevice(QNBleDevice device) {
            shown = device;
        }

        @Override
        public void showLoading(boolean show) {
        }

        @Override
        public void showProgress(int progress) {
        }

        @Override
        public void onNetError() {
        }
    };

    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** Hands the scales to the listener the presenter registered with the QN SDK, as a scan would. */
    private String scan(SensoriScanPresenter presenter, QNBleDevice... found) throws ReflectiveOperationException {
        shown = null;
        presenter.attachView(screen);
        Object sdk = field(cn.pritenix.common.utils.Config.getInstance(), "bleManager");
        zb.b_2 listener = (zb.b_2) field(sdk, "discoveryListener");
        for (QNBleDevice device : found) {
            listener.e(device);
        }
        HandlerDispatcher handler = (HandlerDispatcher) field(presenter, "handler");
        shadowOf(handler.getBackgroundHandler().getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        presenter.detachView();
        return shown == null ? null : shown.f();
    }

    @Test
    public void theStrongestScaleOrTheOneAskedForIsShown() throws ReflectiveOperationException {
        QNBleDevice far = new QNBleDevice("C4:7C:8D:00:02:01", "QN-Scale", -80, QNScreenState.OPEN);
        QNBleDevice near = new QNBleDevice("C4:7C:8D:00:02:02", "QN-Scale", -45, QNScreenState.NEW_MODE_OPEN);
        QNBleDevice noMac = new QNBleDevice("", "QN-Scale", -20, QNScreenState.OPEN);

        assertEquals(near.f(), scan(new SensoriScanPresenter(0), far, noMac, near));
        // A scale card's own MAC, in any case, picks that scale over a stronger one.
        assertEquals(far.f(), scan(new SensoriScanPresenter("c4:7c:8d:00:02:01", 0), near, far));
    }
}
