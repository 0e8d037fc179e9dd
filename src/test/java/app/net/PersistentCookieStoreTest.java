/*
 * Checks that cookies saved through one store instance are loaded by a new instance built on the
 * same application context, that a cookie replaces an earlier one with the same name, that a reply
 * on another path adds to the cookies held instead of clearing them, and that expired cookies are
 * not sent and other hosts get none. Each step builds a fresh store, so only what was persisted
 * carries over between steps.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PersistentCookieStoreTest {

    private final HttpUrl url = HttpUrl.get("http://127.0.0.1:8080/v1/login");

    private Cookie cookie(String name, String value, long expiresAt) {
        return new Cookie.Builder().name(name).value(value).hostOnlyDomain("127.0.0.1").path("/").expiresAt(expiresAt).build();
    }

    @Test
    public void cookiesOutliveTheStoreAndReplaceByName() {
        Context context = RuntimeEnvironment.getApplication();
        // One hour ahead, so the cookies stay valid for the whole test.
        long later = System.currentTimeMillis() + 3_600_000L;
        new PersistentCookieStore(context).saveFromResponse(url, Arrays.asList(cookie("sid", "a", later), cookie("lang", "en", later)));
        new PersistentCookieStore(context).saveFromResponse(url, Arrays.asList(cookie("sid", "b", later)));

        List<Cookie> loaded = new PersistentCookieStore(context).loadForRequest(url);
        // The second "sid" replaces the first and "lang" is kept, which leaves two cookies.
        assertEquals(2, loaded.size());
        for (Cookie c : loaded) {
            if (c.name().equals("sid")) {
                assertEquals("b", c.value());
            }
        }
    }

    @Test
    public void aReplyOnAnotherPathKeepsTheCookiesOfOtherPaths() {
        Context context = RuntimeEnvironment.getApplication();
        long later = System.currentTimeMillis() + 3_600_000L;
        Cookie session = new Cookie.Builder().name("sid").value("a").hostOnlyDomain("127.0.0.1").path("/v1").expiresAt(later).build();
        new PersistentCookieStore(context).saveFromResponse(url, Arrays.asList(session));
        new PersistentCookieStore(context).saveFromResponse(HttpUrl.get("http://127.0.0.1:8080/v2/devices"), Arrays.asList(cookie("lang", "en", later)));

        // The "/v1" session cookie matches /v1/login, and "lang" on "/" matches too even though it
        // came from a /v2 reply, so both are sent.
        assertEquals(2, new PersistentCookieStore(context).loadForRequest(url).size());
    }

    @Test
    public void expiredCookiesAreNotSentAndOtherHostsGetNone() {
        Context context = RuntimeEnvironment.getApplication();
        // This cookie expired one second ago.
        new PersistentCookieStore(context).saveFromResponse(url, Arrays.asList(cookie("old", "x", System.currentTimeMillis() - 1000)));
        assertTrue(new PersistentCookieStore(context).loadForRequest(url).isEmpty());
        new PersistentCookieStore(context).saveFromResponse(url, Arrays.asList(cookie("sid", "a", System.currentTimeMillis() + 60_000)));
        assertTrue(new PersistentCookieStore(context).loadForRequest(HttpUrl.get("http://localhost/")).isEmpty());
    }
}
