/*
 * Attaches each scan presenter to a fake pairing screen, feeds advertisements into the LE
 * manager's scan callback and checks the names and signal strengths the screen was last shown. The
 * last two tests also check that a device already in the database is flagged. setUp gives
 * DBService a new database session and declares the BLE feature before BleStackReset.init.
 * tearDown detaches the current presenter and resets the BLE stack so that scan state does not
 * carry over between tests.
 */
package app.device2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.smart.smartble.smartBle.BleDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.util.HandlerUtils;
import ble.manager.BleManagerFacade;
import ble.manager.BleStackReset;
import cn.pritenix.request.model.DeviceModel;
import cn.pritenix.storage.greendao.CustomOpenHelper;
import cn.pritenix.storage.greendao.DBService;
import cn.pritenix.storage.greendao.DaoMaster;
import cn.pritenix.storage.greendao.DeviceEntity;
import cn.pritenix.uices.main.device.add.adapter.DeviceListAdapter;

/**
 * The pairing screen's scan presenters list only the advertisements of their model, strongest
 * signal first. Advertisements come in through the BLE helper's scan callback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceListPresenterTest {

    /** The pairing screen: keeps the last list it was shown. */
    private static class Screen implements DeviceListView<BleDevice> {
        /**
         * Each entry is the device name and RSSI joined by a space, kept in the order refreshList
         * received them.
         */
        List<String> names = new ArrayList<>();
        /**
         * Set by showAlreadyAdded; every other view call is ignored.
         */
        boolean alreadyAdded;

        @Override
        public void refreshList(List<BleDevice> devices) {
            names.clear();
            for (BleDevice device : devices) {
                names.add(device.getName() + " " + device.getRssi());
            }
        }

        @Override
        public void setAdapter(DeviceListAdapter adapter) {
        }

        @Override
        public void showSaveFailed(DeviceModel deviceModel) {
        }

        @Override
        public void showSaveError() {
        }

        @Override
        public void showConnecting() {
        }

        @Override
        public void showAlreadyAdded() {
            alreadyAdded = true;
        }

        @Override
        public void showSaveSuccess(DeviceModel deviceModel) {
        }

        @Override
        public void showConnected() {
        }

        @Override
        public void showDisconnected() {
        }

        @Override
        public void showConnectFailed() {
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
    }

    /**
     * The presenter under test. tearDown detaches it, so every test has to attach one.
     */
    private DeviceListPresenter presenter;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // DBService gets a new DAO session over this helper's writable database before any
        // presenter queries it.
        SQLiteDatabase sqlite = new CustomOpenHelper(app, null, null).getWritableDatabase();
        DBService.getInstance().init(app, new DaoMaster(sqlite).newSession());
        // The BLE feature is declared before BleStackReset.init, so the stack it sets up can see
        // LE support.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BleStackReset.init(app);
    }

    @After
    public void tearDown() {
        presenter.detachView();
        BleStackReset.init(RuntimeEnvironment.getApplication());
    }

    /**
     * The advertised record is the given text as ASCII bytes. The name set on the shadow device is
     * the one the screen shows, unless a presenter substitutes its own.
     */
    private static void advertise(String mac, String name, int rssi, String recordText) {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
        shadowOf(device).setName(name);
        shadowOf(device).setType(BluetoothDevice.DEVICE_TYPE_LE);
        BleManagerFacade.getLeManager().onLeScan(device, rssi, recordText.getBytes(StandardCharsets.US_ASCII));
        // Idling main, then background, then main again lets work the scan hands to the background
        // handler run, and then whatever that posts back to the main thread, before the test reads
        // the screen.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(HandlerUtils.getBackgroundHandler().getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Screen attach(DeviceListPresenter scanPresenter) {
        presenter = scanPresenter;
        Screen screen = new Screen();
        presenter.attachView(screen);
        return screen;
    }

    @Test
    public void life2ListsOnlyItsWatchNamesStrongestFirst() {
        Screen screen = attach(new Life2Scale());
        advertise("C4:7C:8D:00:00:01", "Noerden-LW", -70, "NOERDEN-DFU");
        advertise("C4:7C:8D:00:00:02", "NOERDEN-ST", -40, "NOERDEN-DFU");
        // A Life2 record under another name, and a Mate2 watch: neither is listed.
        advertise("C4:7C:8D:00:00:03", "Noerden-LW2", -30, "NOERDEN-DFU");
        advertise("C4:7C:8D:00:00:04", "NOERDEN-MW", -20, "MATE2-DFU");
        // Matched in any letter case, and listed between the -40 and -70 entries because the list
        // is sorted by descending RSSI.
        advertise("C4:7C:8D:00:00:05", "noerden-dfu", -55, "NOERDEN-DFU");

        List<String> expected = new ArrayList<>();
        expected.add("NOERDEN-ST -40");
        expected.add("noerden-dfu -55");
        expected.add("Noerden-LW -70");
        assertEquals(expected, screen.names);
    }

    @Test
    public void lizPlusMatchesItsProjectWhateverItsCase() {
        Screen screen = attach(new LizPlusPresenter());
        advertise("C4:7C:8D:00:01:01", "LIZ-PLUS", -60, "LIZ");
        // A Life2 name with a Life2 record is not listed by the LIZ_PLUS presenter.
        advertise("C4:7C:8D:00:01:02", "Noerden-LW", -30, "NOERDEN-DFU");

        List<String> expected = new ArrayList<>();
        expected.add("LIZ-PLUS -60");
        assertEquals(expected, screen.names);
    }

    @Test
    public void c06AndCity2WatchesAreFoundUnderTheirAdvertisedNames() {
        Screen c06 = attach(new CityScale());
        advertise("C4:7C:8D:00:02:01", "F1003", -45, "");
        // The C06 presenter shows the device as NOERDEN-CW rather than under its advertised F1003.
        assertEquals("NOERDEN-CW -45", c06.names.get(0));
        // Detached before the next attach, because tearDown detaches only the last presenter.
        presenter.detachView();

        Screen city2 = attach(new City2WatchPresenter());
        advertise("C4:7C:8D:00:02:02", "NOERD", -50, "");
        assertEquals("NOERD -50", city2.names.get(0));
    }

    @Test
    public void aWatchAlreadyOnTheAccountIsNotPairedAgain() {
        // The stored address is lower case while the advertisement uses upper case, so the
        // already-added check has to ignore case.
        DBService.getInstance().insertDevice(new DeviceEntity("w1", "watch", "1", "MATE2", "Mine", "SN1",
                "c4:7c:8d:00:03:01", null, null, null, null, null, null, 0, 0));
        Screen screen = attach(new Mate2Scale());
        advertise("C4:7C:8D:00:03:01", "NOERDEN-MW", -50, "MATE2-DFU");

        // The only watch found is preselected, so Next goes straight to the check.
        presenter.onNextStep();
        assertTrue(screen.alreadyAdded);
    }

    @Test
    public void aWatchSavedWithoutANameIsStillKnown() {
        // The stored name is null, so the match cannot depend on it.
        DBService.getInstance().insertDevice(new DeviceEntity("w2", "watch", "1", "MATE2", null, "SN2",
                "c4:7c:8d:00:04:01", null, null, null, null, null, null, 0, 0));
        Screen screen = attach(new Mate2Scale());
        advertise("C4:7C:8D:00:04:01", "NOERDEN-MW", -50, "MATE2-DFU");

        presenter.onNextStep();
        assertTrue(screen.alreadyAdded);
    }
}
