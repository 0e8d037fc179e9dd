package cn.pritenix.uices.main.device.bpm.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.widget.EditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import apiserver.StandIn;
import cn.pritenix.app.R;

@RunWith(RobolectricTestRunner.class)
public class BpmConfigActivityTest {

    @Rule public final StandIn standIn = new StandIn();

    /** Signed in on the phone's Wi-Fi "HomeNet", the setup opened and led past its tip and wait step to credential input. */
    private BpmConfigActivity openCredentialInput() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID("HomeNet");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);

        standIn.signUp("ann@example.org", "pw123456");
        Activity home = standIn.signIn("ann@example.org", "pw123456");
        // As the monitor's device card and the end of its adding open it; the tip, then the wait step.
        BpmConfigActivity.start(home, new Bundle());
        BpmConfigActivity activity = (BpmConfigActivity) standIn.nextActivity(home);
        standIn.click(activity, R.id.btn_next);
        standIn.idleFor(3100);
        return activity;
    }

    @Test
    public void credentialsForTheCurrentNetworkStartTheSetupAndAreKept() throws Exception {
        BpmConfigActivity activity = openCredentialInput();

        EditText ssid = activity.findViewById(R.id.edt_wifi_ssid);
        assertEquals("HomeNet", ssid.getText().toString());
        ((EditText) activity.findViewById(R.id.edit_wifi_pwd)).setText("secret77");
        standIn.click(activity, R.id.toggle_pwd);
        standIn.click(activity, R.id.btn_right);

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.layout_container)
                instanceof StepConnectingFragment);
        assertEquals("secret77", new BpmConfigStore(activity, null).getSavedValue("HomeNet"));
    }

    @Test
    public void backFromConnectingStopsTheSetup() throws Exception {
        BpmConfigActivity activity = openCredentialInput();
        ((EditText) activity.findViewById(R.id.edit_wifi_pwd)).setText("secret77");
        standIn.click(activity, R.id.btn_right);

        // Back on the connecting page returns to credential input; the setup's 40 s run must not
        // later put the result page over it.
        standIn.click(activity, R.id.ibtn_left);
        standIn.idleFor(41000);

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.layout_container)
                instanceof Step3CfgInputFragment);
    }
}
