package cn.pritenix.uices.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import apiserver.ApiServer;
import app.http.HandConfig;
import app.http.HttpCallback;
import app.util.TokenManager;
import app.prefs2.AccountPrefs;
import cn.pritenix.NoerdenApp;
import cn.pritenix.request.AccountRequest;
import cn.pritenix.request.parse.AccountParse;
import cn.pritenix.request.response.LoginResponse;
import cn.pritenix.uices.main.HomeActivity;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    private ApiServer server;
    private String baseUrl;

    /** Other tests sign in, and AccountPrefs keeps the account id in a static across tests. */
    @Before
    public void signOut() throws Exception {
        AccountPrefs.clearAccountInfo();
        // A stored account makes the splash pre-fetch devices, goal and profile: they go to the local API.
        server = new ApiServer().start();
        baseUrl = HandConfig.baseUrl;
        HandConfig.baseUrl = server.baseUrl();
    }

    @After
    public void tearDown() {
        AccountPrefs.clearAccountInfo();
        TokenManager.getInstance().saveToken("");
        HandConfig.baseUrl = baseUrl;
        server.stop();
    }

    /** The splash waits on its own thread, then posts to the main looper. */
    private static Intent awaitNextActivity(WelcomeActivity activity) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(100);
        }
        return null;
    }

    @Test
    public void startsAndLeadsToGuideWithoutStoredAccount() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof NoerdenApp);

        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();

        Intent next = awaitNextActivity(activity);
        assertNotNull("the splash never routed on", next);
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /** An account signed in on the server: its id and token stored as sign-in stores them. */
    @Test
    public void storedAccountLeadsToHome() throws Exception {
        final CountDownLatch registered = new CountDownLatch(1);
        final String[] body = new String[1];
        AccountRequest.registerByEmail("ann@example.org", "pw123456", "google_play", "DE", new HttpCallback() {
            @Override public void onStart() { }
            @Override public void onSuccess(String response) { body[0] = response; registered.countDown(); }
            @Override public void onFailure(int code, String response) { registered.countDown(); }
            @Override public void onNetError() { registered.countDown(); }
        });
        assertTrue(registered.await(10, TimeUnit.SECONDS));
        LoginResponse account = AccountParse.parseLoginResponse(body[0]);
        AccountPrefs.setAccountId(account.getAccount_id());
        TokenManager.getInstance().saveToken(account.getToken());

        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();

        Intent next = awaitNextActivity(activity);
        assertNotNull("the splash never routed on", next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void broughtToFrontClosesWithoutRouting() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);

        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class, intent).setup().get();

        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
