package cn.pritenix.uices.main.device.photo;

import static apiserver.StandIn.ask;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.location.LocationManager;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import java.io.File;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import apiserver.StandIn;
import app.prefs2.AccountPrefs;
import app.prefs2.DataPrefs;
import app.util.StoragePaths;
import ble.manager.BleStackReset;
import cn.pritenix.app.R;
import cn.pritenix.request.DeviceRequest;
import cn.pritenix.request.model.DeviceModel;
import cn.pritenix.storage.greendao.DBService;
import cn.pritenix.uinew.main.device.SimulatedBluetooth;
import com.smart.smartble.smartBle.BleService;

/** The watch's camera screen, opened for the account's watch as the home camera card opens it. */
@RunWith(RobolectricTestRunner.class)
public class TakePhotoActivityTest {

    @Rule public final StandIn standIn = new StandIn();

    private final SimulatedBluetooth bluetooth = new SimulatedBluetooth(standIn);

    /** The simulated watch goes away, as it does when the phone leaves it behind. */
    @After
    public void disconnect() throws Exception {
        bluetooth.disconnect();
    }

    @Test
    public void aDeniedCameraShowsTheReasonBeforeAskingAgain() throws Exception {
        standIn.signUp("ann@example.org", "pw123456");
        standIn.signIn("ann@example.org", "pw123456");
        // a Life2 of the account (added on another phone); the app opened again holds it
        addLife2OfTheAccount();
        Activity home = standIn.launch();
        // the user denied the camera once before
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);

        TakePhotoActivity.start(home, new DeviceModel(DBService.getInstance().queryDeviceByType("watch").get(0)));
        Activity photo = standIn.nextActivity(home);

        // the reason shows on its own, with no system prompt over it
        DialogFragment reason = (DialogFragment) ((FragmentActivity) photo).getSupportFragmentManager().findFragmentByTag("dialog");
        assertTrue(reason.getDialog().isShowing());
        assertNull(shadowOf(photo).getLastRequestedPermission());
        // OK asks the system
        ((AlertDialog) reason.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        standIn.idle();
        assertArrayEquals(new String[] {Manifest.permission.CAMERA}, shadowOf(photo).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void aPictureThatCannotBeWrittenIsNotReportedAsTaken() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA);
        shadowOf(adapter).setEnabled(true);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        BleStackReset.init(app);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        standIn.signUp("ann@example.org", "pw123456");
        standIn.signIn("ann@example.org", "pw123456");
        addLife2OfTheAccount();
        // the app opened again finds and connects the account's Life2
        BluetoothDevice watch = adapter.getRemoteDevice("C0:11:22:33:44:55");
        shadowOf(watch).setName("NOERDEN-ST");
        Activity home = standIn.launch();
        Intent ble = shadowOf(app).getNextStartedService();
        while (!BleService.class.getName().equals(ble.getComponent().getClassName())) {
            ble = shadowOf(app).getNextStartedService();
        }
        Robolectric.buildService(BleService.class, ble).create();
        bluetooth.advertise(watch, "LIFE2");
        bluetooth.connect(watch);
        answer();
        // the pictures folder can't be made: a file of that name stands in its place
        File pictures = new File(StoragePaths.getPicturesDir());
        pictures.delete();
        pictures.createNewFile();

        TakePhotoActivity.start(home, new DeviceModel(DBService.getInstance().queryDeviceByType("watch").get(0)));
        standIn.nextActivity(home);
        answer();
        // the watch's shutter
        bluetooth.reply(0x42);
        answer();

        assertEquals("", DataPrefs.getLastPhotoPath(AccountPrefs.getAccountId()));
        assertNotEquals(app.getString(R.string.photo_success_hint), ShadowToast.getTextOfLatestToast());
        // with the folder free again, the next shutter saves the picture and reports it
        pictures.delete();
        bluetooth.reply(0x42);
        answer();
        assertTrue(new File(DataPrefs.getLastPhotoPath(AccountPrefs.getAccountId())).isFile());
        assertEquals(app.getString(R.string.photo_success_hint), ShadowToast.getTextOfLatestToast());
    }

    /** Until the app stops writing, the watch answers each command with its code (connect: model 1, Life2). */
    /** The account's Life2, added as on another phone. */
    private void addLife2OfTheAccount() throws Exception {
        DeviceModel life2 = new DeviceModel();
        life2.setDevice_type("watch");
        life2.setMarket_type("life2");
        life2.setType_name("LIFE2");
        life2.setTag_name("life2");
        life2.setMac("C0:11:22:33:44:55");
        life2.setSn("C0:11:22:33:44:55");
        ask(cb -> DeviceRequest.addDeviceOfWatch(AccountPrefs.getAccountId(), life2, cb));
    }

    private void answer() throws Exception {
        bluetooth.answerEachCommand(SimulatedBluetooth::life2Answer);
    }
}
