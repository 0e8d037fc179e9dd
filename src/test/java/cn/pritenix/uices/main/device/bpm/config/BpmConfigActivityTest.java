package cn.pritenix.uices.main.device.bpm.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import cn.pritenix.app.R;

@RunWith(RobolectricTestRunner.class)
public class BpmConfigActivityTest {

    @Test
    public void credentialsForTheCurrentNetworkStartTheSetupAndAreKept() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID("HomeNet");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);

        BpmConfigActivity activity = Robolectric.buildActivity(BpmConfigActivity.class).setup().get();
        activity.onWaitFinished();
        shadowOf(Looper.getMainLooper()).idle();

        EditText ssid = activity.findViewById(R.id.edt_wifi_ssid);
        assertEquals("HomeNet", ssid.getText().toString());
        ((EditText) activity.findViewById(R.id.edit_wifi_pwd)).setText("secret77");
        activity.findViewById(R.id.btn_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.layout_container)
                instanceof StepConnectingFragment);
        assertEquals("secret77", new BpmConfigStore(activity, null).getSavedValue("HomeNet"));
    }
}
