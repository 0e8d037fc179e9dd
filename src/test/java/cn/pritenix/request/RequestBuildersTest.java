/*
 * Checks what the static request builders send by pointing the shared HandConfig.baseUrl at a
 * local RecordingServer and saving a login token before each test. Each test then calls a builder
 * and takes the recorded call with server.next() to check its endpoint, method, headers and form
 * fields. After each test the token is dropped, the global URL is put back and the server is
 * stopped, so later tests see the app's normal settings.
 */
package cn.pritenix.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.http.HandConfig;
import app.http.HttpCallback;
import app.http.RecordingServer;
import app.util.TokenManager;
import cn.pritenix.request.model.DeviceModel;
import cn.pritenix.request.model.UserInfoModel;

/** What each kind of request builder puts on the wire, as the local recording server receives it. */
@RunWith(RobolectricTestRunner.class)
public class RequestBuildersTest {

    private RecordingServer server;
    /**
     * Holds the global base URL as it was before the test, so that stop() can restore it.
     */
    private String baseUrl;

    /**
     * Responses are never checked; the tests read what the server received rather than what a
     * callback was given.
     */
    private static final HttpCallback IGNORED = new HttpCallback() {
        @Override public void onStart() { }
        @Override public void onSuccess(String body) { }
        @Override public void onFailure(int code, String body) { }
        @Override public void onNetError() { }
    };

    @Before
    public void start() throws Exception {
        server = new RecordingServer();
        // The original value must be saved before it is overwritten, or it could not be restored
        // after the test.
        baseUrl = HandConfig.baseUrl;
        HandConfig.baseUrl = server.baseUrl();
        // The Authorization header of each recorded call is expected to carry this token.
        TokenManager.getInstance().saveToken("t1");
    }

    @After
    public void stop() {
        // TokenManager is a shared singleton, so the token is cleared to keep it out of other
        // tests.
        TokenManager.getInstance().logout();
        HandConfig.baseUrl = baseUrl;
        server.stop();
    }

    @Test
    public void optionalFieldsAreLeftOutAndValuesMapped() throws Exception {
        UserInfoModel user = new UserInfoModel();
        user.setName("Ann");
        // An empty value is expected to be left out of the form entirely, as the final assertion
        // checks.
        user.setGender("");
        // The string "true" is expected to be sent as "1".
        user.setAthlete("true");
        UserRequest.addAppUser("42", user, IGNORED);
        RecordingServer.Call call = server.next();
        assertEquals("add_app_user", call.endpoint);
        assertEquals("POST", call.method);
        assertEquals("gzip", call.encoding);
        assertEquals("t1", call.authorization);
        assertEquals("Ann", call.form.get("name"));
        assertEquals("1", call.form.get("athlete"));
        assertEquals("android", call.form.get("platform"));
        assertFalse(call.form.containsKey("gender"));

        DeviceModel watch = new DeviceModel();
        watch.setMarket_type("1");
        watch.setType_name("LIFE2");
        watch.setSn("SN1");
        // Given in upper case, the MAC is expected to arrive in lower case.
        watch.setMac("AA:BB:CC:DD:EE:0F");
        watch.setTag_name("Mine");
        // The MCU version goes out under the "mcu" key; no BLE version is set, so no "ble" field
        // is expected.
        watch.setMcuVersion("2.1");
        DeviceRequest.addDeviceOfWatch("42", watch, IGNORED);
        call = server.next();
        assertEquals("add_device_of_watch", call.endpoint);
        assertEquals("aa:bb:cc:dd:ee:0f", call.form.get("mac"));
        assertEquals("2.1", call.form.get("mcu"));
        assertFalse(call.form.containsKey("ble"));
    }

    @Test
    public void homeTabSendsThePhoneDetails() throws Exception {
        // With the second to fourth arguments empty or null, the form is expected to have no
        // watch_id field.
        TabRequest.getHomeTabData("42", "", null, null, "2024-01-01", IGNORED);
        RecordingServer.Call call = server.next();
        assertEquals("main_tab_data", call.endpoint);
        assertEquals("2024-01-01", call.form.get("day_time"));
        assertFalse(call.form.containsKey("watch_id"));
        // Compared with Robolectric's Build values, so the test does not depend on a fixed phone
        // model or SDK level.
        assertEquals(String.valueOf(Build.VERSION.SDK_INT), call.form.get("phone_version_sdk"));
        assertEquals(Build.MODEL, call.form.get("phone_model"));
    }

    @Test
    public void currentTimeIsAGetAndTimeoutVariantsSendTheSameForm() throws Exception {
        SettingRequest.getCurrentTime(IGNORED);
        RecordingServer.Call call = server.next();
        assertEquals("current_time", call.endpoint);
        assertEquals("GET", call.method);
        // A GET request carries no form fields.
        assertTrue(call.form.isEmpty());

        // The timeout variant is expected to send the same gzip-encoded form as the plain request.
        UserRequest.getAppUserInfoTimeOut("42", IGNORED, 5);
        call = server.next();
        assertEquals("get_app_user_info", call.endpoint);
        assertEquals("gzip", call.encoding);
        assertEquals("42", call.form.get("account_id"));
    }
}
