/*
 * Runs AccountRequest, UserRequest and SettingRequest against an ApiServer started fresh for each
 * test, with HandConfig.baseUrl pointed at it. Replies are read back through the app's parse
 * classes. Answer turns the asynchronous HttpCallback into a blocking result. The tests cover
 * registration, the existence check, login and a refused password; the own user and the server
 * clock once the token is stored; and a password reset confirmed through an opened email link.
 */
package cn.pritenix.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import apiserver.ApiServer;
import app.http.HandConfig;
import app.http.HttpCallback;
import app.util.TokenManager;
import cn.pritenix.request.model.UserInfoModel;
import cn.pritenix.request.parse.AccountParse;
import cn.pritenix.request.parse.BaseParse;
import cn.pritenix.request.parse.SettingParse;
import cn.pritenix.request.parse.UserParse;
import cn.pritenix.request.response.LoginResponse;
import cn.pritenix.request.response.NetRetQueryHadVerifyEmailEntity;
import cn.pritenix.storage.greendao.AppUserEntity;

/** The account calls through ApiRequest (gzip form bodies) against the local API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountApiTest {

    /**
     * A new server per test, so every test starts with no accounts.
     */
    private ApiServer server;

    /**
     * code is 200 on success, the HTTP status on failure and -1 on a network error, where body is
     * left unset.
     */
    static class Answer implements HttpCallback {
        /**
         * A count of one: each request ends in exactly one of the three terminal callbacks.
         */
        final CountDownLatch done = new CountDownLatch(1);
        int code;
        String body;

        @Override public void onStart() { }
        @Override public void onSuccess(String body) { this.code = 200; this.body = body; done.countDown(); }
        @Override public void onFailure(int code, String body) { this.code = code; this.body = body; done.countDown(); }
        @Override public void onNetError() { this.code = -1; done.countDown(); }

        /**
         * Fails the test after 10 seconds instead of hanging, and returns itself so a call can
         * read as await().code.
         */
        Answer await() throws InterruptedException {
            assertTrue(done.await(10, TimeUnit.SECONDS));
            return this;
        }
    }

    @Before
    public void startServer() throws Exception {
        server = new ApiServer().start();
        // Requests built after this read the static base URL and so reach the local server.
        HandConfig.baseUrl = server.baseUrl();
    }

    @After
    public void stopServer() {
        // Clears the stored token so the next test starts unauthenticated.
        TokenManager.getInstance().saveToken("");
        server.stop();
    }

    @Test
    public void registeredAccountLogsInAndWrongPasswordIsRefused() throws Exception {
        Answer registered = new Answer();
        // "DE" is the registering country that the profile check in the next test reads back.
        AccountRequest.registerByEmail("ann@example.org", "pw123456", "google_play", "DE", registered);
        assertEquals(200, registered.await().code);
        LoginResponse account = AccountParse.parseLoginResponse(registered.body);
        assertNotNull(account.getToken());

        Answer known = new Answer();
        AccountRequest.ifRegister("ann@example.org", known);
        // parseIfRegister is true for the email just registered.
        assertTrue(AccountParse.parseIfRegister(known.await().body));

        Answer login = new Answer();
        AccountRequest.login("ann@example.org", "pw123456", login);
        // Logging in again yields the same account id that registration returned.
        assertEquals(account.getAccount_id(), AccountParse.parseLoginResponse(login.await().body).getAccount_id());

        Answer wrong = new Answer();
        AccountRequest.login("ann@example.org", "other", wrong);
        // A wrong password comes back as 400, and its error text is read through BaseParse.
        assertEquals(400, wrong.await().code);
        assertEquals("wrong password", BaseParse.parseErrorInfo(wrong.body));
    }

    @Test
    public void ownUserIsTheAccountUserAndServerClockIsAGmtDate() throws Exception {
        Answer registered = new Answer();
        AccountRequest.registerByEmail("ann@example.org", "pw123456", "google_play", "DE", registered);
        LoginResponse account = AccountParse.parseLoginResponse(registered.await().body);
        // Later calls are sent as this account through the stored token.
        TokenManager.getInstance().saveToken(account.getToken());

        Answer users = new Answer();
        UserRequest.getAppUserInfo(account.getAccount_id(), users);
        // The account's own user comes first in the user list.
        AppUserEntity own = UserParse.parseUserInfoResponse(users.await().body).get(0);
        assertTrue(UserInfoModel.fromAppUserEntity(own).isAccountUser());
        // The profile's region row shows the country the registering phone named.
        assertEquals("DE", own.getCountry());

        Answer clock = new Answer();
        SettingRequest.getCurrentTime(clock);
        // There is no assertion here: parse throws ParseException on any reply not in yyyy-MM-dd
        // HH:mm:ss form, and that fails the test.
        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(SettingParse.parseCurrentTimeResponse(clock.await().body));
    }

    @Test
    public void passwordResetByEmailTakesEffectOnceTheLinkIsOpened() throws Exception {
        Answer registered = new Answer();
        AccountRequest.registerByEmail("ann@example.org", "pw123456", "google_play", "DE", registered);
        registered.await();
        Answer sent = new Answer();
        // "reset_password" with the new password; the reply carries the id of the email that was
        // sent.
        AccountRequest.reqAcquireVerifyEmail("reset_password", "ann@example.org", "newpass1", "", "", "google_play", sent);
        String emailId = AccountParse.parseEmailIdResponse(sent.await().body);
        // Opens the emailed link on the server, as the user would, before verification is queried.
        server.openEmailLink(emailId);

        Answer verified = new Answer();
        AccountRequest.reqQueryEmailHadVerify(emailId, verified);
        NetRetQueryHadVerifyEmailEntity entity = AccountParse.parseQueryHadVerifyEmail(verified.await().body);
        assertEquals("true", entity.getIf_email_verify());
        // Without a message of the server's own, the screen shows its wording.
        assertNull(entity.getSuccess());
        Answer login = new Answer();
        AccountRequest.login("ann@example.org", "newpass1", login);
        // The new password now logs in.
        assertEquals(200, login.await().code);
    }
}
