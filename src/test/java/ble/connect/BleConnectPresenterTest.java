/*
 * Feeds raw authorization replies into a real BleService built by Robolectric and checks what each
 * watch model makes of them. service() resets the BLE stack, sets the project, lets
 * ProtocolSelector pick that model's protocol and fetches the data controller before creating the
 * service, so the reply reaches the matching handler. The P3006 reply goes in with an empty queue
 * and its effect is read from PrefsStore; for CITY2 and LIZ_PLUS, answer() queues the request
 * built by that model's DataPresenter and captures the DeviceSettings its callback receives.
 */
package ble.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.smart.smartble.event.Action;
import com.smart.smartble.smartBle.BleService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.Queue;

import alarm.AlarmBean;
import app.callback.ValueCallback;
import ble.manager.BleManagerFacade;
import ble.manager.BleStackReset;
import blelog.CommandResult;
import command.Command;
import device.core.PrefsStore;
import device.core.ProtocolSelector;
import device.settings.DeviceSettings;

/** Authorization replies reach the current model's ConnectCompat through the BLE service. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BleConnectPresenterTest {

    /**
     * Characteristic passed with each CITY2 and LIZ_PLUS reply in answer().
     */
    private static final String NOTIFY = "6e400003-b5a3-f393-e0a9-e50e24dcca9e";
    /**
     * Auto-scan options used by both DataPresenters when they build the authorization request.
     */
    private static final ConnectOptions OPTIONS = new ConnectOptions.ConnectOptionsBuilder().setAutoScan(true).build();

    /**
     * PrefsStore is shared across tests, so the project and the SPORT_TARGET the P3006 test writes
     * are reset to P600C and 1000.
     */
    @After
    public void restoreDefaults() {
        PrefsStore.getInstance().setProject("P600C");
        PrefsStore.getInstance().putInt("SPORT_TARGET", 1000);
    }

    private static BleService service(String project) {
        BleStackReset.init(RuntimeEnvironment.getApplication());
        PrefsStore.getInstance().setProject(project);
        // Order matters: the project is set first so the dispatched protocol matches it, and the
        // data controller is fetched before the service is created.
        ProtocolSelector.dispatchProtocol(BleManagerFacade.getBleEnv(), BleManagerFacade.getLeManager(), false);
        BleManagerFacade.getInstance().getDataController();
        return Robolectric.buildService(BleService.class).create().get();
    }

    /** Sends the authorization request as the program builds it and answers it with reply. */
    private static DeviceSettings answer(BleService service, Command request, byte[] reply) {
        // One-slot array so the anonymous callback can store the result; it stays null if onResult
        // never runs.
        DeviceSettings[] settings = new DeviceSettings[1];
        request.setCallback(new ValueCallback<DeviceSettings>() {
            @Override
            public void onStart(CommandResult result) {
            }

            @Override
            public void onResult(CommandResult result, DeviceSettings value) {
                settings[0] = value;
            }
        });
        Queue<Command> queue = new LinkedList<>();
        queue.add(request);
        // The result is read right after onQueueData returns, so the test relies on the reply
        // being handled within that call.
        service.onQueueData(queue, reply, NOTIFY);
        return settings[0];
    }

    /**
     * Hour times 60 plus minute in the default time zone, so 07:30 gives 450.
     */
    private static int minutesOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
    }

    @Test
    public void p3006ReplyStoresTheWatchsTargetAndSitInterval() {
        BleService service = service("P3006");
        byte[] reply = new byte[20];
        reply[0] = 0x23;
        reply[5] = 1;
        reply[6] = 1;
        reply[7] = 5;
        reply[9] = 0x10; // 10000 steps, low byte first
        reply[10] = 0x27;
        // Byte 17 becomes the SIT_SPACE pref checked below.
        reply[17] = 45;
        // The queue is empty, so no callback gets a result; the effect is read back from
        // PrefsStore instead.
        service.onQueueData(new LinkedList<>(), reply, "0000a801-0000-1000-8000-00805f9b34fb");

        assertEquals(10000, PrefsStore.getInstance().getInt("SPORT_TARGET", 0));
        assertEquals(45, PrefsStore.getInstance().getInt("SIT_SPACE", 0));
    }

    @Test
    public void city2ReplyCarriesVersionBatteryAndAlarms() {
        BleService service = service("CITY2");
        // A 145-byte frame whose first seven bytes are a fixed head; the fields below sit at their
        // offsets within it.
        byte[] reply = new byte[145];
        byte[] head = {85, (byte) 142, 0, 2, 6, 1, 1};
        System.arraycopy(head, 0, reply, 0, head.length);
        // Bytes 18 to 20 are the version parts, read as V1.2.3.
        reply[18] = 1;
        reply[19] = 2;
        reply[20] = 3;
        reply[25] = 0; // battery level 0 of 0..2
        reply[39] = 7; // first alarm at 07:30, Monday to Friday, on
        reply[40] = 30;
        reply[41] = 0x3E;
        reply[42] = 1;
        // Built by CITY2's own DataPresenter so the reply is paired with the command that model
        // sends.
        Command request = new app.ble.protocol.DataPresenter().buildSmartAction(Action.REQUEST_ACTION_AUTHORIZATION, OPTIONS);

        DeviceSettings settings = answer(service, request, reply);

        assertEquals("V1.2.3", settings.getDeviceInfo().getVersionName());
        assertEquals(25, settings.getBatteryInfo().getBattery());
        // Ten alarms come back although only the first slot is filled.
        assertEquals(10, settings.getAlarms().size());
        AlarmBean first = settings.getAlarms().get(0);
        assertEquals(7 * 60 + 30, first.getMinutesOfDay());
        // The repeat byte is kept raw, the same 0x3E written at byte 41.
        assertEquals(0x3E, first.getRepeatFlags());
        assertTrue(first.isOpen());
    }

    @Test
    public void lizPlusReplyCarriesVersionBatteryAndTimeWindows() {
        BleService service = service("LIZ_PLUS");
        // A 43-byte LIZ_PLUS frame: version parts at 18 to 20 with byte 19 left 0 give V1.0.4, and
        // byte 21 is taken as the battery percentage 87.
        byte[] reply = new byte[43];
        byte[] head = {85, 40, 0, 2, 6, 1};
        System.arraycopy(head, 0, reply, 0, head.length);
        reply[18] = 1;
        reply[20] = 4;
        reply[21] = 87;
        // from byte 27: 07:30 to 22:00, value 120, on; then 08:00 to 20:00, target 1500, on
        byte[] windows = {(byte) 0xC2, 1, 0x28, 5, 120, 0, 1, (byte) 0xE0, 1, (byte) 0xB0, 4, (byte) 0xDC, 5, 1};
        // Each window is 7 bytes: start and end minute low byte first, a two-byte value and an on
        // flag; 0x01C2 = 450 is 07:30, 0x0528 = 1320 is 22:00, and 0x05DC = 1500 is the target.
        System.arraycopy(windows, 0, reply, 27, windows.length);
        // This DataPresenter comes from app.ble.command, unlike the app.ble.protocol one used for
        // CITY2.
        Command request = new app.ble.command.DataPresenter().buildSmartAction(Action.REQUEST_ACTION_AUTHORIZATION, OPTIONS);

        DeviceSettings settings = answer(service, request, reply);

        assertEquals("V1.0.4", settings.getDeviceInfo().getVersionName());
        assertEquals(87, settings.getBatteryInfo().getBattery());
        assertEquals(7 * 60 + 30, minutesOfDay(settings.getTimeWindowConfig().getStartDate()));
        assertEquals(22 * 60, minutesOfDay(settings.getTimeWindowConfig().getEndDate()));
        // Each window's two-byte value comes back unchanged as offsetMillis, 120 here and 1500
        // below.
        assertEquals(120, settings.getTimeWindowConfig().getOffsetMillis());
        assertEquals(8 * 60, minutesOfDay(settings.getDataEntity().getStartDate()));
        assertEquals(1500, settings.getDataEntity().getOffsetMillis());
        assertTrue(settings.getDataEntity().isEnabled());
    }
}
