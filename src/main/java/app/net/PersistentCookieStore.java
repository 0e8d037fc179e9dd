/*
 * Stores OkHttp cookies per host in SharedPreferences under the keys "<host>.count" and "<host>.0"
 * up to "<host>.(count-1)". Each value is a Base64 copy of a serialized SerializableHttpCookie.
 * saveFromResponse rebuilds the host's list from the stored entries plus the response's cookies
 * and rewrites it. loadForRequest reads the same keys and filters them. Both methods are
 * synchronized, so one save's read-modify-write never interleaves with another save or a load.
 */
package app.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import cn.pritenix.http.cookie.store.SerializableHttpCookie;
import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Cookies by host, kept in the SharedPreferences file "CookiePrefsFile" so they outlive the
 * process. A cookie set again replaces the stored one of the same name; expired cookies are
 * neither sent nor kept.
 */
public class PersistentCookieStore implements CookieStore {
    private final SharedPreferences prefs;

    public PersistentCookieStore(Context context) {
        prefs = context.getSharedPreferences("CookiePrefsFile", Context.MODE_PRIVATE);
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        List<Cookie> stored = new ArrayList<>();
        // Stored entries that have already expired, or that fail to decode, are left out here, so
        // every save also prunes the host's list.
        int count = prefs.getInt(url.host() + ".count", 0);
        for (int i = 0; i < count; i++) {
            Cookie old = decode(prefs.getString(url.host() + "." + i, null));
            if (old != null && old.expiresAt() > System.currentTimeMillis()) {
                stored.add(old);
            }
        }
        for (Cookie cookie : cookies) {
            // Cookies are matched by name only, not by domain or path, and the loop walks
            // backwards so removals keep the indices valid. A new cookie whose expiry has already
            // passed still removes the old one but is not added. For example, stored [a, b] plus
            // response [b2] gives [a, b2].
            for (int i = stored.size() - 1; i >= 0; i--) {
                if (stored.get(i).name().equals(cookie.name())) {
                    stored.remove(i);
                }
            }
            if (cookie.expiresAt() > System.currentTimeMillis()) {
                stored.add(cookie);
            }
        }
        SharedPreferences.Editor editor = prefs.edit();
        // Indices are rewritten starting at 0. If the list shrank, keys at or above the new count
        // stay in the file but are never read, because every read stops at the count.
        editor.putInt(url.host() + ".count", stored.size());
        for (int i = 0; i < stored.size(); i++) {
            // If encode fails it returns null, and putString with null removes the key. That slot
            // then decodes as null and is skipped.
            editor.putString(url.host() + "." + i, encode(stored.get(i)));
        }
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background.
        editor.apply();
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        int count = prefs.getInt(url.host() + ".count", 0);
        for (int i = 0; i < count; i++) {
            Cookie cookie = decode(prefs.getString(url.host() + "." + i, null));
            // The lookup key is url.host(), so only cookies saved from that exact host are
            // considered. matches then checks the URL against each cookie's domain, path and
            // secure flag.
            if (cookie != null && cookie.expiresAt() > System.currentTimeMillis() && cookie.matches(url)) {
                result.add(cookie);
            }
        }
        return result;
    }

    private static String encode(Cookie cookie) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(new SerializableHttpCookie(cookie));
            out.close();
            return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns null for a missing key, bad Base64, or a stream that does not hold a
     * SerializableHttpCookie, because every exception is caught. Both callers skip null entries.
     */
    private static Cookie decode(String text) {
        if (text == null) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)));
            return ((SerializableHttpCookie) in.readObject()).getCookie();
        } catch (Exception e) {
            return null;
        }
    }
}
