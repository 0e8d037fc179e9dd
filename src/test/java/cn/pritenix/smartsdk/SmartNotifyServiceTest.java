package cn.pritenix.smartsdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.smart.smartble.smartBle.BleService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import app.util3.HexEncoder;
import ble.manager.BleStackReset;
import device.core.PrefsStore;

/**
 * Phone events reach a paired P600C watch, linked through Robolectric's Bluetooth shadows, once each. The
 * services start with the intents the app's start builds; SMS and phone-state broadcasts come as the phone
 * sends them, and the services the app starts in turn get their intents.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SmartNotifyServiceTest {
    private static final String MAC = "AA:BB:CC:DD:EE:01";
    /** The watch's frames: notify of an SMS, of a call, and the end of the call alert. */
    private static final String SMS = "23010731000403010000080088";
    private static final String RINGING = "23010731000403010000040094";
    private static final String CALL_ENDED = "23010731000403040000040091";

    private final List<String> written = Collections.synchronizedList(new ArrayList<>());

    @Test
    public void smsRingingAndHangUpEachReachTheWatchOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, SmartNotifyService.class).flattenToString());
        BleStackReset.init(app);
        PrefsStore.getInstance().setProject("P600C");
        PrefsStore.getInstance().setDeviceMac(MAC);
        PrefsStore.getInstance().setAuthor(true);

        BleService ble = Robolectric.buildService(BleService.class, new Intent(app, BleService.class)).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BleService.class),
                ble.onBind(new Intent()));
        linkWatch();
        ServiceController<SmartNotifyService> notify = Robolectric.buildService(SmartNotifyService.class,
                new Intent(app, SmartNotifyService.class)).create().startCommand(0, 1);
        idle();

        app.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED"));
        idle();
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            if (SmartNotifyService.class.getName().equals(started.getComponent().getClassName())) {
                notify.withIntent(started).startCommand(0, 2);
            }
        }
        awaitFrame(SMS);
        assertEquals(1, Collections.frequency(take(), SMS));

        TelephonyManager telephony = app.getSystemService(TelephonyManager.class);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        awaitFrame(RINGING);
        assertEquals(1, Collections.frequency(take(), RINGING));

        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        assertEquals(1, Collections.frequency(take(), CALL_ENDED));
    }

    /** The watch: connects, offers the a800 service, and answers each frame written to it with the same frame. */
    private void linkWatch() {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MAC);
        BluetoothGatt gatt = shadowOf(device).getBluetoothGatts().get(0);
        BluetoothGattService service = new BluetoothGattService(uuid("a800"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        for (String name : new String[]{"a801", "a802", "a803"}) {
            BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(uuid(name),
                    BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_WRITE, 0);
            characteristic.addDescriptor(new BluetoothGattDescriptor(uuid("2902"), BluetoothGattDescriptor.PERMISSION_WRITE));
            service.addCharacteristic(characteristic);
            shadowOf(gatt).allowCharacteristicNotification(characteristic);
        }
        shadowOf(gatt).addDiscoverableService(service);
        BluetoothGattCallback app = shadowOf(gatt).getGattCallback();
        shadowOf(gatt).setGattCallback(new BluetoothGattCallback() {
            @Override public void onConnectionStateChange(BluetoothGatt g, int status, int state) { app.onConnectionStateChange(g, status, state); }
            @Override public void onServicesDiscovered(BluetoothGatt g, int status) { app.onServicesDiscovered(g, status); }
            @Override public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) { app.onDescriptorWrite(g, d, status); }
            @Override public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                written.add(HexEncoder.toHexString(c.getValue()));
                app.onCharacteristicWrite(g, c, status);
                app.onCharacteristicChanged(g, c);
            }
        });
        shadowOf(gatt).notifyConnection(MAC);
    }

    private static UUID uuid(String shortId) {
        return UUID.fromString("0000" + shortId + "-0000-1000-8000-00805f9b34fb");
    }

    /**
     * Idles until the frame has been written to the watch, at most 20 times, giving the app's own threads 100 ms each
     * time: the call alert's timer sends from one, and the watch's settings (do-not-disturb, goal) come from others.
     */
    private void awaitFrame(String frame) throws InterruptedException {
        for (int i = 0; i < 20 && !written.contains(frame); i++) {
            idle();
            Thread.sleep(100);
        }
    }

    /** What was written to the watch since the last call, once the app has handled everything due. */
    private List<String> take() throws InterruptedException {
        idle();
        Thread.sleep(300);
        idle();
        List<String> frames = new ArrayList<>(written);
        written.clear();
        return frames;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
