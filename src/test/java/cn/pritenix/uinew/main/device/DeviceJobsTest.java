package cn.pritenix.uinew.main.device;

import static apiserver.StandIn.ask;
import static apiserver.StandIn.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import apiserver.StandIn;
import app.prefs2.AccountPrefs;
import ble.manager.BleStackReset;
import cn.pritenix.app.R;
import cn.pritenix.request.DataRequest;
import cn.pritenix.request.DeviceRequest;
import cn.pritenix.request.model.DeviceModel;
import cn.pritenix.service.DataStorageService;
import cn.pritenix.storage.greendao.DBService;
import cn.pritenix.uices.main.device.bpm.add.ScanQRActivity;
import cn.pritenix.uices.main.home.sporthiit.hiit.HiitDetailActivity;
import cn.pritenix.uices.main.home.sporthiit.hiit.HiitTrainActivity;
import cn.pritenix.uices.main.home.sporthiit.yoga.YogaCategoryActivity;
import cn.pritenix.uices.main.home.sporthiit.yoga.YogaTrainActivity;
import cn.pritenix.uinew.main.device.view.BpmZeroDeviceBoxView;
import cn.pritenix.uinew.main.device.view.ScaleMinimiDeviceBoxView;
import cn.pritenix.uinew.main.device.view.WatchLife2DeviceBoxView;
import com.smart.smartble.smartBle.BleService;

/** Adding devices from the Devices tab, with the devices simulated through Robolectric's Bluetooth shadows. */
@RunWith(RobolectricTestRunner.class)
public class DeviceJobsTest {
    private static final String EMAIL = "ann@example.org";
    private static final String PASSWORD = "pw123456";
    /**
     * Watch and scale MACs; model() also uses the MAC as the serial number.
     */
    private static final String WATCH = "C0:11:22:33:44:55";
    private static final String SCALE = "C0:11:22:33:44:66";

    @Rule
    public final StandIn standIn = new StandIn();

    private final Application app = RuntimeEnvironment.getApplication();
    private final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    private final SimulatedBluetooth bluetooth = new SimulatedBluetooth(standIn);
    /**
     * The current home screen: signIn sets it, and launch or pairWatch replace it when home is
     * reached again.
     */
    private Activity home;

