/*
 * Adapts the app's CookieStore to OkHttp's CookieJar by forwarding saves and loads unchanged. Both
 * methods synchronize on the adapter, so one adapter never runs two store calls at once.
 */
package cookie;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import app.net.CookieStore;

/**
 * 描述：用来适配okhttp的CookieJar接口的CookieStorage
 */
public class CookieStoreAdapter implements CookieJar {

    private CookieStore cookieStore;

    public CookieStoreAdapter(CookieStore cookieStore) {
        if (cookieStore == null) new IllegalArgumentException("cookieStore can not be null.");
        this.cookieStore = cookieStore;
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        cookieStore.saveFromResponse(url,cookies);
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        return cookieStore.loadForRequest(url);
    }
}
