package cn.pritenix.uices.main.device.photo;

import static apiserver.StandIn.ask;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import apiserver.StandIn;
import app.prefs2.AccountPrefs;
import cn.pritenix.request.DeviceRequest;
import cn.pritenix.request.model.DeviceModel;
import cn.pritenix.storage.greendao.DBService;

/** The watch's camera screen, opened for the account's watch as the home camera card opens it. */
@RunWith(RobolectricTestRunner.class)
public class TakePhotoActivityTest {

    @Rule public final StandIn standIn = new StandIn();

    @Test
    public void aDeniedCameraShowsTheReasonBeforeAskingAgain() throws Exception {
        standIn.signUp("ann@example.org", "pw123456");
        standIn.signIn("ann@example.org", "pw123456");
        // a Life2 of the account (added on another phone); the app opened again holds it
        DeviceModel watch = new DeviceModel();
        watch.setDevice_type("watch");
        watch.setMarket_type("life2");
        watch.setType_name("LIFE2");
        watch.setTag_name("life2");
        watch.setMac("C0:11:22:33:44:55");
        watch.setSn("C0:11:22:33:44:55");
        ask(cb -> DeviceRequest.addDeviceOfWatch(AccountPrefs.getAccountId(), watch, cb));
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
}