    /** A phone with Bluetooth LE and location on and the app's permissions granted; the account signed in. */
    @Before
    public void signIn() throws Exception {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
        shadowOf(adapter).setEnabled(true);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        BleStackReset.init(app);
        // the system binds home to the app's data service as a phone does
        DataStorageService service = Robolectric.buildService(DataStorageService.class).create().get();
        // Binding to DataStorageService is answered with the binder of a service created here, so
        // home receives that service's own binder.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, DataStorageService.class),
                new ComponentName(app, DataStorageService.class), service.onBind(null));
        standIn.signUp(EMAIL, PASSWORD);
        // Every test starts from the home screen of a freshly signed-up account.
        home = standIn.signIn(EMAIL, PASSWORD);
    }

    /** The simulated device goes away, as it does when the phone leaves it behind. */
    @After
    public void disconnect() throws Exception {
        bluetooth.disconnect();
    }

    @Test
    public void bottleIsAddedThroughColourAndName() throws Exception {
        Activity models = addScreen(0, "Setup bottles");
        tap(models, "Liz Plus");
        Activity colour = standIn.nextActivity(models);
        standIn.click(colour, cn.pritenix.life.R.id.btn_next);
        Activity name = standIn.nextActivity(colour);
        standIn.click(name, cn.pritenix.life.R.id.btn_next);

        assertNotNull(standIn.nextActivity(name));
        // Next was tapped without picking a colour, and the bottle is stored with PNC-0000.
        assertEquals("PNC-0000", DBService.getInstance().queryDeviceByType("bottle").get(0).getColor());
        assertTrue(ask(cb -> DeviceRequest.getExistDeviceList(AccountPrefs.getAccountId(), cb)).contains("LIZ+"));
    }

    @Test
    public void minimiWeighingReachesTheScaleRecord() throws Exception {
        Activity models = addScreen(1, "Setup body scales name");
        tap(models, "Minimi");
        Activity scan = standIn.nextActivity(models);
        BluetoothDevice scale = adapter.getRemoteDevice(SCALE);
        shadowOf(scale).setName("Health Scale");
        // The app's own LE scan callback is fed the named scale with an RSSI of -50 and an empty
        // scan record, as a scan hit would arrive.
        shadowOf(adapter).getSingleLeScanCallback().onLeScan(scale, -50, new byte[0]);
        // A short idle lets the scan screen handle the hit before the connection is made.
        standIn.idleFor(100);
        bluetooth.connect(scale, "0000fff0", "0000fff4", "0000fff1");
        // 0x1b6c = 7020: 70.20 kg, in kg (unit 00)
        bluetooth.reply(0xcf, 0, 0, 0x6c, 0x1b, 0, 0, 0, 0, 0, 0);
        Activity colour = standIn.nextActivity(scan);
        standIn.click(colour, cn.pritenix.life.R.id.btn_next);
        Activity name = standIn.nextActivity(colour);
        standIn.click(name, cn.pritenix.life.R.id.btn_next);

        assertNotNull(standIn.nextActivity(name));
        assertEquals(SCALE, DBService.getInstance().queryDeviceByType("scale").get(0).getMac());
        // The latest stored weighing for the account's user reads 70.2, with the trailing zero of
        // 70.20 dropped.
        assertEquals("70.2", DBService.getInstance().queryScaleLocalByAccountUserIdLimit2(
                AccountPrefs.getAccountId(), AccountPrefs.getFamilyUserId()).get(0).getWeight());
    }

    @Test
    public void bpmIsAddedBySerial() throws Exception {
        // The QR screen is started directly with no extra, and then its manual entry link is used
        // instead of scanning.
        ScanQRActivity.start(home, null);
        Activity qr = standIn.nextActivity(home);
        standIn.click(qr, R.id.tv_into_manual);
        Activity manual = standIn.nextActivity(qr);
        ViewGroup cells = manual.findViewById(R.id.edt_bpm_serial_num);
        // Only even-indexed children are filled, as the serial cells; i / 2 numbers them, so six
        // cells get A0 to A5 and join to A0A1A2A3A4A5.
        for (int i = 0; i < cells.getChildCount(); i += 2) {
            ((EditText) cells.getChildAt(i)).setText("A" + i / 2);
        }
        standIn.click(manual, cn.pritenix.life.R.id.btn_next);
        Activity named = standIn.nextActivity(manual);
        standIn.click(named, R.id.btn_right);

        assertNotNull(standIn.nextActivity(named));
        assertEquals("A0A1A2A3A4A5", DBService.getInstance().queryAllBpmDevice().get(0).getMac());
        assertTrue(ask(cb -> DeviceRequest.getExistDeviceList(AccountPrefs.getAccountId(), cb)).contains("A0A1A2A3A4A5"));
    }

    @Test
    public void bpmSerialDeleteStepsBackToAShortCell() throws Exception {
        ScanQRActivity.start(home, null);
        Activity qr = standIn.nextActivity(home);
        standIn.click(qr, R.id.tv_into_manual);
        Activity manual = standIn.nextActivity(qr);
        ViewGroup cells = manual.findViewById(R.id.edt_bpm_serial_num);
        EditText first = (EditText) cells.getChildAt(0);
        // one character in the first cell, then the third filled: the focus goes to the empty second
        first.setText("A");
        ((EditText) cells.getChildAt(4)).setText("B1");
        // Only the ACTION_DOWN of the delete key is sent, to child 2, the empty second cell.
        cells.getChildAt(2).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));

        // delete there goes back to the first cell, after its one character
        assertEquals(1, first.getSelectionEnd());
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void deviceTabShowsScaleWatchAndBpmCards() throws Exception {
        // added on the stand-in as another phone of the account would, then the app is opened again
        String account = AccountPrefs.getAccountId();
        ask(cb -> DeviceRequest.addDeviceOfScale(account, model("scale", "minimi", "lefu", SCALE), cb));
        ask(cb -> DeviceRequest.addDeviceOfWatch(account, model("watch", "life2", "LIFE2", WATCH), cb));
        ask(cb -> DeviceRequest.addDeviceOfBpm(account, "zero", "ZERO", "A1B2C3", cb));
        home = standIn.launch();
        standIn.click(home, R.id.rb_device);

        List<Class<?>> cards = new ArrayList<>();
        ViewGroup list = (ViewGroup) shown(home.getWindow().getDecorView(), R.id.recycler_view);
        standIn.await(() -> list.getChildCount() > 0);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each card sits two levels down: the row's first child, then that view's first child,
            // whose class is collected.
            cards.add(((ViewGroup) ((ViewGroup) list.getChildAt(i)).getChildAt(0)).getChildAt(0).getClass());
        }
        // The message lists every class found, so a failure shows what the tab showed instead.
        assertTrue(cards.toString(), cards.contains(ScaleMinimiDeviceBoxView.class));
        assertTrue(cards.toString(), cards.contains(WatchLife2DeviceBoxView.class));
        assertTrue(cards.toString(), cards.contains(BpmZeroDeviceBoxView.class));
    }

    @Test
    public void life2WatchIsPairedRegisteredAndItsStepsSync() throws Exception {
        pairWatch("NOERDEN-ST", "LIFE2", "Life2");

        assertEquals(WATCH, DBService.getInstance().queryDeviceByType("watch").get(0).getMac());
        assertTrue(ask(cb -> DeviceRequest.getExistDeviceList(AccountPrefs.getAccountId(), cb)).contains(WATCH));
        // home asks the connected watch for the five-minute slots since its last upload
        standIn.idleFor(1500);
        // The watch reports its last upload as one slot before the current slot, so home has one
        // slot to ask for.
        answerWatch(1);
        String deviceId = DBService.getInstance().queryDeviceByType("watch").get(0).getDevice_id();
        String today = String.format("%tF", Calendar.getInstance());
        String steps = "";
        for (int i = 0; i < 50 && !steps.contains("1234"); i++) {
            standIn.idleFor(100);
            steps = ask(cb -> DataRequest.getWatchDataByDay(AccountPrefs.getAccountId(), deviceId, today, cb));
        }
        assertTrue(steps, steps.contains("1234"));
        // The same slot must also be stored locally as step number 1234.
        assertEquals("1234", DBService.getInstance().queryAllStepLocal().get(0).getStep_number());
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void connectedWatchOpensTheScreensThatWaitForIt() throws Exception {
        // Named NOERDEN-MW, the watch answers connect confirm as model 2.
        pairWatch("NOERDEN-MW", "MATE2", "Mate2");

        // HIIT: the watch takes the plan, the training screen opens
        HiitDetailActivity.startWithVideo(home, -1, null);
        Activity hiit = standIn.nextActivity(home);
        standIn.click(hiit, R.id.btn_start);
        // The training screen is expected only after the watch has answered the start, so
        // answerWatch runs after the tap.
        answerWatch(0);
        assertTrue(standIn.nextActivity(hiit) instanceof HiitTrainActivity);
        // yoga: the first start shows the settings, the second sends them
        YogaCategoryActivity.startActivity(home);
        Activity yoga = standIn.nextActivity(home);
        tap(yoga, "Sun salutation");
        Activity programme = standIn.nextActivity(yoga);
        standIn.click(programme, R.id.btn_start);
        standIn.click(programme, R.id.btn_start);
        answerWatch(0);
        assertTrue(standIn.nextActivity(programme) instanceof YogaTrainActivity);
        // the firmware check from the watch card's menu asks the stand-in
        standIn.click(home, R.id.rb_device);
        // The menu is awaited because shown() finds it only once the device list shows the card.
        standIn.await(() -> shown(home.getWindow().getDecorView(), R.id.v_menu) != null);
        shown(home.getWindow().getDecorView(), R.id.v_menu).performClick();
        standIn.idle();
        standIn.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.btn_update_watch));
        assertEquals(app.getString(R.string.toast_latest_version), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void c03WatchIsAddedWithTheSerialItSends() throws Exception {
        // The name is set before scanning, so the advertisement and the found-device dialog carry
        // it.
        BluetoothDevice watch = adapter.getRemoteDevice(WATCH);
        shadowOf(watch).setName("NOERDEN-WS");
        Activity models = addScreen(3, "Setup watches name");
        tap(models, "C03");
        Activity tip = standIn.nextActivity(models);
        standIn.click(tip, cn.pritenix.life.R.id.btn_next);
        // BleService can be started only once the app has asked for it, which it has done after
        // the tip's next.
        startBleService();
        ScanResult result = SimulatedBluetooth.advertisement(watch, "P3006");
        bluetooth.advertise(result);
        connectButton().performClick();
        bluetooth.advertise(result);
        // Connected with four UUID prefixes, unlike pairWatch, whose watch is connected without
        // any.
        bluetooth.connect(watch, "0000a800", "0000a801", "0000a802", "0000a803");
        standIn.idleFor(1000);
        // the profile request (35/2/1/6) is answered with the serial after the 8-byte header, zero-padded
        byte[] w = bluetooth.latestWrittenBytes();
        // Bytes 0, 5, 6 and 7 of the last write identify the profile request.
        assertEquals("35,2,1,6", w[0] + "," + w[5] + "," + w[6] + "," + w[7]);
        // The reply copies byte 4 of the request back, and the serial follows as ASCII characters.
        bluetooth.reply(0x23, 1, 12, 0x31, w[4], 0x80, 1, 6, 'C', '3', 'S', 'N', '0', '0', '7', 0, 0);
        standIn.idleFor(1000);
        // the C03 has one colour: the name screen follows the tip
        Activity name = standIn.nextActivity(tip);
        standIn.click(name, cn.pritenix.life.R.id.btn_next);

        assertNotNull(standIn.nextActivity(name));
        // The zero padding is not part of the stored serial.
        assertEquals("C3SN007", DBService.getInstance().queryDeviceByType("watch").get(0).getSn());
        assertTrue(ask(cb -> DeviceRequest.getExistDeviceList(AccountPrefs.getAccountId(), cb)).contains("C3SN007"));
    }

    @Test
    @Config(qualifiers = "h4000dp")
    public void c03WatchOpensTheUvTestAndHomesRefresh() throws Exception {
        // a C03 of the account (added on another phone); the app opened again finds and connects it
        String account = AccountPrefs.getAccountId();
        // The type name P3006 matches the model that the advertisement below carries.
        ask(cb -> DeviceRequest.addDeviceOfWatch(account, model("watch", "life", "P3006", WATCH), cb));
        BluetoothDevice watch = adapter.getRemoteDevice(WATCH);
        shadowOf(watch).setName("NOERDEN-WS");
        home = standIn.launch();
        // Home asks for BleService on launch, and the test starts it before advertising.
        startBleService();
        bluetooth.advertise(watch, "P3006");
        bluetooth.connect(watch, "0000a800", "0000a801", "0000a802", "0000a803");
        standIn.idleFor(1500);

        // UV: home's UV card, the tip, the test; the watch answers the UV request with 650 (UV 6.5)
        shown(home.getWindow().getDecorView(), R.id.vg_measure).performClick();
        Activity tip = standIn.nextActivity(home);
        standIn.click(tip, R.id.btn_start_test);
        Activity testing = standIn.nextActivity(tip);
        // the UV request goes out through the app's background handler
        standIn.await(() -> (bluetooth.latestWrittenBytes()[5] & 0xFF) == 0xFF);
        byte[] w = bluetooth.latestWrittenBytes();
        assertEquals(0xFF, w[5] & 0xFF);
        // As with the serial reply, byte 4 of the request is copied back.
        bluetooth.reply(0x23, 1, 12, 0x31, w[4], 0xFF, 0x55, 0xAA, 0, 0, 0, 0, 0x8A, 0x02, 0);
        // The end screen is looked for only after 10.5 s of looper time has passed.
        standIn.idleFor(10500);
        Activity end = standIn.nextActivity(testing);
        assertEquals("6.5", ((TextView) end.findViewById(R.id.tv_uv)).getText().toString());
        // Leaving the end screen returns to home for the pull-down.
        standIn.click(end, cn.pritenix.life.R.id.ibtn_left);

        // home pulled down: the app asks the watch for its stored content
        View pull = home.findViewById(R.id.prt_layout);
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // A down at y 100, moves in 10 px steps up to 700 and an up there drag the layout 600 px
        // down, with each event time following y.
        for (int y = 110; y <= 700; y += 10) {
            pull.dispatchTouchEvent(MotionEvent.obtain(0, y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 800, MotionEvent.ACTION_UP, 100, 700, 0));
        standIn.idle();
        w = bluetooth.latestWrittenBytes();
        // Bytes compare as signed Java values, so -16 here is the byte 0xF0.
        assertEquals("2,-16,16", w[5] + "," + w[6] + "," + w[7]);
    }

    /** The system starts the Bluetooth service that the app asks for. */
    private void startBleService() {
        Intent ble = shadowOf(app).getNextStartedService();
        // Any other services the app started are passed over until the BleService intent comes up.
        while (!BleService.class.getName().equals(ble.getComponent().getClassName())) {
            ble = shadowOf(app).getNextStartedService();
        }
        // Robolectric does not run started services, so the service is built from the app's own
        // intent and created here.
        Robolectric.buildService(BleService.class, ble).create();
    }

    /** Devices tab, add, the setup kind on the given page of the type screen: the list of its models. */
    private Activity addScreen(int page, String kind) throws Exception {
        standIn.click(home, R.id.rb_device);
        // The visible tv_icon opens the type screen.
        shown(home.getWindow().getDecorView(), R.id.tv_icon).performClick();
        standIn.idle();
        Activity type = standIn.nextActivity(home);
        ((ViewPager2) type.findViewById(R.id.view_pager2)).setCurrentItem(page, false);
        standIn.idle();
        tap(type, kind);
        return standIn.nextActivity(type);
    }

    /** A watch advertising its name and model is found, paired, coloured, named and registered; home follows. */
    private void pairWatch(String name, String model, String listed) throws Exception {
        BluetoothDevice watch = adapter.getRemoteDevice(WATCH);
        shadowOf(watch).setName(name);
        // The adapter reports the watch as bonded, as it would for a watch already paired with the
        // phone.
        shadowOf(adapter).setBondedDevices(new HashSet<>(Collections.singleton(watch)));
        Activity models = addScreen(3, "Setup watches name");
        tap(models, listed);
        Activity tip = standIn.nextActivity(models);
        standIn.click(tip, cn.pritenix.life.R.id.btn_next);
        ScanResult result = SimulatedBluetooth.advertisement(watch, model);
        bluetooth.advertise(result);
        connectButton().performClick();
        bluetooth.advertise(result);
        // The watch is connected without UUIDs given, and answerWatch(0) then replies to what the
        // app writes while pairing.
        bluetooth.connect(watch);
        answerWatch(0);
        standIn.idleFor(1000);
        Activity colour = standIn.nextActivity(tip);
        standIn.click(colour, cn.pritenix.life.R.id.btn_next);
        Activity nameScreen = standIn.nextActivity(colour);
        standIn.click(nameScreen, cn.pritenix.life.R.id.btn_next);
        // From here on, home holds the screen that follows the name step.
        home = standIn.nextActivity(nameScreen);
    }

    /** The connect button of the found device's dialog, which the scan's result reaches through the app's background handler. */
    private View connectButton() throws InterruptedException {
        // Waits for both a latest dialog and the connect button inside it.
        standIn.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_connect) != null);
        return ShadowDialog.getLatestDialog().findViewById(R.id.btn_connect);
    }

    /**
     * The watch answers each command the app writes, by its first byte, until the app stops writing: connect
     * confirm (its model: 1 Life2, 2 Mate2), the last upload time (the given number of five-minute slots before
     * the current one, UTC), a slot's data (1234 steps, no sleep), anything else with its code and zeros.
     */
    private void answerWatch(int slots) throws Exception {
        bluetooth.answerEachCommand(w -> {
            // The model depends on the connected device's name: NOERDEN-MW answers 2, and every
            // other name answers 1.
            int model = "NOERDEN-MW".equals(bluetooth.gatt().getDevice().getName()) ? 2 : 1;
            Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            // Rounds down to the slot start and goes back slots × 5 minutes: at 10:37 UTC with one
            // slot, 37 % 5 = 2, and 5 + 2 = 7 minutes back gives 10:30.
            utc.add(Calendar.MINUTE, -5 * slots - utc.get(Calendar.MINUTE) % 5);
            switch (w[0]) {
                case 0x01: return new int[] {0x01, model, 2};
                // The year is sent as an offset from 2000, and the month is made one-based because
                // Calendar counts months from 0.
                case 0x53: return new int[] {0x53, utc.get(Calendar.YEAR) - 2000, utc.get(Calendar.MONTH) + 1,
                        utc.get(Calendar.DAY_OF_MONTH), utc.get(Calendar.HOUR_OF_DAY), utc.get(Calendar.MINUTE)};
                // After its fixed values, the reply copies bytes 1 to 5 of the request.
                case 0x51: return new int[] {0x51, 0xD2, 0x04, 0xFF, 0xFF, 0, 0, w[1], w[2], w[3], w[4], w[5]};
                // Any other command is echoed with its first byte and 19 zeros, 20 values in all.
                default: return new int[] {w[0], 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
            }
        });
    }

    /** Taps the row that shows the text, once the screen shows it (some lists are filled by background threads). */
    private void tap(Activity activity, String text) throws Exception {
        standIn.await(() -> StandIn.find(activity.getWindow().getDecorView(), text) != null);
        standIn.tap(activity.getWindow().getDecorView(), text);
    }

    private static DeviceModel model(String kind, String market, String typeName, String mac) {
        DeviceModel model = new DeviceModel();
        model.setDevice_type(kind);
        model.setMarket_type(market);
        model.setType_name(typeName);
        // The tag name repeats the market type, and the MAC doubles as the serial number.
        model.setTag_name(market);
        model.setMac(mac);
        model.setSn(mac);
        return model;
    }
}
