package cn.pritenix.uices.main.device.add;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import apiserver.StandIn;
import ble.manager.BleStackReset;
import cn.pritenix.app.R;

/** The pairing screen of the add flow, with the watch simulated through Robolectric's Bluetooth shadows. */
@RunWith(RobolectricTestRunner.class)
public class AddDeviceTipActivityTest {

    @Rule public final StandIn standIn = new StandIn();

    private final Application app = RuntimeEnvironment.getApplication();
    private final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    private BluetoothGatt gatt;

    @After
    public void disconnect() throws Exception {
        if (gatt != null) {
            shadowOf(gatt).notifyDisconnection(gatt.getDevice().getAddress());
            standIn.idle();
        }
    }

    @Test
    public void aWatchThePhoneHasNotPairedLeavesTryAgain() throws Exception {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(adapter).setEnabled(true);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        BleStackReset.init(app);
        standIn.signUp("ann@example.org", "pw123456");
        Activity home = standIn.signIn("ann@example.org", "pw123456");
        // a Life2 that the phone's Bluetooth settings do not list as paired
        BluetoothDevice watch = adapter.getRemoteDevice("C0:11:22:33:44:55");
        shadowOf(watch).setName("NOERDEN-ST");

        // Devices tab, add, watches, Life2; the tip's button starts the search
        standIn.click(home, R.id.rb_device);
        StandIn.shown(home.getWindow().getDecorView(), R.id.tv_icon).performClick();
        standIn.idle();
        Activity type = standIn.nextActivity(home);
        ((ViewPager2) type.findViewById(R.id.view_pager2)).setCurrentItem(3, false);
        standIn.idle();
        tap(type, "Setup watches name");
        Activity models = standIn.nextActivity(type);
        tap(models, "Life2");
        Activity tip = standIn.nextActivity(models);
        standIn.click(tip, cn.pritenix.life.R.id.btn_next);
        advertise(watch);
        standIn.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_connect) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_connect).performClick();
        advertise(watch);
        connect(watch);
        standIn.idleFor(1000);

        // the box closes; the screen offers to search again
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        TextView button = tip.findViewById(cn.pritenix.life.R.id.btn_next);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals(app.getString(R.string.btn_try_again), button.getText().toString());
        standIn.click(tip, cn.pritenix.life.R.id.btn_next);
        assertEquals(View.VISIBLE, tip.findViewById(R.id.progressBar).getVisibility());
    }

    private void tap(Activity activity, String text) throws Exception {
        standIn.await(() -> StandIn.find(activity.getWindow().getDecorView(), text) != null);
        standIn.tap(activity.getWindow().getDecorView(), text);
    }

    /** The watch advertises its name and, in its manufacturer data, its model. */
    private void advertise(BluetoothDevice watch) throws Exception {
        String name = watch.getName();
        ByteBuffer record = ByteBuffer.allocate(62).put((byte) (name.length() + 1)).put((byte) 0x09).put(name.getBytes())
                .put((byte) 6).put((byte) 0xFF).put("LIFE2".getBytes());
        ScanResult result = new ScanResult(watch, ScanRecord.parseFromBytes(record.array()), -50, 0);
        standIn.idle();
        for (ScanCallback callback : new ArrayList<>(shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks())) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
        standIn.idleFor(100);
    }

    /** The watch's GATT (the latest the app opened) comes up; it answers each command with its code (connect: model 1, Life2). */
    private void connect(BluetoothDevice device) throws Exception {
        List<BluetoothGatt> gatts = shadowOf(device).getBluetoothGatts();
        gatt = gatts.get(gatts.size() - 1);
        BluetoothGattService service = new BluetoothGattService(uuid("0000fff0"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(uuid("0000fff2"), BluetoothGattCharacteristic.PROPERTY_WRITE, 0);
        write.addDescriptor(new BluetoothGattDescriptor(uuid("00002902"), BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(write);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(uuid("0000fff1"),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_WRITE, 0);
        notify.addDescriptor(new BluetoothGattDescriptor(uuid("00002902"), BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(notify);
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(gatt).allowCharacteristicNotification(notify);
        shadowOf(gatt).notifyConnection(device.getAddress());
        standIn.idle();
        byte[] last = null;
        for (int quiet = 0; quiet < 10; ) {
            byte[] w = shadowOf(gatt).getLatestWrittenBytes();
            if (w == null || w == last) {
                quiet++;
                Thread.sleep(50);
                standIn.idle();
                continue;
            }
            quiet = 0;
            last = w;
            notify.setValue(w[0] == 0x01 ? new byte[] {0x01, 1, 2} : new byte[] {w[0], 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0});
            shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, notify);
            standIn.idle();
        }
    }

    private static UUID uuid(String shortUuid) {
        return UUID.fromString(shortUuid + "-0000-1000-8000-00805f9b34fb");
    }
}
