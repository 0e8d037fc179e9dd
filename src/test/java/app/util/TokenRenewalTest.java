/*
 * Drives token renewal end to end against a local RecordingServer that records each request and
 * replies with scripted codes and bodies. A call answered 451 makes TokenManager send renew_token
 * with the account id and a key, then resend the original call with the new token; a refused
 * renewal fails the waiting caller with the renewal's code and body and leaves the token invalid.
 * Each test resets the TokenManager singleton by reflection and points the static
 * HandConfig.baseUrl at the server, restoring both afterwards.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import app.http.HandConfig;
import app.http.HttpCallback;
import app.http.RecordingServer;
import app.prefs2.AccountPrefs;
import cn.pritenix.request.UserRequest;

/** A call answered 451 waits while renew_token runs with renew_key, then goes out again; a 404 reaches its caller. */
@RunWith(RobolectricTestRunner.class)
public class TokenRenewalTest {

    private RecordingServer server;
    private String baseUrl;

    /**
     * Records the last outcome: code stays 0 until a callback fires, becomes 200 on success and -1
     * on a network error; volatile so a write from a callback thread is seen by the polling test.
     */
    static class Answer implements HttpCallback {
        volatile int code;
        volatile String body;

        @Override public void onStart() { }
        @Override public void onSuccess(String body) { this.code = 200; this.body = body; }
        @Override public void onFailure(int code, String body) { this.code = code; this.body = body; }
        @Override public void onNetError() { this.code = -1; }
    }

    /**
     * Sets the private static instance field back to null; set-up and tear-down both call it so
     * tests do not share one manager.
     */
    private static void resetSingleton() throws Exception {
        Field instance = TokenManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Runs the main looper (where TokenManager replays its queue) until the next call arrives. */
    private RecordingServer.Call nextCall() throws InterruptedException {
        // Idling before each poll lets work posted to the main looper run so the next request can
        // go out; after 200 empty polls it returns null.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            RecordingServer.Call call = server.next(50);
            if (call != null) {
                return call;
            }
        }
        return null;
    }

    private void idleUntilAnswered(Answer answer) throws InterruptedException {
        // Stops once a callback has set a nonzero code, or after 200 rounds, in which case the
        // assertions see code 0.
        for (int i = 0; i < 200 && answer.code == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Before
    public void signIn() throws Exception {
        resetSingleton();
        TokenManager.setAppContext(RuntimeEnvironment.getApplication());
        server = new RecordingServer();
        // Kept so signOut can put the static base URL back for other tests.
        baseUrl = HandConfig.baseUrl;
        HandConfig.baseUrl = server.baseUrl();
        // Account 42 and token t1 are the values the renewal key in the first test is derived
        // from.
        AccountPrefs.setAccountId("42");
        TokenManager.getInstance().saveToken("t1");
    }

    @After
    public void signOut() throws Exception {
        // Undoes the sign-in so the saved token and account id don't carry into the next test.
        TokenManager.getInstance().logout();
        AccountPrefs.clearAccountIds();
        resetSingleton();
        HandConfig.baseUrl = baseUrl;
        server.stop();
    }

    @Test
    public void renewalSendsTheKeyAndReplaysTheCallWithTheNewToken() throws Exception {
        server.answer("get_app_user_info", 451, "{\"error\":\"renew the token\"}")
                .answer("renew_token", 200, "{\"token\":\"t2\"}");
        Answer answer = new Answer();
        UserRequest.getAppUserInfo("42", answer);

        // The first request still carries the old token t1.
        assertEquals("t1", server.next().authorization);
        RecordingServer.Call renew = nextCall();
        assertEquals("renew_token", renew.endpoint);
        // The renewal goes out as a form with account_id and renew_key.
        assertEquals("42", renew.form.get("account_id"));
        // Base64 of md5 hex("42" + "t1")
        assertEquals("YWUwOTA1YjBiM2I3NjRkZjEwYzFhNTM4OTkwY2Y2OWY=", renew.form.get("renew_key"));

        RecordingServer.Call replay = nextCall();
        assertNotNull(replay);
        assertEquals("get_app_user_info", replay.endpoint);
        // The replay carries t2 from the renewal reply, so the new token was in place before the
        // call went out again.
        assertEquals("t2", replay.authorization);
        idleUntilAnswered(answer);
        assertEquals(200, answer.code);
        assertTrue(TokenManager.getInstance().isTokenValid());
    }

    @Test
    public void refusedRenewalFailsTheWaitingCall() throws Exception {
        // The renewal is refused with 400, so the waiting call ends with that code and body rather
        // than its own 451.
        server.answer("get_app_user_info", 451, "{}").answer("renew_token", 400, "{\"error\":\"bad key\"}");
        Answer answer = new Answer();
        UserRequest.getAppUserInfo("42", answer);

        idleUntilAnswered(answer);
        assertEquals(400, answer.code);
        assertEquals("{\"error\":\"bad key\"}", answer.body);
        assertFalse(TokenManager.getInstance().isTokenValid());
    }

    @Test
    public void aPageNotFoundReplyReachesTheCallerWithItsBody() throws Exception {
        server.answer("get_app_user_info", 404, "{\"error\":\"gone\"}");
        Answer answer = new Answer();
        UserRequest.getAppUserInfo("42", answer);
        idleUntilAnswered(answer);

        assertEquals(404, answer.code);
        // The body is the failure message, so a mismatch shows what actually came back.
        assertTrue(answer.body, answer.body.startsWith("The page does not exist") && answer.body.contains("{\"error\":\"gone\"}"));
    }
}
