package cn.pritenix.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import apiserver.ApiServer;
import app.http.HandConfig;
import app.http.HttpCallback;
import cn.pritenix.request.parse.AccountParse;
import cn.pritenix.request.parse.BaseParse;
import cn.pritenix.request.response.LoginResponse;

/** The account calls through ApiRequest (gzip form bodies) against the local API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountApiTest {

    private ApiServer server;

    static class Answer implements HttpCallback {
        final CountDownLatch done = new CountDownLatch(1);
        int code;
        String body;

        @Override public void onStart() { }
        @Override public void onSuccess(String body) { this.code = 200; this.body = body; done.countDown(); }
        @Override public void onFailure(int code, String body) { this.code = code; this.body = body; done.countDown(); }
        @Override public void onNetError() { this.code = -1; done.countDown(); }

        Answer await() throws InterruptedException {
            assertTrue(done.await(10, TimeUnit.SECONDS));
            return this;
        }
    }

    @Before
    public void startServer() throws Exception {
        server = new ApiServer().start();
        HandConfig.baseUrl = server.baseUrl();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void registeredAccountLogsInAndWrongPasswordIsRefused() throws Exception {
        Answer registered = new Answer();
        AccountRequest.registerByEmail("ann@example.org", "pw123456", "google_play", "DE", registered);
        assertEquals(200, registered.await().code);
        LoginResponse account = AccountParse.parseLoginResponse(registered.body);
        assertNotNull(account.getToken());

        Answer known = new Answer();
        AccountRequest.ifRegister("ann@example.org", known);
        assertTrue(AccountParse.parseIfRegister(known.await().body));

        Answer login = new Answer();
        AccountRequest.login("ann@example.org", "pw123456", login);
        assertEquals(account.getAccount_id(), AccountParse.parseLoginResponse(login.await().body).getAccount_id());

        Answer wrong = new Answer();
        AccountRequest.login("ann@example.org", "other", wrong);
        assertEquals(400, wrong.await().code);
        assertEquals("wrong password", BaseParse.parseErrorInfo(wrong.body));
    }
}
